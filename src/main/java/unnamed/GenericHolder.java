package unnamed;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.LinkMovementMethod;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadCursor;
import androidx.media3.exoplayer.offline.DownloadIndex;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.internal.firebase_auth_api.zzac;
import com.google.android.gms.internal.firebase_auth_api.zzaht;
import com.google.android.gms.internal.firebase_auth_api.zzt;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaException;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.auth.internal.zzbu;
import com.renlera.R;
import com.renlera.activity.WatchingMediaActivity;
import com.renlera.frag.DownloadFragmentInApp;
import com.renlera.frag.ExternalDownloadsFragment_3;
import com.renlera.frag.MediaDetailsBottomSheet;
import com.renlera.services.DownloadServiceExo;
import com.renlera.services.MyDownloaderService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * One holder class whose fields mean different things depending on which constructor built it and
 * on type. Each method casts primary and secondary, so call a method only on a holder built by the
 * constructor that sets those types.
 */
public class GenericHolder implements PopupMenu.OnMenuItemClickListener {
    public int type;
    public Object primary, secondary;

    public GenericHolder(Object primary, Object secondary, int m, boolean flag) {
        this.type = m;
        this.primary = primary;
        this.secondary = secondary;

    }

    /**
     * The argument order is type, secondary, primary; secondary comes before primary.
     */
    public GenericHolder (int type, Object secondary, Object primary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;

    }

