/*
 * A Runnable that finishes work on the main thread, by kind. In kind 1 it builds a SEND intent
 * from the ShareTrailerTask's title, text and link, attaches fileUri when there is one, and starts
 * a chooser from the task's callback activity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

/**
 * Work handed back to the main thread, by kind. Kind 1: the end of a ShareTrailerTask opens the
 * share chooser, with the saved video when there is one, else with the text and link alone.
 */
public final class MainThreadTask implements Runnable {
    public final Object owner;
    public final Uri fileUri;
    public final String path;
    public final String downloadedPath;
    public final int kind;

    public MainThreadTask(Object owner, Uri fileUri, String path, String downloadedPath, int kind) {
        this.owner = owner;
        this.fileUri = fileUri;
        this.path = path;
        this.downloadedPath = downloadedPath;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                ShareTrailerTask task = (ShareTrailerTask) owner;
                // Nothing is shown when there is no callback activity or it is finishing.
                if (task.callback == null || task.callback.isFinishing()) return;
                Intent send = new Intent(Intent.ACTION_SEND);
                String text = task.shareText;
                if (fileUri != null) {
                    send.setType("video/mp4");
                    send.putExtra(Intent.EXTRA_STREAM, fileUri);
                    // The read grant lets the app picked in the chooser open the content uri.
                    send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    send.setType("text/plain");
                    // The link is added only in the text case. With shareText "Watch" and a url
                    // starting with http, the text becomes "Watch", a newline, then the url.
                    if (!AppUtils.isEmpty(task.url) && task.url.startsWith("http")) text = text + "\n" + task.url;
                }
                send.putExtra(Intent.EXTRA_SUBJECT, task.shareTitle);
                send.putExtra(Intent.EXTRA_TEXT, text);
                task.callback.startActivity(Intent.createChooser(send, task.shareTitle));
                break;
            }
            default:
                break;
        }
    }
}
