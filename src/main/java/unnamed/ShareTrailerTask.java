/*
 * Runs off the main thread to fetch a video over HTTP into the app cache, then tries to copy it
 * into a Share folder under the public Downloads directory. It uses MediaStore on Android 10 and
 * later and a plain file copy before that. Failures in either stage are swallowed: a failed
 * download leaves the path null, and a failed copy leaves only the cached file. Whatever was
 * obtained (a content Uri, a saved path, the cached path or nothing) is always posted to the main
 * thread as a MainThreadTask.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.appcompat.app.AppCompatActivity;

import com.renlera.frag.MediaDetailsBottomSheet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Task that downloads a trailer and saves a copy to the public Downloads folder for sharing
 */
public final class ShareTrailerTask implements Runnable {
    /**
     * May be null; then no download is tried and the main thread gets null values.
     */
    public final Context context;
    public final String url;
    public final AppCompatActivity callback;
    public final String shareText;
    public final String shareTitle;
    public final int sourceId;
    public final String localPath;

    public ShareTrailerTask(MediaDetailsBottomSheet sheet, Context context, String url, AppCompatActivity callback, String shareText, String shareTitle, int sourceId, String localPath) {
        this.context = context;
        this.url = url;
        this.callback = callback;
        this.shareText = shareText;
        this.shareTitle = shareTitle;
        this.sourceId = sourceId;
        this.localPath = localPath;
    }

    @Override
    public final void run() {
        // Stays null unless a 200 response was copied to the cache in full; the copy stage and the
        // posted result both depend on it.
        String downloadedPath = null;
        Context contextNoLeak = context;
        if (contextNoLeak != null && !AppUtils.isEmpty(url)) {
            HttpURLConnection conn = null;
            InputStream input = null;
            OutputStream output = null;

            try {
                // Download the video file
                URL downloadUrl = new URL(url);
                conn = (HttpURLConnection) downloadUrl.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // The connection must open within 30 seconds and each read must deliver data
                // within 60; a timeout lands in the catch below.
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(60000);
                conn.connect();

                // Any other status writes nothing and raises nothing, so downloadedPath stays
                // null.
                if (conn.getResponseCode() == 200) {
                    input = conn.getInputStream();

                    // Get file extension from URL or default to mp4
                    String fileExtension = AppUtils.getExtension(url);
                    if (AppUtils.isEmpty(fileExtension)) {
                        fileExtension = "mp4";
                    }

                    // Create temporary file in cache directory
                    File cacheDir = contextNoLeak.getCacheDir();
                    // The millisecond timestamp keeps repeated shares apart, giving names like
                    // share_trailer_<millis>.mp4.
                    File tempFile = new File(cacheDir, "share_trailer_" + System.currentTimeMillis() + "." + fileExtension);
                    output = new FileOutputStream(tempFile);

                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = input.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }
                    output.flush();
                    // Set only after the loop reaches end of stream and the output is flushed.
                    downloadedPath = tempFile.getAbsolutePath();
                }
            } catch (Exception e) {
                e.getMessage();
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ignored) {}
                }
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignored) {}
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        // Copy the file to the public Downloads folder
        final String finalPath;
        Pair<Uri, String> result = null;
        if (downloadedPath != null && contextNoLeak != null && !AppUtils.isEmpty(downloadedPath)) {
            File sourceFile = new File(downloadedPath);
            if (sourceFile.exists()) {
                try {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        // Android 10+ use MediaStore
                        String fileName = sourceFile.getName();
                        if (AppUtils.isEmpty(fileName)) {
                            fileName = "share_trailer_" + System.currentTimeMillis() + ".mp4";
                        }
                        android.content.ContentValues values = new android.content.ContentValues();
                        values.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                        values.put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, android.os.Environment.DIRECTORY_DOWNLOADS + "/StreamBox/Share");
                        // The MIME type is video/mp4 whatever the file's extension.
                        values.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                        
                        android.net.Uri uri = contextNoLeak.getContentResolver().insert(
                                android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                        
                        // If MediaStore returns no Uri or no output stream, result stays null and
                        // the cached path is used.
                        if (uri != null) {
                            OutputStream out = contextNoLeak.getContentResolver().openOutputStream(uri);
                            if (out != null) {
                                InputStream in = new java.io.FileInputStream(sourceFile);
                                byte[] buffer = new byte[8192];
                                int bytesRead;
                                while ((bytesRead = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, bytesRead);
                                }
                                out.flush();
                                out.close();
                                in.close();
                                // This branch fills only the Uri half of the pair; the legacy
                                // branch below fills only the path half.
                                result = new Pair<>(uri, null);
                                uri.toString();
                            }
                        }
                    } else {
                        // Android 9 and below - copy into the public Downloads folder
                        File downloadsDir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
                        File shareDir = new File(downloadsDir, "StreamBox/Share");
                        // The folder is created on first use; if that fails, nothing is copied and
                        // result stays null.
                        if (shareDir.exists() || shareDir.mkdirs()) {
                            // Reuses the cached file's name, so an existing file of that name in
                            // the folder is overwritten.
                            File destFile = new File(shareDir, sourceFile.getName());
                            java.io.FileInputStream in = new java.io.FileInputStream(sourceFile);
                            java.io.FileOutputStream out = new java.io.FileOutputStream(destFile);
                            byte[] buffer = new byte[8192];
                            int bytesRead;
                            while ((bytesRead = in.read(buffer)) != -1) {
                                out.write(buffer, 0, bytesRead);
                            }
                            out.flush();
                            in.close();
                            out.close();
                            result = new Pair<>((Uri) null, destFile.getAbsolutePath());
                            destFile.getAbsolutePath();
                        }
                    }
                } catch (Exception ignored) {
                    // the copy is optional; the downloaded file is used instead
                }
            }
        }

        // Prefer the saved copy's path, else the downloaded file
        finalPath = (result != null && result.second != null) ? result.second : downloadedPath;

        // Trace of the outcomes. A MediaStore copy gives a Uri here and, because its path half is
        // null, the cached path as finalPath. A legacy copy gives a null Uri and the Downloads
        // path. A failed copy gives a null Uri and the cached path, which is null if the download
        // failed too.
        final Uri fileUri = result != null && result.first != null ? result.first : null;

        // Hand the result over to the main thread
        new Handler(Looper.getMainLooper()).post(new MainThreadTask(this, fileUri, finalPath, downloadedPath, 1));
    }
}