    /**
     * Type 5 handles in-app downloads; every other type handles external file downloads.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (this.type) {
            case 5: {
                Download download = (Download) this.primary;
                Fragment fragment = (DownloadFragmentInApp) this.secondary;
                int itemId = item.getItemId();
                if (itemId == R.id.action_play) {
                    DownloadInfo info = DownloadInfo.fromDownload(download);
                    String mediaId = (String) info.mediaId;
                    // Type 1 plays as a single item. Anything else gathers every download sharing
                    // the media id.
                    if (info.mediaType != 1) {
                        // Collects every download that belongs to the same media
                        ArrayList episodes = new ArrayList<>();
                        DownloadIndex downloadIndex = DownloadRegistry.getDownloadManager(fragment.getContext()).getDownloadIndex();
                        try {
                            DownloadCursor downloads = downloadIndex.getDownloads();
                            if (downloads.getCount() >= 1) {
                                downloads.moveToFirst();
                                do {
                                    Download entry = downloads.getDownload();
                                    if (mediaId.equals((String) DownloadInfo.fromDownload(entry).mediaId)) {
                                        episodes.add(entry);
                                    }
                                } while (downloads.moveToNext());
                                downloads.close();
                            }
                        } catch (IOException | NullPointerException e) {
                            // A read failure leaves the list partial, and playback goes ahead with
                            // what was found.
                            String[] launchArgs = AppUtils.COLOURS;
                        }
                        for (Object entry : episodes) {
                            // State 3 is Download.STATE_COMPLETED; any episode not completed
                            // triggers the warning instead of playback.
                            if (((Download) entry).state != 3) {
                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getActivity()).setTitle("Incomplete...")
                                        .setMessage("Some episodes for this serie have NOT finished to download.\n\nThese incomplete episodes will need data to play.");
                                builder.setPositiveButton("Play", new PlayIncompleteListener(0, fragment, info));
                                builder.setNeutralButton("Cancel", new DialogDismissListener(1));
                                builder.show();
                                return true;
                            }
                        }
                        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
                        int defaultIndex = MediaDetailsBottomSheet.defaultIndex;
                        AppUtils.startAction(activity, 2, mediaId, null, "ACTION_AUTO_TAP_PLAY");
                        return true;
                    }
                    AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
                    int defaultIndex = MediaDetailsBottomSheet.defaultIndex;
                    AppUtils.startAction(activity, 1, mediaId, null, "ACTION_AUTO_TAP_PLAY");
                } else if (itemId == R.id.action_delete) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getContext()).setTitle("Delete Download")
                            .setMessage("Are you sure you want to delete this download?");
                    builder.setPositiveButton("Delete", new DeleteDownloadListener(this, 0));
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                } else if (itemId == R.id.action_retry) {
                    String id = download.request.id;
                    // Stop reason 0 clears the stop, so retry and resume both restart the
                    // download.
                    DownloadService.sendSetStopReason(fragment.getContext(), DownloadServiceExo.class, id, 0, false);
                } else if (itemId == R.id.action_stop) {
                    String id = download.request.id;
                    // A non-zero stop reason halts the download without removing it.
                    DownloadService.sendSetStopReason(fragment.getContext(), DownloadServiceExo.class, id, 1, false);
                } else if (itemId == R.id.action_resume) {
                    String id = download.request.id;
                    DownloadService.sendSetStopReason(fragment.getContext(), DownloadServiceExo.class, id, 0, false);
                }
                return true;
            }
            default: {
                ExternalDownload download = (ExternalDownload) this.primary;
                ExternalDownloadsFragment_3 fragment = (ExternalDownloadsFragment_3) this.secondary;
                int itemId = item.getItemId();
                if (itemId == R.id.action_play) {
                    if (new File(download.getFilePath(fragment.getContext())).exists()) {
                        ArrayList pendingPauseIds = ExternalDownloadsFragment_3.pendingPauseIds;
                        String seriesName = download.seriesName;
                        int mediaType = download.mediaType;
                        download.getFilePath(fragment.getContext());
                        if (new File(download.getFilePath(fragment.getContext())).exists()) {
                            ArrayList mediaItems = new ArrayList<>();
                            int startIndex = 0;
                            if (ExternalDownloadsStore.getInstance(fragment.getContext()).hasSeries(seriesName)) {
                                ArrayList episodes = ExternalDownloadsStore.getInstance(fragment.getContext()).getSeries(seriesName);
                                for (int index = 0; index < episodes.size(); index++) {
                                    mediaItems.add(fragment.buildMediaItem((ExternalDownload) episodes.get(index), true));
                                    // The start index is the clicked episode's position, or 0 if
                                    // its id is not found.
                                    if (download.getId().equals(((ExternalDownload) episodes.get(index)).getId())) {
                                        startIndex = index;
                                    }
                                }
                            } else {
                                mediaItems.add(fragment.buildMediaItem(download, mediaType != 1));
                            }
                            Intent intent = new Intent(fragment.getContext(), WatchingMediaActivity.class);
                            intent.putExtra("EXTRA_MEDIA_TYPE", mediaType);
                            intent.putExtra("EXTRA_STARTED_THE_RIGHT_WAY_4", true);
                            intent.putExtra("EXTRA_IS_DD", true);
                            intent.putExtra("EXTRA_START_INDEX", startIndex);
                            intent.putExtra("prefer_extension_decoders", true);
                            Intent mediaIntent = new Intent();
                            MediaItemIntentHelper.addToIntent(mediaItems, mediaIntent);
                            // The media items travel through this static field, so it must be set
                            // before the activity starts.
                            WatchingMediaActivity.pendingStartIntent = mediaIntent;
                            fragment.getContext().startActivity(intent);
                        } else {
                            download.getFilePath(fragment.getContext());
                            Toast.makeText(fragment.getContext(), "No File To Play", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getContext()).setTitle("File Error");
                        builder.setCancelable(true);
                        MaterialAlertDialogBuilder messageBuilder = builder.setMessage("The downloaded file might have been deleted.\n\nDo you want to remove this item from the list of downloaded items?");
                        messageBuilder.setPositiveButton("Remove", new ExternalDownloadDialogListener(this, 0));
                        messageBuilder.setNegativeButton("Cancel", null);
                        messageBuilder.show();
                    }
                } else if (itemId == R.id.action_delete) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getContext()).setTitle("Delete Download")
                            .setMessage("Are you sure you want to delete this download?");
                    builder.setPositiveButton("Delete", new ExternalDownloadDialogListener(this, 1));
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                } else if (itemId == R.id.action_retry) {
                    MyDownloaderService service = fragment.downloaderService;
                    if (service != null) {
                        service.startDownload(download);
                    }
                } else if (itemId == R.id.action_pause) {
                    if (fragment.downloaderService != null) {
                        Toast.makeText(fragment.getContext(), "Will Pause Shortly", 0).show();
                        // The id is recorded before the pause request is sent.
                        ExternalDownloadsFragment_3.pendingPauseIds.add(download.getId());
                        fragment.downloaderService.pauseDownload(download);
                    }
                } else if (itemId == R.id.action_resume) {
                    MyDownloaderService service = fragment.downloaderService;
                    if (service != null) {
                        service.startDownload(download);
                    }
                }
                return true;
            }
        }
    }

}
