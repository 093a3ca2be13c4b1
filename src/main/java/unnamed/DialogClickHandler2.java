/*
 * Runs one of three dialog button actions, picked by a kind fixed at construction: rename a
 * logged-in device, send a support message about a JSON error, or remove a downloaded movie. The
 * three fields are untyped and cast inside onClick. Each kind works only when it is given the
 * matching objects; otherwise a ClassCastException is thrown.
 */
package unnamed;

import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.renlera.frag.ProfileFragment;
import com.renlera.frag.SubscribeFragment;

import org.json.JSONException;

/**
 * A dialog click listener chosen by kind. Kind 0: host is ProfileFragment, first is
 * TextInputEditText, second is LoggedInDevice. Kind 1: host is SubscribeFragment, first is String,
 * second is JSONException. Any other kind: first is AppCompatActivity, second is
 * DownloadManagerHolder, host is MovieInfo.
 */
public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    /**
     * Every value other than 0 and 1 reaches the default branch, including the 2 set by the first
     * constructor.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object host;

    /**
     * Fixes the kind at 2, so clicks always take the download-removal branch.
     */
    public DialogClickHandler2(AppCompatActivity hostActivity2, DownloadManagerHolder downloadManagerHolder, MovieInfo movieInfo) {
        this.kind = 2;
        this.first = hostActivity2;
        this.second = downloadManagerHolder;
        this.host = movieInfo;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ProfileFragment fragment = (ProfileFragment) this.host;
                TextInputEditText it = (TextInputEditText) this.first;

                // An empty or missing name shows a toast and returns before cancel is called, so
                // no request is sent.
                if (it.getText() == null || AppUtils.isEmpty(it.getText().toString())) {
                    Toast.makeText(fragment.getContext(), "No name entered", Toast.LENGTH_SHORT).show();
                    return;
                }

                String deviceName = it.getText().toString();
                LoggedInDevice info = (LoggedInDevice) this.second;

                // The progress view is shown before the request is queued.
                fragment.devicesProgress.setVisibility(View.VISIBLE);

                // The two callbacks are built on the same fragment, one with code 12 and one with
                // code 13. The request is given the device and the new name.
                DeviceRenameRequest request = new DeviceRenameRequest(fragment,
                        new ResponseCallback(fragment, 12),
                        new ResponseCallback(fragment, 13),
                        info, deviceName);

                RequestQueueProvider.getInstance(fragment.getContext()).add(request);

                // The dialog is cancelled only after the request has been queued.
                dialogInterface.cancel();
                return;
            case 1:
                SubscribeFragment fragment2 = (SubscribeFragment) this.host;
                // The support text joins the raw string and the exception's toString.
                AppUtils.contactSupport((AppCompatActivity) fragment2.getActivity(), "Hello, Json issue in SendPlan: [[" + ((String) this.first) + "]]   " + ((JSONException) this.second));
                return;
            default:
                ContextWrapper activity = (AppCompatActivity) this.first;
                // The return value is discarded; the call is made only for its effect on the base
                // context.
                DownloadRegistry.createRenderersFactory(activity.getBaseContext());
                DownloadManagerHolder manager = (DownloadManagerHolder) this.second;
                MovieInfo movie = (MovieInfo) this.host;
                // The media item and the download request both come from the same movie, so the
                // removal targets that movie's download.
                manager.removeDownload(movie.toMediaItem(activity.getBaseContext()), movie.toDownloadRequest());
                Toast.makeText(activity.getBaseContext(), "Removed", Toast.LENGTH_SHORT).show();
                dialogInterface.cancel();
                return;
        }
    }

    /**
     * Lets the caller pick any kind; the argument types must match that kind.
     */
    public DialogClickHandler2(Fragment fragment, Object obj, Object obj2, int i10) {
        this.kind = i10;
        this.host = fragment;
        this.first = obj;
        this.second = obj2;
    }
}
