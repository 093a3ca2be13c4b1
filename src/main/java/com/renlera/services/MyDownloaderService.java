/*
 * An Android service that reads pending external downloads from a local database table, runs each
 * one as a task on a fixed-size thread pool, and reports queued, progress, complete, failed and
 * removed events through local broadcasts. Each tracked download lives in two structures that
 * should stay the same size: the futures map keyed by unique id, and the active-id set (a
 * concurrent key set on Android 7.0+, a copy-on-write list below that); verifyCounts logs an error
 * when they differ. enqueue adds to both, removeDownload takes from both, and cancelDownload
 * either cancels the future or marks the id in skippedIds. A running download polls isCancelled,
 * which also reports true for every id while the deferred flag is set. deferred is set by
 * startDownloads under the Wi-Fi-only rule and by onDestroy, and the next enqueue clears it.
 */
package com.renlera.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renlera.App;
import com.renlera.R;
import com.renlera.activity.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLProtocolException;

import unnamed.PrefKeys;
import unnamed.AppUtils;
import unnamed.DownloadItem;
import unnamed.ExternalDownloadsDb;
import unnamed.DelayedRunnable;
import unnamed.TaskDispatcher;
import unnamed.MultiActionRunnable;
import unnamed.AppBroadcastReceiver;
import unnamed.ConstraintStateFormatter;
import unnamed.DownloaderBinder;

/**
 * Runs as a sticky started service that can also be bound through binder, and can go foreground
 * with notification id 5001 on the MyDownloadService channel.
 */
public class MyDownloaderService extends Service {

