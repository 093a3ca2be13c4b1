/*
 * Sends one background HTTP GET ping on its own thread. run adds every entry of the params map as
 * a query parameter to a fixed ping URL, opens a connection, reads the response code and
 * disconnects. Failures are caught inside run, so the thread ends without throwing.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.internal.ads_identifier.zzi;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;

public final class AnalyticsPingThread extends Thread
{
    /**
     * Keys and values are cast to String when the URL is built, so the map must hold only strings.
     */
    public final HashMap params;
    
    public AnalyticsPingThread(final HashMap params) {
        super();
        this.params = params;
    }
    
    @Override
    public final void run() {
        Uri.Builder buildUpon = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
        // Parameters are appended in HashMap iteration order, so their order in the URL is not
        // fixed.
        for (final String key : (Set<String>) this.params.keySet()) {
            buildUpon.appendQueryParameter(key, (String)this.params.get(key));
        }
        final String url = buildUpon.build().toString();
        try {
            // zzi.zzb runs before the connection opens and zzi.zza runs in the outer finally, so
            // the second call happens whichever path the request takes.
            zzi.zzb(263);
            final HttpURLConnection httpURLConnection = (HttpURLConnection)new URL(url).openConnection();
            try {
                // getResponseCode is what actually sends the request and waits for a reply; the
                // inner finally disconnects even if this throws.
                final int responseCode = httpURLConnection.getResponseCode();
                if (responseCode < 200 || responseCode >= 300) {
                    final int length = url.length();
                    new StringBuilder(length + 65);
                }
            }
            finally {
                httpURLConnection.disconnect();
            }
        }
        catch (final IndexOutOfBoundsException ex) {
            final String message = ex.getMessage();
            final int urlLength = url.length();
            final int messageLength = String.valueOf(message).length();
            new StringBuilder(urlLength + 32 + messageLength);
        }
        catch (final IOException | RuntimeException ex2) {
            final String message2 = ex2.getMessage();
            final int urlLength2 = url.length();
            final int messageLength2 = String.valueOf(message2).length();
            new StringBuilder(urlLength2 + 27 + messageLength2);
        }
        finally {
            zzi.zza();
        }
    }
}
