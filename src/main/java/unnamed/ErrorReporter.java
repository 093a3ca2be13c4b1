package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener; kind 23 is LoginRegActivity's feed pre-fetch, whose failure is only
 * logged.
 */
public final class ErrorReporter implements Response.ErrorListener {
    public final int kind;

    public ErrorReporter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        switch (this.kind) {
            case 23:
                AppUtils.logError("Error: feed pre-fetch failed: " + volleyError);
                return;
            default:
                return;
        }
    }
}