    /**
     * Used as the request code of the notification's PendingIntent, so with FLAG_UPDATE_CURRENT
     * every rebuild reuses and updates one PendingIntent.
     */
    public static final int DEFAULT_ZERO = 0;
    /**
     * Built in onCreate and shut down in onDestroy; after shutdown enqueue drops items without
     * tracking them. Its active count and queue size feed the notification text.
     */
    public ThreadPoolExecutor executor;
    /**
     * Keyed by download unique id; entries are put in enqueue and removed only in removeDownload,
     * and verifyCounts compares its size with activeCount.
     */
    public final ConcurrentHashMap<String, Future<?>> futures = new ConcurrentHashMap<>();
    public final DownloaderBinder binder = new DownloaderBinder(this);
    /**
     * Assigned only on Android 7.0+; below that legacyActiveIds is used instead, and every access
     * here sits behind the same SDK check.
     */
    public Set<String> activeIds;
    /**
     * Kept set-like by checking contains before each add; used only below Android 7.0.
     */
    public final CopyOnWriteArrayList<String> legacyActiveIds = new CopyOnWriteArrayList<>();
    /**
     * Ids whose running download should stop; isCancelled removes an id when it reports it, so
     * each mark is consumed by one check.
     */
    public final CopyOnWriteArrayList<String> skippedIds = new CopyOnWriteArrayList<>();
    public AppBroadcastReceiver commandReceiver;
    /**
     * Volatile because download loops on pool threads read it through isCancelled while other
     * threads set or clear it.
     */
    public volatile boolean deferred = false;
    /** Set by the ACTION_KILL_SERIVE command; stopping is left to the service. */
    public volatile boolean killRequested = false;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Android 7.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // ConcurrentHashMap.newKeySet exists only from API 24, which is why the set is created
            // behind this guard.
            activeIds = ConcurrentHashMap.newKeySet();
        }
        // The preference is stored as a string, so a non-numeric value throws
        // NumberFormatException here, and a value below 1 makes the ThreadPoolExecutor constructor
        // throw IllegalArgumentException; either escapes onCreate.
        int maxConcDownloads = Integer.parseInt(AppUtils.getPrefString(getBaseContext(), PrefKeys.maxConcurrentDownloadsKey, PrefKeys.maxConcurrentDownloadsDefault));
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // past the preference value: with 3, three tasks run and a fourth waits in the queue. The
        // 60-second keep-alive only affects threads above core size, so here it has no effect.
        executor = new ThreadPoolExecutor(
            maxConcDownloads, maxConcDownloads,
            60,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>()
        );


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8.0; the id must match the one passed to
            // NotificationCompat.Builder in buildNotification, or the notification has no channel
            // there.
            NotificationChannel channel = new NotificationChannel("MyDownloadService", "External Downloads", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("Progress of external downloads");
            NotificationManager nm = getSystemService(NotificationManager.class);
            if (nm != null) nm.createNotificationChannel(channel);
        }
        // register command receiver.
        commandReceiver = new AppBroadcastReceiver(this, 8);
        // The three command actions go to commandReceiver only when sent through
        // LocalBroadcastManager inside this app's process.
        IntentFilter commandsFilter = new IntentFilter("ACTION_ON_NETWORK_REQUIREMENTS_SETTINGS_CHANGED");
        commandsFilter.addAction("ACTION_KILL_SERIVE");
        commandsFilter.addAction("ACTION_UPDATE_MAX_CONCURRENT_DOWNLOADS");
        // Paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(commandReceiver, commandsFilter);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Stays false for a null intent, which a sticky restart can deliver, so such a restart
        // never calls startForeground.
        boolean startedFromForeground = false;
        if (intent != null) {
            startedFromForeground  = intent.getBooleanExtra("EXTRA_STARTED_FROM_FOREGROUND", false);
            // A start without this extra is only logged; the command still proceeds.
            if (!intent.getBooleanExtra("EXTRA_STARTED_THE_RIGHT_WAY", false)){
                AppUtils.logError();
            }
        }

        // Ensure downloads are loaded.
        if (executor != null && !executor.isShutdown()) {
            // While the pool is alive the work goes to it as a task instead of running on this
            // thread.
            executor.execute(new MultiActionRunnable(this, 24));
        } else {
            // With a shut-down pool, enqueue returns early for every item, so this path reads the
            // rows but submits nothing.
            loadDownloads();
        }
        // Broadcast "service is active"
        Intent reply = new Intent("ACTION_SERVICE_IS_NOW_ACTIVE");
        // Sent on every start command, including sticky restarts.
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(reply);

        // Integrity check.
        verifyCounts();

        // Only go foreground when the caller asked for it.
        if (startedFromForeground) {
            // 5001 is the same id updateNotification posts under and onDestroy cancels, so later
            // updates replace this foreground notification.
            startForeground(5001, buildNotification());
        }
        // START_STICKY lets the system restart the service with a null intent, which the null
        // check above handles.
        return START_STICKY;
    }
    /**
     * Text depends on activeCount first: with no tracked ids it reads "No active external
     * Downloads" even if pool threads are busy. Otherwise, with three busy threads and two queued
     * tasks, it reads "3 downloading,  2 waiting in Queue". The queue count includes any task in
     * the queue, not only downloads.
     */
    public final Notification buildNotification() {
        String title = getString(R.string.app_name) + " External Downloads";
        String content;


        if (activeCount() <= 0 ){
            content = "No active external Downloads";
        } else {
            content = "" + (executor != null ? executor.getActiveCount() : 0) + " downloading";
            if ((executor != null ? executor.getQueue().size() : 0) >= 1) {
                content += ",  " + (executor != null ? executor.getQueue().size() : 0) + " waiting in Queue";
            }
        }
        // open HomeActivity on click.
        Intent open = new Intent(this, HomeActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions; the intent
        // needs no changes from the notification.
        PendingIntent pi = PendingIntent.getActivity(this, DEFAULT_ZERO, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "MyDownloadService");
        builder.setColor(getResources().getColor(R.color.main_red));
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(R.mipmap.splash_icon);
        builder.setContentIntent(pi);
        // An ongoing notification can't be swiped away; onDestroy removes it by cancelling id
        // 5001.
        builder.setOngoing(true);
        return builder.build();
    }
    /**
     * Posting under 5001 replaces the foreground notification when there is one; when the service
     * is not in the foreground this posts it as a plain ongoing notification.
     */
    public final void updateNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.notify(5001, buildNotification());
        }
    }
    /**
     * With Wi-Fi-only on and mobile data in use, nothing is loaded and deferred is set, which
     * makes isCancelled true for every id so running downloads stop at their next check; the next
     * enqueue clears it.
     */
    public final void startDownloads() {
        if (AppUtils.isWifiOnlyEnabled(getBaseContext()) && ((App)getApplication()).isMobileData()) {
            deferred = true;
        } else {
            loadDownloads();
        }
    }
    public final void loadDownloads() {
        ExternalDownloadsDb downloadsDb = ExternalDownloadsDb.getInstance(getBaseContext());
        ArrayList<DownloadItem> downloads = new ArrayList<>();
        // Distinct rows whose status is one of four names, newest row_id first; the getter indexes
        // below follow this projection order, so adding or reordering columns must update them.
        Cursor cursor = downloadsDb.database.query(true, "direct_downloads_table_2",
                new String[]{"row_id", "media_type", "content_unique_id", "media_slug", "media_url", "img_url", "title",
                "playback_position", "episode_title", "status", "error", "progress", "remote_id", "bytes_downloaded",
                "total_bytes"}, "(status=? OR status=? OR status=? OR status=?)",
                new String[]{"DOWNLOADING", "FAILED", "QUEUED", "DEFAULT"}, null, null, "row_id DESC ", null);
        // An empty result skips the loop, and moveToFirst is only called once there is at least
        // one row.
        if (cursor.getCount() >= 1) {
            cursor.moveToFirst();
            do {
                try {
                    int mediaType = cursor.getInt(1);
                    String uniqueId = cursor.getString(2);
                    String slug = cursor.getString(3);
                    String mediaUrl = cursor.getString(4);
                    String imgUrl = cursor.getString(5);
                    String title = cursor.getString(6);
                    String episodeTitle = cursor.getString(8);
                    cursor.getInt(0);
                    // The stored status name is turned into the int code DownloadItem takes.
                    int status = ConstraintStateFormatter.downloadStatusFromName(cursor.getString(9));
                    String error = cursor.getString(10);
                    String progress = cursor.getString(11);
                    String remoteId = cursor.getString(12);
                    long bytesDownloaded = cursor.getLong(13);
                    long totalBytes = cursor.getLong(14);
                    downloads.add(new DownloadItem(mediaType, uniqueId, slug, mediaUrl, imgUrl, title, episodeTitle,
                            status, error, progress, remoteId, bytesDownloaded, totalBytes));
                } catch (CursorIndexOutOfBoundsException e) {
                    // skip a row that can't be read
                }
            } while (cursor.moveToNext());
        }
        // Closed before enqueueing, so the cursor is not held while enqueue sends broadcasts and
        // submits tasks.
        cursor.close();
        // Rows come newest first and the pool queue is FIFO, so the newest downloads start first.
        for (DownloadItem downloadItem : downloads) {
            enqueue(downloadItem);
        }
    }
    /**
     * Registers the id as active, announces it, submits the task and keeps its future; both counts
     * change here so verifyCounts sees them equal at the end.
     */
    public final void enqueue(DownloadItem downloadItem) {
        deferred = false; // When a download is enqueued we always cancel deferred status.

        // An id that is already active is ignored, so enqueueing the same item twice submits one
        // task; deferred is still cleared in that case.
        if (isActive(downloadItem.getUniqueId())) return;
        // Reached after onDestroy has shut the pool down; the item is dropped without being
        // tracked or broadcast.
        if (executor == null || executor.isShutdown()) {
            downloadItem.getUniqueId();
            return;
        }
        String id = downloadItem.getUniqueId();
        // Update counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Added before submit because isCancelled reports true for any id not active; a task
            // that started before this add would see itself as cancelled.
            activeIds.add(id);
        } else {
            if (!legacyActiveIds.contains(id)) legacyActiveIds.add(id);
        }
        // Notify listener for this mediaItem.
        Intent cbQueued = new Intent("ACTION_DOWNLOAD_QUEUED");
        cbQueued.putExtra("uniqueId", downloadItem.getUniqueId());
        cbQueued.putExtra("slug", downloadItem.slug);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(cbQueued);
        // Submit Task.
        Future<?> future = executor.submit(new TaskDispatcher(3, this, downloadItem));
        // Stored after submit; a cancelDownload that runs in between finds no future and takes the
        // skippedIds path.
        futures.put(downloadItem.getUniqueId(), future);

        updateNotification();
        verifyCounts();
    }
    /**
     * Tries the future first and falls back to a skip mark for the running loop; either way a
     * running download only stops at its next isCancelled check.
     */
    public final void cancelDownload(DownloadItem item) {
        item.describe(getBaseContext());
        String id = item.getUniqueId();
        String slug = item.slug;
        Future<?> f = futures.get(id);
        boolean cancelled = false;
        if (f != null) {
            // Future.cancel(false) succeeds for a task that has not finished, whether still queued
            // or already running, and never interrupts it. A running download then stops at its
            // next check because removeDownload has dropped its id from the active set. It returns
            // false once the task has completed or was already cancelled.
            cancelled = f.cancel(false); // prefer to not interrupt IO
            if (cancelled) {
                removeDownload(id, slug);
            }
        }
        // Reached when the id has no future (never submitted or already removed) or when the
        // future had already completed.
        if (f == null || !cancelled)  {
            // The download may already be running: mark it so the running task stops.
            if (isActive(item.getUniqueId())) {
                // Checked first so one id is never marked twice in the list.
                if (!skippedIds.contains(item.getUniqueId())) {
                    skippedIds.add(item.getUniqueId());
                }
            } else {
                // Not active: nothing left to stop.
                item.getUniqueId();
            }
        }
        updateNotification();
    }
    /**
     * Removes the id from the futures map and the active set, announces the removal, then either
     * schedules the delayed task or refreshes the notification.
     */
    public final void removeDownload(String id, String slug) {
        futures.remove(id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activeIds.remove(id);
        } else {
            legacyActiveIds.remove(id);
        }
        // Called after both removals so the two sizes are compared after the same change.
        verifyCounts();

        Intent cbRemoved = new Intent("ACTION_DOWNLOAD_REMOVED");
        cbRemoved.putExtra("uniqueId", id);
        cbRemoved.putExtra("slug", slug);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(cbRemoved);
        // When nothing is left, run the delayed task; otherwise refresh the notification.
        if (activeCount() <= 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new DelayedRunnable(this, 1), 3 * 1000);
        }
        else {
            updateNotification();
        }
    }

    /**
     * The message test is a case-sensitive substring match: it needs lowercase "ssl" plus one of
     * the listed phrases, so "ssl bad record mac" returns true at once. Otherwise the exception
     * and each of its causes is checked for an SSL exception type. A null message throws
     * NullPointerException.
     */
    public static boolean isSslError(String errorMessage, Exception e) {
        if (errorMessage.contains("ssl") && (
                (errorMessage.contains("bad_decrypt") || errorMessage.contains("decryption_failed_or_bad_record_mac")) ||
                errorMessage.contains("bad record mac") ||
                errorMessage.contains("read error") ||
                errorMessage.contains("failure in ssl library") ||
                errorMessage.contains("protocol error")
        )) {
            return true;
        }
        Throwable t = e;
        while (t != null) {
            if (t instanceof SSLProtocolException) {
                return true;
            }
            if (t instanceof SSLException) {
                return true;
            }
            t = t.getCause();
        }
        return false;
    }

    /**
     * Calculates optimal buffer size based on available memory, network type, and file size
     * Uses a dynamic approach that considers:
     * - Available memory
     * - File size
     * - Network conditions
     * - Safety margins to prevent memory issues
     */
    public final int bufferSizeFor(long fileSize) {
        // Get available memory
        Runtime runtime = Runtime.getRuntime();
        long maxMemory = runtime.maxMemory();
        long totalMemory = runtime.totalMemory();
        long freeMemory = runtime.freeMemory();
        // Heap room still free: growth left up to maxMemory plus free space inside the current
        // heap. For example, 256 MB max, 64 MB total and 16 MB free give 208 MB, whose 1% (about 2
        // MB) is above every base size, so the cap rarely applies.
        long availableMemory = maxMemory - totalMemory + freeMemory;
        
        // Get network type
        String networkType = "UNKNOWN";
        try {
            // Any exception here, such as a SecurityException without network-state permission, is
            // caught below and leaves the type UNKNOWN, which skips the network scaling.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    int networkTypeInt = activeNetworkInfo.getType();
                    if (networkTypeInt == ConnectivityManager.TYPE_WIFI) {
                        networkType = "WIFI";
                    } else if (networkTypeInt == ConnectivityManager.TYPE_MOBILE) {
                        networkType = "MOBILE";
                    } else {
                        networkType = "UNKNOWN";
                    }
                } else {
                    networkType = "UNKNOWN";
                }
            } else {
                networkType = "UNKNOWN";
            }
        } catch (Exception e) {
            // If we can't determine network type, fall back to UNKNOWN
            networkType = "UNKNOWN";
        }
        
        // Base buffer size calculation based on file size
        int baseBufferSize;
        // A zero or negative size, which the caller passes for an unknown length, gets 32 KB;
        // otherwise the tier follows the byte count.
        if (fileSize <= 0) {
            baseBufferSize = 32 * 1024; // 32KB for unknown file size
        } else if (fileSize < 1024 * 1024) { // < 1MB
            baseBufferSize = 16 * 1024; // 16KB for small files
        } else if (fileSize < 10 * 1024 * 1024) { // < 10MB
            baseBufferSize = 64 * 1024; // 64KB for medium files
        } else if (fileSize < 100 * 1024 * 1024) { // < 100MB
            baseBufferSize = 128 * 1024; // 128KB for large files
        } else {
            baseBufferSize = 256 * 1024; // 256KB for very large files
        }
        
        // Adjust based on network type
        if ("WIFI".equals(networkType)) {
            // Worked: a 50 MB file is in the 128 KB tier, so Wi-Fi gives 196608 bytes (192 KB) and
            // mobile gives 104857 bytes after truncating 131072 × 0.8.
            baseBufferSize = (int) (baseBufferSize * 1.5); // 50% larger for WiFi
        } else if ("MOBILE".equals(networkType)) {
            baseBufferSize = (int) (baseBufferSize * 0.8); // 20% smaller for mobile data
        }
        
        // Cap buffer size to prevent memory issues
        int maxBufferForMemory = (int) Math.min(availableMemory / 100, Integer.MAX_VALUE); // Use max 1% of available memory
        int finalBufferSize = Math.min(baseBufferSize, maxBufferForMemory);
        
        // Ensure minimum buffer size
        finalBufferSize = Math.max(finalBufferSize, 8 * 1024); // At least 8KB
        
        // Ensure maximum buffer size
        finalBufferSize = Math.min(finalBufferSize, 512 * 1024); // At most 512KB
        
        return finalBufferSize;
    }
    /**
     * Downloads {@code item} over HTTP into its output path.
     *
     * <p>
     * Runs on the executor. If a partial file exists the download resumes with a
     * {@code Range: bytes=<offset>-} header where {@code offset} equals the current file length.
     * Progress is broadcast in steps of about 1%.
     * </p>
     *
     * @param item request to download (includes url and filename)
     * @throws IOException if the network or file I/O fails
     */
    public final void download(DownloadItem item) throws IOException {
        String id = item.getUniqueId();
        String slug = item.slug;
        // Checked before any network or file work, so a download cancelled while queued opens
        // nothing.
        if (isCancelled(id)) {
            item.describe(getBaseContext());
            return;
        }
        // A malformed URL throws here, before the try, when nothing has been opened yet.
        URL url = new URL(item.url);
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream fileOut = null;
        
        try {
            // openConnection does not connect; every request header must be set before the first
            // call that reads the response, here getContentLength.
            conn = (HttpURLConnection) url.openConnection();
        
            conn.setRequestMethod("GET");
            // Set timeouts to handle socket timeouts gracefully
            conn.setConnectTimeout(30_000); // 30 seconds
            conn.setReadTimeout(30_000); // 30 seconds
            conn.setRequestProperty("User-Agent", "MyVJ-Downloader");
            // Resume if file exists
            String outputPath = item.getLocalPath(getBaseContext());
            File out = new File(outputPath);
            
            // Check if the parent directory exists and is writable
            File parentDir = out.getParentFile();
            if (parentDir == null) {
                throw new IOException("Cannot determine download directory path for: " + item.describe(getBaseContext()));
            }
            
            // Try to create directory if it doesn't exist
            if (!parentDir.exists()) {
                boolean dirCreated = parentDir.mkdirs();
                if (!dirCreated) {
                    throw new IOException("Failed to create download directory: " + parentDir.getAbsolutePath() + " for file: " + item.describe(getBaseContext()));
                }
            }
            
            // Check if directory is writable
            if (!parentDir.canWrite()) {
                throw new IOException("Download directory is not writable: " + parentDir.getAbsolutePath() + " for file: " + item.describe(getBaseContext()));
            }

            long downloadedBytes = 0L;
            boolean range = false;
            // An existing empty file counts as a fresh start and sends no Range header.
            if (out.exists()) {
                downloadedBytes = out.length();
                if (downloadedBytes > 0) {
                    conn.setRequestProperty("Range", "bytes=" + downloadedBytes + "-");
                    range = true;
                }
            }
            // Determine content length
            long contentLength;
            // If Android N+ use getContentLengthLong else fallback
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // This call connects and returns -1 when the length is unknown; for a 206 reply it
                // is the length of the remaining part, not of the whole file.
                contentLength = conn.getContentLengthLong();
            } else {
                contentLength = conn.getContentLength();
            }

            // Give up early when the server reports no length.
            if (contentLength <= 0L) {
                item.describe(getBaseContext());
                // disconnect to release resources
                conn.disconnect();
                return;
            }
            // Starts as Content-Length and is replaced below by the total from Content-Range.
            // Resuming at 4000 of 10000 bytes: Content-Length is 6000, Content-Range is "bytes
            // 4000-9999/10000", so filesize becomes 10000.
            long filesize = contentLength;

                String rangeHeader = conn.getHeaderField("Content-Range");
                if (rangeHeader != null && rangeHeader.contains("/")) {
                    if (!range) {
                        AppUtils.log("we're not resumming, why is there this range header????");
                    }
                    // A total of "*" fails to parse, and filesize stays at the Content-Length.
                    String maybeTotal = rangeHeader.substring(rangeHeader.lastIndexOf("/") + 1);
                    try {
                        long total = Long.parseLong(maybeTotal);
                        if (!range) {AppUtils.log("how come we got this format of content-rage yet we requested full file??");}
                        filesize = total;
                    } catch (NumberFormatException nfe) {
                        // Unexpected, but don't break-logic
                        if (range) {AppUtils.log("how come header missed the ...../[Full_size] when we were resuming");}
                    }
                } else {
                    // No total size in the header: keep the Content-Length as the file size.
                    if (range) {AppUtils.log("?????? how come header missed the ...../[Full_size] when we were resuming");}
                }
            // Only logs; in a normal resume the part length (6000) is below the total (10000).
            if (range && contentLength >= filesize) {
                AppUtils.log("we're resuming but partial content is size is same as full size");
            }
            // Check response code
            int responseCode = conn.getResponseCode();

            // Handle 416 Range Not Satisfiable: the requested range lies past the end of the remote file
            if (responseCode == 416) {
                // Delete the existing file since it's corrupted or larger than remote file
                if (out.exists()) {
                    boolean deleted = out.delete();
                    if (!deleted) {
                        item.describe(getBaseContext());
                    }
                }
                
                // Close current connection
                conn.disconnect();
                
                // Reset connection without Range header to download full file
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(30_000);
                conn.setReadTimeout(30_000);
                conn.setRequestProperty("User-Agent", "MyVJ-Downloader");
                
                // Get response code and content length again
                responseCode = conn.getResponseCode();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    filesize = conn.getContentLengthLong();
                } else {
                    filesize = conn.getContentLength();
                }
                
                if (filesize <= 0L) {
                    item.describe(getBaseContext());
                    conn.disconnect();
                    throw new IOException("Remote File size invalid after retry: " + filesize + " bytes for: " + item.describe(getBaseContext()));
                }
                AppUtils.log("Server returned HTTP_REQUESTED_RANGE_NOT_SATISFIABLE (416). This usually means the existing file is larger than the remote file. Deleting and redownloading...");
                // After the retry only 200 or 206 is accepted; any other code fails the task.
                if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                    AppUtils.log("HTTP error code after retry without range header: " + responseCode);
                    throw new IOException("HTTP error code after retry without range header: " + responseCode);
                }
                
                // Reset downloadedBytes since we're starting fresh
                downloadedBytes = 0L;
                range = false;
            } else if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                // Accept partial content (206) and full content (200)
                AppUtils.log("HTTP error code::: " + responseCode);
                throw new IOException("HTTP error code: " + responseCode);
            }
            // Step 1: If file exists and filesize matches, mark as complete.
            if (out.exists() && filesize > 0L) {
                long existingFileSize = out.length();
                if (existingFileSize == filesize) {
                    // File exists and size matches - mark as complete
                    item.describe(getBaseContext());
                    conn.disconnect();
                    
                    // Notify completion with 100% progress
                    Intent completeIntent = new Intent("ACTION_DOWNLOAD_COMPLETE");
                    completeIntent.putExtra("uniqueId", item.getUniqueId());
                    completeIntent.putExtra("progress", 100);
                    completeIntent.putExtra("bytesDownloaded", existingFileSize);
                    completeIntent.putExtra("totalBytes", filesize);
                    completeIntent.putExtra("slug", slug);
                    LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(completeIntent);
                    return;
                } else if (existingFileSize < filesize) {
                    // File exists but is smaller - continue from current position (already handled Range header above)
                    item.describe(getBaseContext());
                    // A 200 reply carries the whole file, so start over instead of appending.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // With downloadedBytes and range reset, the stream opened below truncates
                        // the file instead of appending the whole body after the old bytes.
                        downloadedBytes = 0L;
                        range = false;
                    }
                } else {
                    // File exists but is larger than expected - delete and start fresh
                    if (!out.delete()) {
                        item.describe(getBaseContext());
                    }
                    AppUtils.log("..File exists but size is larger than expected. Expected: " + filesize + ", existingFileSize: " + existingFileSize  + ". Overwriting... " + item.describe(getBaseContext()));
                    downloadedBytes = 0L;
                    range = false;
                }
            }
            // Open input stream
            in = conn.getInputStream();
            if (in == null) {
                throw new IOException("Failed to get input stream from connection for: " + item.describe(getBaseContext()));
            }
            
            // Check if output stream can be opened
            try {
                // range doubles as the append flag: true writes after the existing bytes, false
                // truncates the file to zero first.
                fileOut = new FileOutputStream(out, range);
            } catch (IOException e) {
                throw new IOException("Failed to create output file: " + out.getAbsolutePath() + " for: " + item.describe(getBaseContext()) + " Error: " + e.getMessage(), e);
            }
            
            // buffer sized for the file and the network
            byte[] data = new byte[bufferSizeFor(filesize)];
            int read;
            // progress tracking
            double lastProgress = 0.0;
            
            int timeoutRetries = 0;
            final int timeoutMaxRetries = 3;
            ProtocolException protocolError = null;

            // Initialize progress if resuming
            if (out.exists() && out.length() > 0 && out.length() < filesize) {
                lastProgress = ((double) out.length() * 100) / filesize;
                downloadedBytes = out.length();
            }
            
            while (true) {
                try {
                    read = in.read(data);
                    if (read == -1) break; // end of stream
                    // Reset only after a successful read, so only consecutive timeouts count:
                    // timeout, timeout, success, timeout leaves the counter at 1.
                    timeoutRetries = 0;
                } catch (SocketTimeoutException e) {
                    timeoutRetries++;
                    item.describe(getBaseContext());
                    // The third timeout in a row fails the task before any cancellation check.
                    if (timeoutRetries >= timeoutMaxRetries) {
                        throw new IOException("Read timed out after " + timeoutMaxRetries + " retries for: " + item.describe(getBaseContext()) + " downloadedBytes=" + downloadedBytes, e);
                    }
                    if (isCancelled(item.getUniqueId())) {
                        // handle cancelation
                        item.describe(getBaseContext());
                        return;
                    }
                    // small backoff before retrying
                    try {
                        Thread.sleep(1500L);
                    } catch (InterruptedException ie) {
                        // Restores the interrupt flag before turning the interruption into an
                        // IOException.
                        Thread.currentThread().interrupt();
                        throw new IOException("Download interrupted while waiting to retry timeout for: " + item.describe(getBaseContext()), ie);
                    }
                    
                    continue;
                } catch (ProtocolException pe) {
                    item.describe(getBaseContext());
                    protocolError = pe;
                    // The loop ends; whether this is a failure is decided below from the file
                    // length.
                    break;
                }

                // Checked after each read and before writing, so a cancelled download does not
                // write the chunk it just read.
                if (isCancelled(item.getUniqueId())) {
                    // handle cancelation
                    item.describe(getBaseContext());
                    return;
                }
                try {
                    fileOut.write(data, 0, read);
                } catch (IOException e) {
                    throw new IOException("Failed to write to file during download: " + out.getAbsolutePath() + " for: " + item.describe(getBaseContext()) + " at byte position: " + downloadedBytes + " Error: " + e.getMessage(), e);
                }

                downloadedBytes += read;
                // avoid division by zero
                if (filesize <= 0L) continue;
                // Percent of the full size including resumed bytes. With filesize 10000 and
                // lastProgress 40, reaching 4100 bytes gives 41.0 and one broadcast reporting 41;
                // a chunk bigger than 1% skips values.
                double progress = ((double) downloadedBytes * 100) / filesize;
                // Broadcast progress in roughly 1% steps
                if (progress - lastProgress >= 1) {
                    lastProgress = progress;
                    int progressPercent = (int) progress;
                    Intent progressIntent = new Intent("ACTION_DOWNLOAD_PROGRESS");
                    progressIntent.putExtra("uniqueId", item.getUniqueId());
                    progressIntent.putExtra("progress", progressPercent);
                    progressIntent.putExtra("bytesDownloaded", downloadedBytes);
                    progressIntent.putExtra("totalBytes", filesize);
                    // Reports whether the id was still in the active set at the moment of this
                    // broadcast.
                    progressIntent.putExtra("inDownloadList", isActive(item.getUniqueId()));
                    progressIntent.putExtra("slug", slug);
                    LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(progressIntent);
                }
            }
            // A protocol error before the whole file arrived is a failure.
            if (protocolError != null) {
                // Length on disk, so it includes the resumed part; FileOutputStream writes
                // straight to the file, so nothing is held back in a buffer.
                long writtenBytes = out.length();
                if (filesize <= 0L || writtenBytes < filesize) {
                    throw new IOException("Unexpected end of stream while downloading: " + item.describe(getBaseContext()) + ". Downloaded: " + writtenBytes + " / " + filesize + " bytes", protocolError);
                }
            }
            item.describe(getBaseContext());
            
            // Verify actual downloaded bytes matches expected filesize
            if (filesize > 0 ) {
                // Any mismatch with the expected size, shorter or longer, deletes the file and
                // reports failure, so the next attempt starts from zero.
                if (out.length() != filesize) {
                    // Incomplete download - mark as failed
                    item.describe(getBaseContext());
                    // Delete the incomplete file
                    if (out.exists()) {
                        if (!out.delete()) {
                            item.describe(getBaseContext());
                        }
                    }
                    Intent failedIntent = new Intent("ACTION_DOWNLOAD_FAILED");
                    failedIntent.putExtra("uniqueId", item.getUniqueId());
                    failedIntent.putExtra("error", "File size mismatch for complete Download");
                    failedIntent.putExtra("slug", slug);
                    LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(failedIntent);
                    return;
                }
                item.describe(getBaseContext());
            }
            
            // Complete download - send final broadcast with 100%
            Intent completeIntent = new Intent("ACTION_DOWNLOAD_COMPLETE");
            completeIntent.putExtra("uniqueId", item.getUniqueId());
            completeIntent.putExtra("progress", 100);
            // On a resume this includes the bytes that were already on disk.
            completeIntent.putExtra("bytesDownloaded", downloadedBytes);
            completeIntent.putExtra("totalBytes", filesize);
            completeIntent.putExtra("slug", slug);
            LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(completeIntent);
        } finally {
            // Ensure all resources are properly closed
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore - we're in finally block
                }
            }
            
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    // ignore - we're in finally block
                }
            }
            
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
    public final boolean isActive(String id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return activeIds.contains(id);
        } else {
            return legacyActiveIds.contains(id);
        }
    }
    /**
     * Each true result from a skip mark consumes it. While deferred, every id reads as cancelled
     * and its mark is cleared too. Otherwise an id no longer in the active set, for example after
     * removeDownload, reads as cancelled.
     */
    public final boolean isCancelled(String id) {
        if (deferred) { 
            skippedIds.remove(id);
            return true;
        } else if (skippedIds.contains(id)) {
            skippedIds.remove(id);
            return true;
        } else { // a download that is no longer active counts as cancelled
            return !isActive(id);
        }
    }
    public final int activeCount() {
        int count;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            count  =  activeIds.size();
        } else {
            count  = legacyActiveIds.size();
        }
        return count;
    }
    /**
     * Only logs a mismatch; nothing is corrected.
     */
    public final void verifyCounts() {
        if (futures.size() != activeCount()) {
            AppUtils.logError();
        }
    }
    @Override
    public final void onDestroy() {
        // Set first, so every download loop that polls isCancelled stops at its next check.
        deferred = true;
        // We must cancel the notification.
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(5001);

        if (commandReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(commandReceiver);
            } catch (IllegalArgumentException e) {
                // ignore, receiver may not be registered
            }
            commandReceiver = null;
        }
        if (executor != null) {
            // shutdown still runs tasks already queued but rejects new ones; because deferred is
            // set, any download that checks isCancelled returns early.
            executor.shutdown();
        }
        super.onDestroy();
    }
    @Override
    public final IBinder onBind(Intent intent) {
        // Every bind gets the same binder created with the service.
        return binder;
    }
}
