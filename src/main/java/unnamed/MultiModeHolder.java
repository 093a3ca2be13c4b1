/*
 * Volley string listener that turns a playback-link response into the next step for a
 * FailedPlaybackBottomSheet. On status "0" it opens the returned url, using openStream for
 * playlist urls of types 2 and 3 and launchPlayer otherwise; any other status shows the server's
 * message in a non-cancelable dialog. Parse failures, including missing keys, end in a Service
 * Error toast.
 */
package unnamed;

import android.view.View;
import android.os.BaseBundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.renlera.frag.FailedPlaybackBottomSheet;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kind 3: the response path casts value to FailedPlaybackBottomSheet (a wrong pairing throws
 * ClassCastException), and quality is the player's type code.
 */
public final class MultiModeHolder implements Response.Listener<String> {
    public int quality;
    public Object value;
    public final int kind;

    /**
     * Argument order is quality, kind, value, which differs from the field order; swapping the
     * first two changes the player type code.
     */
    public MultiModeHolder(int var1, int var2, Object var3) {
        this.kind = var2;
        this.value = var3;
        this.quality = var1;
    }

    @Override
    public void onResponse(String response) {
        int var3 = this.quality;
        FailedPlaybackBottomSheet var2 = (FailedPlaybackBottomSheet) this.value;
        // No view is touched unless isUiReady returns true; otherwise the progress bar is hidden
        // first, whatever the outcome.
        if (var2.isUiReady()) {
            var2.progressBar.setVisibility(View.GONE);

            try {
                JSONObject var8 = new JSONObject(response);
                if (var8.getString("status").equals("0")) {
                    String var10 = var8.getString("url");
                    // Types 2 and 3 check the url for a playlist suffix; type 1 always launches
                    // the player with the single url; any other type only logs an error.
                    if (var3 != 3 &&
                            var3 != 2) {
                        if (var3 == 1) {
                            ArrayList var5 = new ArrayList(Arrays.asList(new String[]{var10}));
                            var2.launchPlayer(var3, var5);
                        } else {
                            AppUtils.logError();
                        }
                    } else if (var10 != null && !var10.isEmpty() && (var10.toLowerCase().endsWith(".m3u") || var10.toLowerCase().endsWith(".m3u8"))) {
                        FailedPlaybackBottomSheet.openStream(var2, var10, new FilterSelectionListener(this, 12));
                    } else {
                        String[] var6 = new String[]{var10};
                        ArrayList var7 = new ArrayList(Arrays.asList(var6));
                        var2.launchPlayer(var3, var7);
                    }
                } else {
                    AlertDialog.Builder var9 = new AlertDialog.Builder(var2.getActivity());
                    var9.setCancelable(false);
                    var9.setMessage(var8.getString("message"));
                    var9.setPositiveButton("Close", new DialogButtonListener(7));
                    var9.show();
                }
            } catch (JSONException var11) {
                var11.toString();
                BaseBundle var12 = var2.getArguments();
                if (var12 != null) {
                    int var13 = var12.getInt("ARG_MEDIA_TYPE");
                    String var14 = var12.getString("ARG_BUNNY_FILE_NAME");
                }

                Toast.makeText(var2.getContext(), "Service Error", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
