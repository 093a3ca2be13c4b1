package unnamed;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.frag.FailedPlaybackBottomSheet;

/**
 * Merged listener. Kind 14 (FailedPlaybackBottomSheet): the external-player link request failed;
 * the progress bar goes and the user is told.
 */
public final class GridItemListener implements Response.ErrorListener {
    public final Object host;
    public final int kind;

    public GridItemListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (kind) {
            case 14: {
                FailedPlaybackBottomSheet sheet = (FailedPlaybackBottomSheet) host;
                if (!sheet.isUiReady()) return;
                sheet.progressBar.setVisibility(View.GONE);
                Toast.makeText(sheet.getContext(), "Network Error. Try again", 0).show();
                break;
            }
        }
    }
}
