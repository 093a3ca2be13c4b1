/*
 * Connects a Volley request to a worker's future. The response or error listener completes the
 * CallbackToFutureAdapter completer held in the PlayerHolder, and the constructor used decides
 * which listener this instance serves.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.workers.ReportPlayBackPositionsWorker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Volley listeners of ReportPlayBackPositionsWorker's request (DispatchAdapter kind 0). Built
 * with (worker, holder) it is the response listener; built with (worker, url, holder) it is the
 * error listener. holder is a PlayerHolder of kind 2 carrying the work's completer.
 */
public final class ResponseAdapter implements Response.Listener<String>, Response.ErrorListener {
    public final int kind;
    public final ReportPlayBackPositionsWorker worker;
    public final String url;
    public final PlayerHolder holder;

    public ResponseAdapter(ReportPlayBackPositionsWorker worker, PlayerHolder holder) {
        // Kind 0 marks the response listener; url stays null for it.
        this.kind = 0;
        this.worker = worker;
        this.url = null;
        this.holder = holder;
    }

    public ResponseAdapter(ReportPlayBackPositionsWorker worker, String url, PlayerHolder holder) {
        this.kind = 1;
        this.worker = worker;
        this.url = url;
        this.holder = holder;
    }

    @Override
    public void onResponse(String response) {
        // The holder must be of kind 2; otherwise completer is null and completing it throws a
        // NullPointerException.
        CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) holder.completer;
        try {
            // Status "0" means the server saved the positions; any other status fails the work.
            if (new JSONObject(response).getString("status").equals("0")) {
                completer.set(ListenableWorker.Result.success());
            } else {
                // A failure result ends the work as failed without raising an exception.
                completer.set(ListenableWorker.Result.failure());
            }
        } catch (JSONException e) {
            AppUtils.log("Caught JSON Error: " + e);
            // An unparsable body completes the future exceptionally instead of with a result.
            completer.setException(e);
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Only the error-listener constructor sets url, so the failing endpoint appears in the
        // log; the Volley error then completes the future exceptionally.
        AppUtils.log(url + ": " + volleyError);
        ((CallbackToFutureAdapter.Completer) holder.completer).setException(volleyError);
    }
}
