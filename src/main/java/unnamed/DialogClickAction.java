/*
 * Handles a dialog button click by kind, with host and payload cast to the types that kind needs.
 * The kinds open media details for a download, open an app's store page with a web fallback, show
 * an app link dialog, or pass entered text on. Others ask the server to act on a logged-in device,
 * remove a series' downloaded episodes, or open a link through a chooser. The default kind turns
 * off the Wi-Fi-only download setting and broadcasts the change. Kind 5 and the default kind
 * cancel the dialog themselves.
 */
package unnamed;

import android.view.View;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.InflateException;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.offline.Download;

import com.google.android.material.textfield.TextInputEditText;
import com.renlera.R;
import com.renlera.activity.HomeActivity;
import com.renlera.frag.DownloadFragmentInApp;
import com.renlera.frag.FailedPlaybackBottomSheet;
import com.renlera.frag.MediaDetailsBottomSheet;
import com.renlera.frag.ProfileFragment;

import java.util.ArrayList;

public final class DialogClickAction
implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object host;
    public final Object payload;

    public DialogClickAction(int n, Object object, Object object2) {
        this.kind = n;
        this.host = object;
        this.payload = object2;
    }

    /**
     * Takes payload first and host second, the reverse of the other constructor; the boolean is
     * not used.
     */
    public DialogClickAction(Object object, Object object2, int n, boolean bl) {
        this.kind = n;
        this.payload = object;
        this.host = object2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.kind) {
            case 0: {
                // The fragment must still be attached, since the activity comes from getActivity.
                AppCompatActivity activity = (AppCompatActivity)((DownloadFragmentInApp)this.host).getActivity();
                String mediaSlug = ((DownloadInfo)this.payload).mediaSlug;
                int defaultIndex = MediaDetailsBottomSheet.defaultIndex;
                AppUtils.openMediaDetails(activity, 2, mediaSlug, null, "ACTION_AUTO_TAP_PLAY");
                return;
            }
            case 1: {
                String packageName = (String)this.payload;
                Fragment fragment = (FailedPlaybackBottomSheet)this.host;
                // Tries the store's market URI first. On any exception it shows a notice and
                // retries with the store's web URL, and shows a second toast only if nothing
                // handles that either.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("market://details?id=".concat(packageName)));
                    fragment.startActivity(intent);
                }
                catch (Exception exception) {
                    Toast.makeText(fragment.getContext(), "Play Store was not detected", Toast.LENGTH_LONG).show();
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=".concat(packageName)));
                        fragment.startActivity(intent);
                    }
                    catch (ActivityNotFoundException activityNotFoundException) {
                        Toast.makeText(fragment.getContext(), "No browser to open link", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            case 2: {
                AppUtils.showAppLinkDialog((HomeActivity)this.host, (String)this.payload);
                return;
            }
            case 3: {
                TextInputEditText input = (TextInputEditText)this.payload;
                // Null text is skipped entirely, while empty text is still passed on.
                if (input.getText() != null) {
                    String text = input.getText().toString();
                    AppUtils.updateInput((AppCompatActivity)((ActionClickListener)this.host).fragment.getActivity(), text);
                }
                return;
            }
            case 4: {
                ProfileFragment fragment = (ProfileFragment)this.host;
                LoggedInDevice loggedInDevice = (LoggedInDevice)this.payload;
                // The progress indicator is shown before the request is queued, and the two
                // ResponseCallback instances built on the fragment receive the request's results.
                fragment.devicesProgress.setVisibility(View.VISIBLE);
                DeviceActionRequest request = new DeviceActionRequest(fragment, new ResponseCallback(fragment, 10), new ResponseCallback(fragment, 11), loggedInDevice, 2);
                RequestQueueProvider.getInstance(fragment.getContext()).add(request);
                return;
            }
            case 5: {
                AppCompatActivity activity = (AppCompatActivity)this.payload;
                ArrayList episodes = ((SeriesItem)this.host).episodes;
                // tracker is fetched once and does the removals, while each loop step looks the
                // notifier up again as current to check that the download exists.
                DownloadManagerHolder tracker = DownloadRegistry.getDownloadNotifier(activity.getBaseContext());
                DownloadRegistry.createRenderersFactory(activity.getBaseContext());
                int size = episodes.size();
                int index = 0;
                // Only episodes whose media id has a download entry are removed, and the rest are
                // skipped quietly. For example, with three episodes where only the second is
                // downloaded, removeDownload is called once.
                while (index < size) {
                    Object item = episodes.get(index);
                    index++;
                    EpisodeSummary episode = (EpisodeSummary)item;
                    Context baseContext = activity.getBaseContext();
                    DownloadManagerHolder current = DownloadRegistry.getDownloadNotifier(baseContext);
                    String key = episode.getMediaId();
                    if ((Download)current.downloads.get(key) != null) {
                        tracker.removeDownload(new MediaItem.Builder().setMediaId(episode.getMediaId()).build(), new DownloadInfo(3, episode.getMediaId(), episode.seriesSlug, episode.season, episode.episode));
                    }
                }
                // A failing toast is ignored, so the dialog is still cancelled.
                try {
                    Toast.makeText(activity.getBaseContext(), activity.getString(R.string.removed_from_downloads), Toast.LENGTH_SHORT).show();
                }
                catch (InflateException inflateException) {
                    // the confirmation message is optional
                }
                dialogInterface.cancel();
                return;
            }
            case 6: {
                Context context = (AppCompatActivity)this.host;
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // payload must be a Uri; if no app can view it, the exception is absorbed and
                    // a toast is shown.
                    intent.setData((Uri)this.payload);
                    context.startActivity(Intent.createChooser(intent, "Send WhatsApp message"));
                }
                catch (ActivityNotFoundException activityNotFoundException) {
                    String[] tags = AppUtils.tags;
                    activityNotFoundException.getMessage();
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.open_link_unavailable), Toast.LENGTH_LONG).show();
                }
                return;
            }
            // Clears the Wi-Fi-only flag, then sends a local broadcast with the only-Wi-Fi box
            // extra set to false, and finally confirms with a toast.
            default: {
                ((DownloadManagerHolder)this.payload).setWifiOnly(false);
                Intent intent = new Intent("ACTION_UPDATE_DOWNLOAD_SETTING");
                intent.putExtra("EXTRA_CHECK_ONLY_WIFI_BOX", false);
                ContextWrapper wrapper = (AppCompatActivity)this.host;
                LocalBroadcastManager.getInstance(wrapper.getBaseContext()).sendBroadcast(intent);
                Toast.makeText(wrapper.getBaseContext(), "Using Data to Download", Toast.LENGTH_LONG).show();
                dialogInterface.cancel();
                return;
            }
        }
    }
}
