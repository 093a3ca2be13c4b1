/*
 * Both callbacks hide the sheet's progress bar and then call listener.onResult exactly once with a
 * list that is never empty. When the sheet's UI is not ready, neither the bar nor the listener is
 * touched.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.frag.FailedPlaybackBottomSheet;

import java.util.ArrayList;

/**
 * Response of an .m3u/.m3u8 list fetched for an external player: every line that is not a
 * comment or tag is a stream, resolved against the list's URL. When the list cannot be fetched or
 * names no stream, the list's own URL is handed on.
 */
public final class StreamRequestListener implements Response.Listener<String>, Response.ErrorListener {
    public final FailedPlaybackBottomSheet sheet;
    public final String url;
    public final FilterSelectionListener listener;

    public StreamRequestListener(FailedPlaybackBottomSheet sheet, String url, FilterSelectionListener listener) {
        this.sheet = sheet;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        if (!sheet.isUiReady()) return;
        sheet.progressBar.setVisibility(View.GONE);
        ArrayList<String> streams = new ArrayList<>();
        Uri base = Uri.parse(url);
        // Splits on LF or CRLF. Each line is trimmed, then blank lines and lines starting with '#'
        // are skipped.
        for (String line : response.split("\\r?\\n")) {
            String entry = line.trim();
            if (entry.isEmpty() || entry.startsWith("#")) continue;
            // An entry that contains "://" is kept exactly as written.
            if (!entry.contains("://")) {
                // A relative entry lives next to the list.
                String basePath = base.getPath() == null ? "/" : base.getPath().substring(0, base.getPath().lastIndexOf('/') + 1);
                int q = entry.indexOf('?');
                String query = q < 0 ? null : entry.substring(q + 1);
                String rel = q < 0 ? entry : entry.substring(0, q);
                // encodedQuery replaces the list's own query, and a null query removes it. A
                // leading '/' makes the entry an absolute path on the list's host.
                entry = base.buildUpon().encodedQuery(query).path(rel.startsWith("/") ? rel : basePath + rel).build().toString();
            }
            streams.add(entry);
        }
        // A body with no stream lines falls back to the list's own URL, so the listener always
        // gets at least one entry.
        if (streams.isEmpty()) {
            streams.add(url);
        }
        listener.onResult(streams);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!sheet.isUiReady()) return;
        sheet.progressBar.setVisibility(View.GONE);
        ArrayList<String> streams = new ArrayList<>();
        // On any fetch error, the list URL itself is the only entry passed on.
        streams.add(url);
        listener.onResult(streams);
    }
}
