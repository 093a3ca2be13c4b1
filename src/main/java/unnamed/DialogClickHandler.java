/*
 * Runs the positive action of many confirmation dialogs from one listener class. The action number
 * chosen at construction selects a branch in onClick and fixes the type that target is cast to.
 * Branches delete in-app or external downloads and refresh the owning fragment's list and empty
 * view, share an invite, open a subscription sheet, resend a login request through the shared
 * request queue, or close an activity, fragment or sheet. If target has the wrong type for its
 * action, the click fails with a ClassCastException.
 */
package unnamed;

import android.view.View;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadService;

import com.android.volley.DefaultRetryPolicy;
import com.renlera.R;
import com.renlera.activity.HomeActivity;
import com.renlera.activity.LoginRegActivity;
import com.renlera.activity.LoginWithGoogleActivity;
import com.renlera.frag.DownloadFragmentInApp;
import com.renlera.frag.ExternalDownloadsFragment_3;
import com.renlera.frag.FeedFragment;
import com.renlera.frag.LoginManualFragment;
import com.renlera.frag.MediaDetailsBottomSheet;
import com.renlera.frag.PasswordResetFrag;
import com.renlera.frag.SubscribeFragment;
import com.renlera.services.DownloadServiceExo;
import com.renlera.services.MyDownloaderService;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * action chooses the behaviour, and the type of target must match it. Any value above 13 treats
 * target as an Activity and finishes it. Kind 3 takes a MultiRoleHolder (primary: the DownloadGroup,
 * secondary: the ExternalDownloadsFragment_3), kind 4 the ExternalDownloadsFragment_3 itself.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Fixed per instance. Values 0 to 6 and 8 to 13 have their own branch, and every other value
     * reaches the default.
     */
    public final int action;
    /**
     * The object the branch acts on. For the holder types, the primary and secondary slots carry
     * the item and the fragment.
     */
    public final Object target;

    public DialogClickHandler(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                GenericHolder genericHolder = (GenericHolder) this.target;
                // The row is removed from the fragment first. Then DownloadServiceExo is asked to
                // drop the stored download by its request id, with foreground set to false.
                DownloadFragmentInApp downloadFragmentInApp = (DownloadFragmentInApp) genericHolder.secondary;
                Download download = (Download) genericHolder.primary;
                downloadFragmentInApp.removeDownloadItem(download);
                DownloadService.sendRemoveDownload(DownloadRegistry.getDownloadNotifier(downloadFragmentInApp.getContext()).context, DownloadServiceExo.class, download.request.id, false);
                // When this was the last entry, the empty view is shown; otherwise the list is
                // left as is.
                if (downloadFragmentInApp.downloads.isEmpty()) {
                    downloadFragmentInApp.emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 1:
                MultiRoleHolder multiRoleHolder = (MultiRoleHolder) this.target;
                DownloadFragmentInApp downloadFragmentInApp2 = (DownloadFragmentInApp) multiRoleHolder.secondary;
                DownloadGroup downloadGroup = (DownloadGroup) multiRoleHolder.primary;
                // The group's items are copied first, so the loop walks a fixed snapshot even if
                // removing an item changes the group's own list.
                for (Object groupItem : new ArrayList(downloadGroup.items)) {
                    Download download2 = (Download) groupItem;
                    DownloadService.sendRemoveDownload(DownloadRegistry.getDownloadNotifier(downloadFragmentInApp2.getContext()).context, DownloadServiceExo.class, download2.request.id, false);
                    downloadFragmentInApp2.removeDownloadItem(download2);
                }
                // The header index is looked up after the loop, so it comes from the list as it
                // stands once the children have been removed.
                int findSeriesIndex = downloadFragmentInApp2.findSeriesIndex(downloadGroup.key);
                downloadFragmentInApp2.downloads.remove(findSeriesIndex);
                downloadFragmentInApp2.adapter.notifyItemRemoved(findSeriesIndex);
                if (downloadFragmentInApp2.downloads.isEmpty()) {
                    downloadFragmentInApp2.emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 2:
                Fragment fragment = ((DownloadClickListener) this.target).fragment;
                DownloadRegistry.getDownloadNotifier(fragment.getContext()).clearAll();
                Toast.makeText(fragment.getContext(), "Deleted All downloads", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                // Each item is cleaned up in three places: its file on disk if present, its row in
                // ExternalDownloadsDb, and any active transfer in the downloader service.
                ExternalDeleteHolder externalDeleteHolder = (ExternalDeleteHolder) this.target;
                ExternalDownloadsFragment_3 externalDownloadsFragment_3 = (ExternalDownloadsFragment_3) externalDeleteHolder.fragment;
                DownloadGroup seriesGroup = (DownloadGroup) externalDeleteHolder.group;
                Iterator it = seriesGroup.items.iterator();
                while (it.hasNext()) {
                    DownloadItem downloadItem = (DownloadItem) it.next();
                    String filePath = downloadItem.getLocalPath(externalDownloadsFragment_3.getContext());
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    ExternalDownloadsDb.getInstance(externalDownloadsFragment_3.getContext()).deleteDownload(downloadItem.getUniqueId());
                    MyDownloaderService myDownloaderService = externalDownloadsFragment_3.downloaderService;
                    // The service may not be bound; in that case only the file and the database
                    // entry are removed.
                    if (myDownloaderService != null) {
                        myDownloaderService.cancelDownload(downloadItem);
                    }
                    int indexOfDownload = externalDownloadsFragment_3.indexOfDownload(downloadItem.getUniqueId());
                    // An index of -1 means the item has no row in the visible list, so nothing is
                    // removed or notified.
                    if (indexOfDownload != -1) {
                        if (externalDownloadsFragment_3.items.remove(indexOfDownload) == null) {
                            AppUtils.logError("there wa nothing to remove");
                        }
                        externalDownloadsFragment_3.adapter.notifyItemRemoved(indexOfDownload);
                    }
                }
                // The group header itself is removed last, after all of its item rows, and a
                // refresh is scheduled once the list is updated.
                int indexOfGroup = externalDownloadsFragment_3.indexOfGroup(seriesGroup.key);
                externalDownloadsFragment_3.items.remove(indexOfGroup);
                externalDownloadsFragment_3.adapter.notifyItemRemoved(indexOfGroup);
                if (externalDownloadsFragment_3.items.isEmpty()) {
                    externalDownloadsFragment_3.emptyLayout.setVisibility(View.VISIBLE);
                }
                externalDownloadsFragment_3.scheduleRefresh();
                return;
            case 4:
                ExternalDownloadsFragment_3 externalDownloadsFragment_32 = ((DownloadsActionListener) this.target).fragment;
                // The preference is stored as a string and defaults to "true". Files are therefore
                // deleted unless the option has been set to something else.
                boolean alsoDeleteFiles = AppUtils.getPrefString(externalDownloadsFragment_32.getContext(), "KEY_ALSO_DELETE_DOWNLOADED_FILE", String.valueOf(true)).equals(String.valueOf(true));
                for (Object storedItem : ExternalDownloadsDb.getInstance(externalDownloadsFragment_32.getContext()).getAllDownloads()) {
                    DownloadItem downloadItem2 = (DownloadItem) storedItem;
                    // Entries whose id starts with "trailer_" keep their files, in line with the
                    // database delete below, which keeps those rows.
                    if (alsoDeleteFiles && !String.valueOf(downloadItem2.getUniqueId()).startsWith("trailer_")) {
                        AppUtils.removeFile(externalDownloadsFragment_32.getContext(), downloadItem2.getLocalPath(externalDownloadsFragment_32.getContext()));
                    }
                }
                // All matching rows are deleted in one statement rather than item by item. The
                // visible list is then rebuilt from what remains.
                ExternalDownloadsDb.getInstance(externalDownloadsFragment_32.getContext()).database.delete("direct_downloads_table_2", "content_unique_id NOT LIKE 'trailer_%'", null);
                externalDownloadsFragment_32.rebuildList();
                Toast.makeText(externalDownloadsFragment_32.getContext(), "Deleted All Downloads", Toast.LENGTH_LONG).show();
                return;
            case 5:
                FeedFragment feedFragment = (FeedFragment) this.target;
                // The invite needs an AppCompatActivity host. Otherwise a short toast is shown,
                // but only if the fragment is still attached.
                if (feedFragment.getActivity() != null && (feedFragment.getActivity() instanceof AppCompatActivity)) {
                    AppUtils.shareInvite((AppCompatActivity) feedFragment.getActivity());
                } else if (feedFragment.getContext() != null) {
                    Toast.makeText(feedFragment.getContext(), feedFragment.getString(R.string.not_loaded_yet), Toast.LENGTH_SHORT).show();
                }
                dialogInterface.cancel();
                return;
            case 6:
                HomeActivity homeActivity = (HomeActivity) this.target;
                // Showing can throw IllegalStateException, for example after the activity has
                // saved its state. The click is then dropped without showing the sheet.
                try {
                    SubscribeFragment.newInstance().show(homeActivity.getSupportFragmentManager(), "dialog");
                    return;
                } catch (IllegalStateException unused) {
                    String[] deleteErrors = AppUtils.DELETE_ERROR;
                    return;
                }
            case 8:
                LoginManualFragment loginManualFragment = (LoginManualFragment) this.target;
                loginManualFragment.progressDialog.show();
                String str = AppUtils.REQUEST_URL;
                // Kinds 2 and 3 fall to the default branches of both callbacks in
                // LoginResponseListener. The reply is therefore shown as an Info or Error dialog
                // rather than handled as a fresh login.
                LoginResponseListener loginResponseListener = new LoginResponseListener(loginManualFragment, 2);
                LoginResponseListener loginResponseListener2 = new LoginResponseListener(loginManualFragment, 3);
                LoginRequest loginRequest = new LoginRequest(loginManualFragment, str, loginResponseListener, loginResponseListener2, 1);
                // The policy sets a 14500 ms initial timeout, one retry and the library's default
                // backoff multiplier; action 9 uses the same policy.
                loginRequest.setRetryPolicy(new DefaultRetryPolicy(14500, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                RequestQueueProvider.getInstance(loginManualFragment.getContext()).add(loginRequest);
                dialogInterface.cancel();
                return;
            case 9:
                LoginRegActivity loginRegActivity = (LoginRegActivity) this.target;
                loginRegActivity.progressDialog.show();
                String str2 = AppUtils.REQUEST_URL;
                LoginResponseListener2 loginResponseListener22 = new LoginResponseListener2(loginRegActivity, 5);
                LoginResponseListener2 loginResponseListener23 = new LoginResponseListener2(loginRegActivity, 6);
                LoginRegRequest loginRegRequest = new LoginRegRequest(loginRegActivity, str2, loginResponseListener22, loginResponseListener23, 2);
                loginRegRequest.setRetryPolicy(new DefaultRetryPolicy(14500, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // The request is queued with the activity's base context, whereas action 8 uses
                // the fragment's context.
                RequestQueueProvider.getInstance(loginRegActivity.getBaseContext()).add(loginRegRequest);
                dialogInterface.cancel();
                return;
            case 10:
                LoginWithGoogleActivity loginWithGoogleActivity = (LoginWithGoogleActivity) this.target;
                // Result code 0 is Activity.RESULT_CANCELED. It is sent with an empty Intent
                // before the activity closes.
                loginWithGoogleActivity.setResult(0, new Intent());
                loginWithGoogleActivity.finish();
                return;
            case 11:
                MediaDetailsBottomSheet mediaDetailsBottomSheet = (MediaDetailsBottomSheet) this.target;
                DownloadRegistry.init(mediaDetailsBottomSheet.getContext());
                // Removes the download built from this sheet's media item and request, then
                // confirms with a short toast.
                DownloadRegistry.getDownloadNotifier(mediaDetailsBottomSheet.getContext()).removeDownload(mediaDetailsBottomSheet.media.toMediaItem(mediaDetailsBottomSheet.getContext()), mediaDetailsBottomSheet.media.toDownloadRequest());
                Toast.makeText(mediaDetailsBottomSheet.getContext(), "Removed", Toast.LENGTH_SHORT).show();
                dialogInterface.cancel();
                return;
            case 12:
                // The fragment must still be attached here, because getActivity returns null once
                // it is detached.
                dialogInterface.cancel();
                ((PasswordResetFrag) this.target).getActivity().finish();
                return;
            case 13:
                dialogInterface.cancel();
                ((SubscribeFragment) this.target).dismiss();
                return;
            // Reached by 7, by negative values and by any value above 13. In every such case
            // target must be an Activity.
            default:
                ((Activity) this.target).finish();
                return;
        }
    }
}
