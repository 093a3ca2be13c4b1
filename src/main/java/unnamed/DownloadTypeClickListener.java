/*
 * Handles a tap on one card of DownloadTypeBottomSheet. The in-app path reads the sheet's static
 * pendingMovie and checks AppUtils.getDownloadErrorCode. It then builds a DownloadRequest from the
 * movie's media item and download data and sends it to DownloadServiceExo. The external path
 * checks the storage permission and then calls the sheet's enqueueDownload.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.offline.DownloadService;

import com.renlera.frag.DownloadTypeBottomSheet;
import com.renlera.services.DownloadServiceExo;

/**
 * Cards of the download-type sheet. Kind 0 (in-app) queues the movie with the Media3 download
 * service, under its media id and from its download url, when the rules of the details sheet's
 * download allow it (else their message is shown), then closes the sheet. Kind 1 (external) asks
 * the server for the file links, after the storage permission where Android still needs it.
 */
public final class DownloadTypeClickListener implements View.OnClickListener {
    public final DownloadTypeBottomSheet sheet;
    public final int kind;

    public DownloadTypeClickListener(DownloadTypeBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // With no pending movie nothing is queued, but the sheet is still dismissed.
                MovieInfo movie = DownloadTypeBottomSheet.pendingMovie;
                if (movie != null) {
                    Context context = sheet.requireContext();
                    // 0 means the download may start; any other value is used as a string resource
                    // id for the toast.
                    int errCode = AppUtils.getDownloadErrorCode(context, movie);
                    if (errCode != 0) {
                        // The int overload of makeText takes a resource id, so errCode must name a
                        // string.
                        Toast.makeText(context, errCode, Toast.LENGTH_SHORT).show();
                    } else {
                        // The request pairs the movie's download item with its download data, as
                        // the details sheet's remove does.
                        MediaItem item = movie.toMediaItem(context);
                        // The media item's id becomes the download id, the key
                        // DownloadManagerHolder uses for lookup and removal.
                        DownloadRequest request = new DownloadRequest.Builder(item.mediaId, item.localConfiguration.uri)
                                .setData(movie.toDownloadRequest().toBytes()).build();
                        DownloadService.sendAddDownload(context, DownloadServiceExo.class, request, false);
                        Toast.makeText(context, "Downloading. Check Notification for Progress", Toast.LENGTH_LONG).show();
                    }
                }
                // Reached on every in-app path: queued, refused, or no movie.
                sheet.dismiss();
                return;
            }
            case 1: {
                // Below Android 10 the public Downloads folder needs the storage permission; the
                // download starts from onRequestPermissionsResult once it is granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                        sheet.requireContext(), AppUtils.permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    // The sheet stays open and nothing is queued until the permission result
                    // arrives.
                    sheet.requestPermissions(AppUtils.permissions, 1934833);
                    return;
                }
                // Reached on Android 10 and later, or once the permission is already held.
                sheet.enqueueDownload();
                return;
            }
            default:
                // Any other kind does nothing.
                return;
        }
    }
}
