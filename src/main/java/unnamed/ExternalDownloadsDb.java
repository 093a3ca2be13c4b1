/*
 * Stores download records in one SQLite table: media metadata, a status saved by name, progress
 * text and byte counts. getInstance creates a single shared object from the application context
 * and opens it through openDatabase, and ensureOpen reopens the handle when it is closed; every
 * query and write method uses database directly and needs it open first. The read methods map rows
 * through the same fifteen-column projection into DownloadItem and turn the status name back into
 * a number with ConstraintStateFormatter. insertDownload, updateProgress and updateStatus catch a
 * full disk and send ACTION_NO_SPACE as a local broadcast instead of throwing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renlera.App;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public final class ExternalDownloadsDb {
    /**
     * Column constants; the projections below list them in a fixed order, and the cursor reads
     * rely on those positions 0 to 14, so reordering a projection shifts every index.
     */
    private static final String DIRECT_DOWNLOADS_TABLE = "direct_downloads_table_2";
    private static final String DIRECT_DOWNLOADS_TABLE_ID = "row_id";
    private static final String DIRECT_DOWNLOADS_TABLE_MEDIA_TYPE = "media_type";
    private static final String DIRECT_DOWNLOADS_TABLE_UNIQUE_ID = "content_unique_id";
    private static final String DIRECT_DOWNLOADS_TABLE_MEDIA_SLUG = "media_slug";
    private static final String DOWNLOADS_TABLE_MEDIA_URL = "media_url";
    private static final String DIRECT_DOWNLOADS_TABLE_MEDIA_IMAGE_URL = "img_url";
    private static final String DIRECT_DOWNLOADS_TABLE_MEDIA_TITLE = "title";
    private static final String POSITION_COLUMN_NAME = "playback_position";
    private static final String EPISODE_TITLE_COLUMN_NAME = "episode_title";
    private static final String DOWNLOAD_ITEM_STATUS_COLUMN_NAME = "status";
    private static final String ERROR_MESSAGE_COLUMN_NAME = "error";
    private static final String DOWNLOAD_PROGRESS_COLUMN_NAME = "progress";
    private static final String REMOTE_ID_COLUMN_NAME = "remote_id";
    private static final String BYTES_DOWNLOADED_COLUMN_NAME = "bytes_downloaded";
    private static final String TOTAL_BYTES_COLUMN_NAME = "total_bytes";

    /**
     * Result codes of insertDownload; it can also return 231 when features are not allowed and 0
     * after a full-disk error.
     */
    private static final int ALREADY_EXITS = 1;
    private static final int ITEM_INSERTED = 2;
    private static final int TRAILER_LIMIT_REACHED = 3;

    /**
     * Schema version handed to the helper together with the database file name.
     */
    public static final int dbVersion = 17;
    public final Context context;
    @SuppressLint("StaticFieldLeak")
    public static ExternalDownloadsDb instance = null;
    /**
     * Stays null until openDatabase succeeds, and every query assumes it has been set.
     */
    public SQLiteDatabase database;

    public final AppDatabaseHelper openHelper;

    public ExternalDownloadsDb(Context context) {
        this.context = context;
        // The constructor only prepares the helper; no database file is opened until openDatabase
        // runs.
        openHelper = new AppDatabaseHelper(context, "external_downloads_db_2", null, dbVersion, 0);
    }

    /**
     * On the first call it creates and opens the instance; if opening fails it resets instance to
     * null and returns null, so the next call tries again. Later calls run ensureOpen and return
     * the instance whatever ensureOpen reports.
     */
    public static ExternalDownloadsDb getInstance(Context context) {
        if (instance == null) {
            instance = new ExternalDownloadsDb(context.getApplicationContext());
            if (instance.openDatabase() == 0) {
                return instance;
            }
            instance = null;
            return null;

        } else {
            instance.ensureOpen();
        }
        return instance;
    }

    /**
     * Matches the argument against media_slug and returns true only when rows exist and every
     * returned status converts to 1; for example, statuses 1 and 1 give true, while 1 and 6 give
     * false.
     */
    public final boolean isMediaDownloaded(String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        Cursor cursor = null;
        try {
            // The query is distinct over status alone, so equal statuses collapse into one row and
            // the result depends only on which statuses occur.
            String[] projection = {"status"};
            cursor = database.query(true, DIRECT_DOWNLOADS_TABLE, projection, "media_slug" + "=?", new String[]{url}, null, null, null, null);
            if (cursor == null) {
                return false;
            }
            if (cursor.getCount() == 0) {
                return false;
            }
            cursor.moveToFirst();
            int videoFiles = 0;
            int total = cursor.getCount();
            do {
                int status;
                try {
                    // A status that can't be read or converted counts as not downloaded.
                    status = ConstraintStateFormatter.downloadStatusFromName(cursor.getString(0));
                } catch (CursorIndexOutOfBoundsException | IllegalArgumentException ignored) {
                    return false;
                }
                if (status != 1) {
                    return false;
                }
                videoFiles++;

            } while (cursor.moveToNext());
            return videoFiles == total;

        } catch (SQLException sqlException) {
            // SQL errors reach the caller, and the finally block still closes the cursor.
            throw sqlException;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Removes every row with this unique id; unlike the insert and update methods, it has no
     * full-disk handling.
     */
    public final void deleteDownload(String videoUniqueId) {
        database.delete(DIRECT_DOWNLOADS_TABLE, DIRECT_DOWNLOADS_TABLE_UNIQUE_ID + " = ? ", new String[]{videoUniqueId});
    }

    /**
     * Reads just the row id with a limit of one, so it answers whether any row has this unique id
     * without loading the record.
     */
    public final boolean hasDownload(String uniqueId) {
        Cursor cursor = null;
        try {
            cursor = database.query(true, DIRECT_DOWNLOADS_TABLE, new String[]{DIRECT_DOWNLOADS_TABLE_ID}, DIRECT_DOWNLOADS_TABLE_UNIQUE_ID + "=?", new String[]{uniqueId}, null, null, null, "1");
            return cursor.getCount() > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reopens only when the handle is null or closed, and returns true when it was already open or
     * the reopen succeeds. Any exception is wrapped, reported to Crashlytics and turned into
     * false.
     */
    public final boolean ensureOpen() {
        try {
            if (database == null || !database.isOpen()) {
                return openDatabase() == 0;
            }

        } catch (Exception e) {
            Exception ex = new Exception("ExternalDownloadsDb_3 ensureDbIsReady failed", e);
            FirebaseCrashlytics.getInstance().recordException(new Exception(ex));
            return false;
        }
        return true;
    }


    /**
     * Returns every stored download as a DownloadItem, newest row id first, with an empty list
     * when the table has no rows.
     */
    public final ArrayList<DownloadItem> getAllDownloads() {
        ArrayList<DownloadItem> downloadItems = new ArrayList<>();
        String[] projection = {
                DIRECT_DOWNLOADS_TABLE_ID,
                DIRECT_DOWNLOADS_TABLE_MEDIA_TYPE,
                DIRECT_DOWNLOADS_TABLE_UNIQUE_ID,
                DIRECT_DOWNLOADS_TABLE_MEDIA_SLUG,
                DOWNLOADS_TABLE_MEDIA_URL,
                DIRECT_DOWNLOADS_TABLE_MEDIA_IMAGE_URL,
                DIRECT_DOWNLOADS_TABLE_MEDIA_TITLE,
                POSITION_COLUMN_NAME,
                EPISODE_TITLE_COLUMN_NAME,
                DOWNLOAD_ITEM_STATUS_COLUMN_NAME,
                ERROR_MESSAGE_COLUMN_NAME,
                DOWNLOAD_PROGRESS_COLUMN_NAME,
                REMOTE_ID_COLUMN_NAME,
                BYTES_DOWNLOADED_COLUMN_NAME,
                TOTAL_BYTES_COLUMN_NAME
        };
        // Ordering by row_id DESC puts the most recently inserted rows first.
        Cursor cursor = database.query(true, DIRECT_DOWNLOADS_TABLE, projection, null, null, null, null, DIRECT_DOWNLOADS_TABLE_ID + " DESC ", null);
        if (cursor == null || cursor.getCount() < 1) {
            return downloadItems;
        }
        cursor.getCount();
        cursor.moveToFirst();
        do {
            try {
                int mediaType = cursor.getInt(1);
                String mediaUniqueId = cursor.getString(2);
                String mediaSlug = cursor.getString(3);
                String mediaUrl = cursor.getString(4);
                String mediaImageUrl = cursor.getString(5);
                String mediaTitle = cursor.getString(6);
                String episodeTitle = cursor.getString(8);
                int itemId = cursor.getInt(0);
                String statusStr = cursor.getString(9);
                // The status column holds a name written by downloadStatusName; it is converted
                // back to the numeric status here.
                int status = ConstraintStateFormatter.downloadStatusFromName(statusStr);
                String errorMessage = cursor.getString(10);
                String progress = cursor.getString(11);
                String remoteId = cursor.getString(12);
                long bytesDownloaded = cursor.getLong(13);
                long totalBytes = cursor.getLong(14);

                DownloadItem downloadItem = new DownloadItem(mediaType, mediaUniqueId, mediaSlug, mediaUrl, mediaImageUrl, mediaTitle, episodeTitle, status, errorMessage, progress, remoteId, bytesDownloaded, totalBytes);
                downloadItems.add(downloadItem);
                // Only this method binds items to the context; the single-item lookups and
                // getDownloadsBySlug return unbound items.
                downloadItem.bindContext(context);

            } catch (CursorIndexOutOfBoundsException ignored) {
            }
        } while (cursor.moveToNext());
        cursor.close();
        downloadItems.size();
        return downloadItems;
    }


    @Nullable
    public final DownloadItem getDownloadByUniqueId(String uniqueId) {
        DownloadItem downloadItem = null;
        Cursor cursor = database.query(true, DIRECT_DOWNLOADS_TABLE, new String[]{DIRECT_DOWNLOADS_TABLE_ID, DIRECT_DOWNLOADS_TABLE_MEDIA_TYPE, DIRECT_DOWNLOADS_TABLE_UNIQUE_ID, DIRECT_DOWNLOADS_TABLE_MEDIA_SLUG, DOWNLOADS_TABLE_MEDIA_URL, DIRECT_DOWNLOADS_TABLE_MEDIA_IMAGE_URL, DIRECT_DOWNLOADS_TABLE_MEDIA_TITLE, POSITION_COLUMN_NAME, EPISODE_TITLE_COLUMN_NAME, DOWNLOAD_ITEM_STATUS_COLUMN_NAME, ERROR_MESSAGE_COLUMN_NAME, DOWNLOAD_PROGRESS_COLUMN_NAME, REMOTE_ID_COLUMN_NAME, BYTES_DOWNLOADED_COLUMN_NAME, TOTAL_BYTES_COLUMN_NAME}, DIRECT_DOWNLOADS_TABLE_UNIQUE_ID + "=?", new String[]{uniqueId}, null, null, null, null);
        if (cursor == null || cursor.getCount() != 1) {
            return null;
        }
        cursor.moveToFirst();
        // With the count checked to be 1, the loop body runs once.
        do {
            try {
                int mediaType = cursor.getInt(1);
                String mediaUniqueId = cursor.getString(2);
                String mediaSlug = cursor.getString(3);
                String mediaUrl = cursor.getString(4);
                String mediaImageUrl = cursor.getString(5);
                String mediaTitle = cursor.getString(6);
                String episodeTitle = cursor.getString(8);
                int itemId = cursor.getInt(0);
                String statusStr = cursor.getString(9);
                int status = ConstraintStateFormatter.downloadStatusFromName(statusStr);
                String errorMessage = cursor.getString(10);
                String progress = cursor.getString(11);
                String remoteId = cursor.getString(12);
                long bytesDownloaded = cursor.getLong(13);
                long totalBytes = cursor.getLong(14);

                downloadItem = new DownloadItem(mediaType, mediaUniqueId, mediaSlug, mediaUrl, mediaImageUrl, mediaTitle, episodeTitle, status, errorMessage, progress, remoteId, bytesDownloaded, totalBytes);

            } catch (CursorIndexOutOfBoundsException ignored) {
            }
        } while (cursor.moveToNext());
        cursor.close();
        return downloadItem;
    }

    @Nullable
    public final DownloadItem getDownloadByUrl(String url) {
        DownloadItem downloadItem = null;
        if (url.contains("?")) {
            int index = url.indexOf('?');
            url = url.substring(0, index);
        } else if (!url.startsWith("https://media-cdn.example/")) {
            AppUtils.logError("INVALID_URL:" + url);
        }
        // The limit of "1" means the count is 0 or 1, so a later row with the same prefix is never
        // returned.
        Cursor cursor = database.query(true, DIRECT_DOWNLOADS_TABLE, new String[]{DIRECT_DOWNLOADS_TABLE_ID, DIRECT_DOWNLOADS_TABLE_MEDIA_TYPE, DIRECT_DOWNLOADS_TABLE_UNIQUE_ID, DIRECT_DOWNLOADS_TABLE_MEDIA_SLUG, DOWNLOADS_TABLE_MEDIA_URL, DIRECT_DOWNLOADS_TABLE_MEDIA_IMAGE_URL, DIRECT_DOWNLOADS_TABLE_MEDIA_TITLE, POSITION_COLUMN_NAME, EPISODE_TITLE_COLUMN_NAME, DOWNLOAD_ITEM_STATUS_COLUMN_NAME, ERROR_MESSAGE_COLUMN_NAME, DOWNLOAD_PROGRESS_COLUMN_NAME, REMOTE_ID_COLUMN_NAME, BYTES_DOWNLOADED_COLUMN_NAME, TOTAL_BYTES_COLUMN_NAME}, "media_url" + " LIKE ? ", new String[]{url + "%"}, null, null, null, "1");
        if (cursor == null || cursor.getCount() != 1) {
            return null;
        }
        cursor.moveToFirst();
        do {
            try {
                int mediaType = cursor.getInt(1);
                String mediaUniqueId = cursor.getString(2);
                String mediaSlug = cursor.getString(3);
                String mediaUrl = cursor.getString(4);
                String mediaImageUrl = cursor.getString(5);
                String mediaTitle = cursor.getString(6);
                String episodeTitle = cursor.getString(8);
                int itemId = cursor.getInt(0);
                String statusStr = cursor.getString(9);
                int status = ConstraintStateFormatter.downloadStatusFromName(statusStr);
                String errorMessage = cursor.getString(10);
                String progress = cursor.getString(11);
                String remoteId = cursor.getString(12);
                long bytesDownloaded = cursor.getLong(13);
                long totalBytes = cursor.getLong(14);

                downloadItem = new DownloadItem(mediaType, mediaUniqueId, mediaSlug, mediaUrl, mediaImageUrl, mediaTitle, episodeTitle, status, errorMessage, progress, remoteId, bytesDownloaded, totalBytes);

            } catch (CursorIndexOutOfBoundsException ignored) {
            }
        } while (cursor.moveToNext());
        cursor.close();
        return downloadItem;
    }


    /**
     * Returns every row with this slug, newest row id first, without binding the items to the
     * context.
     */
    public final ArrayList<DownloadItem> getDownloadsBySlug(String slug) {

        ArrayList<DownloadItem> downloadItems = new ArrayList<>();
        Cursor cursor = database.query(true, DIRECT_DOWNLOADS_TABLE, new String[]{DIRECT_DOWNLOADS_TABLE_ID, DIRECT_DOWNLOADS_TABLE_MEDIA_TYPE, DIRECT_DOWNLOADS_TABLE_UNIQUE_ID, DIRECT_DOWNLOADS_TABLE_MEDIA_SLUG, DOWNLOADS_TABLE_MEDIA_URL, DIRECT_DOWNLOADS_TABLE_MEDIA_IMAGE_URL, DIRECT_DOWNLOADS_TABLE_MEDIA_TITLE, POSITION_COLUMN_NAME, EPISODE_TITLE_COLUMN_NAME, DOWNLOAD_ITEM_STATUS_COLUMN_NAME, ERROR_MESSAGE_COLUMN_NAME, DOWNLOAD_PROGRESS_COLUMN_NAME, REMOTE_ID_COLUMN_NAME, BYTES_DOWNLOADED_COLUMN_NAME, TOTAL_BYTES_COLUMN_NAME}, "media_slug" + "=?", new String[]{slug}, null, null, DIRECT_DOWNLOADS_TABLE_ID + " DESC ", null);

        // With no matching rows, moveToFirst fails, the first read throws
        // CursorIndexOutOfBoundsException, which is caught, and moveToNext returns false, so an
        // empty list comes back.
        cursor.moveToFirst();
        do {
            try {
                int mediaType = cursor.getInt(1);
                String mediaUniqueId = cursor.getString(2);
                String mediaSlug = cursor.getString(3);
                String mediaUrl = cursor.getString(4);
                String mediaImageUrl = cursor.getString(5);
                String mediaTitle = cursor.getString(6);
                String episodeTitle = cursor.getString(8);
                int itemId = cursor.getInt(0);
                String statusStr = cursor.getString(9);
                int status = ConstraintStateFormatter.downloadStatusFromName(statusStr);
                String errorMessage = cursor.getString(10);
                String progress = cursor.getString(11);
                String remoteId = cursor.getString(12);
                long bytesDownloaded = cursor.getLong(13);
                long totalBytes = cursor.getLong(14);

                DownloadItem downloadItem = new DownloadItem(mediaType, mediaUniqueId, mediaSlug, mediaUrl, mediaImageUrl, mediaTitle, episodeTitle, status, errorMessage, progress, remoteId, bytesDownloaded, totalBytes);
                downloadItems.add(downloadItem);
            } catch (CursorIndexOutOfBoundsException ignored) {
            }
        } while (cursor.moveToNext());
        cursor.close();
        return downloadItems;
    }

    /**
     * A null slug is only logged and the row is still written; media types 5 and 6 are refused
     * with TRAILER_LIMIT_REACHED before any write.
     */
    public final int insertDownload(int mediaType, String mediaUniqueId, String mediaSlug, String mediaUrl, String mediaImageUrl, String mediaTitle, String mediaEpisodeTitle, String remoteId) {
        if (mediaSlug == null) {
            AppUtils.logError("set slug....");
        }
        String savedUrl = mediaUrl;
        // When features are not allowed, 231 is returned before anything is written.
        if (!App.allFeaturesAllowed) {
            return 231;
        }
        if (mediaType == 5 || mediaType == 6) {
            AppUtils.logError("no more trailer saving");
            return TRAILER_LIMIT_REACHED;
        }
        ContentValues values = new ContentValues();
        values.put(DIRECT_DOWNLOADS_TABLE_MEDIA_TYPE, mediaType);
        values.put(DIRECT_DOWNLOADS_TABLE_UNIQUE_ID, mediaUniqueId);
        values.put(DIRECT_DOWNLOADS_TABLE_MEDIA_SLUG, mediaSlug);
        values.put(DOWNLOADS_TABLE_MEDIA_URL, savedUrl);
        values.put(DIRECT_DOWNLOADS_TABLE_MEDIA_IMAGE_URL, mediaImageUrl);
        values.put(DIRECT_DOWNLOADS_TABLE_MEDIA_TITLE, mediaTitle);
        values.put(EPISODE_TITLE_COLUMN_NAME, mediaEpisodeTitle);
        // New rows start with the name of status 6, an empty error, zero progress and zero byte
        // counts.
        values.put(DOWNLOAD_ITEM_STATUS_COLUMN_NAME, ConstraintStateFormatter.downloadStatusName(6));
        values.put(ERROR_MESSAGE_COLUMN_NAME, "");
        values.put(DOWNLOAD_PROGRESS_COLUMN_NAME, String.valueOf(0));
        values.put(REMOTE_ID_COLUMN_NAME, remoteId);
        values.put(BYTES_DOWNLOADED_COLUMN_NAME, String.valueOf(0L));
        values.put(TOTAL_BYTES_COLUMN_NAME, String.valueOf(0L));
        try {
            // With CONFLICT_IGNORE, the insert returns -1 instead of throwing when a constraint
            // rejects the row. The update then overwrites the row with the same unique id using
            // these fresh values, which also resets its status and progress.
            int dbRowId = (int) database.insertWithOnConflict(DIRECT_DOWNLOADS_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            if (dbRowId <= 0) {
                // the row already exists, so refresh it instead
                database.update(DIRECT_DOWNLOADS_TABLE, values, "content_unique_id=?", new String[]{mediaUniqueId});
                return ALREADY_EXITS;
            }
            return ITEM_INSERTED;

        } catch (SQLiteFullException sqlEx) {
            // On a full disk, sends ACTION_NO_SPACE as a local broadcast and falls through to
            // return 0.
            Intent badgeIntent = new Intent("ACTION_NO_SPACE");
            LocalBroadcastManager.getInstance(context).sendBroadcast(badgeIntent);
        }
        return 0;
    }


    /**
     * Returns 0 when a writable database is obtained and 1 on failure, and callers compare the
     * result with 0.
     */
    public final int openDatabase() {
        try {
            database = openHelper.getWritableDatabase();
            return 0;
        } catch (NullPointerException | SQLException exception) {
            // Only the downgrade failure sets the KEY_DB_HAS_DOWNGRADE_ERROR preference and
            // broadcasts ACTION_CLEAR_APP_DATA; other failures just return 1.
            if (exception.getMessage() != null && exception.getMessage().startsWith("Can't downgrade database from version")) {
                AppUtils.putPrefString(context, "KEY_DB_HAS_DOWNGRADE_ERROR", String.valueOf(true));
                Intent badgeIntent = new Intent("ACTION_CLEAR_APP_DATA");
                LocalBroadcastManager.getInstance(context).sendBroadcast(badgeIntent);
            }
            return 1;
        }
    }


    /**
     * Matches rows by content unique id; an id with no row updates nothing and reports nothing.
     */
    public final void updateProgress(int progress, String id, long bytesDownloaded, long totalBytes) {
        ContentValues values = new ContentValues();
        values.put(DOWNLOAD_PROGRESS_COLUMN_NAME, progress);
        values.put(BYTES_DOWNLOADED_COLUMN_NAME, bytesDownloaded);
        values.put(TOTAL_BYTES_COLUMN_NAME, totalBytes);
        try {
            database.update(DIRECT_DOWNLOADS_TABLE, values, "content_unique_id=?", new String[]{id});

        } catch (SQLiteFullException e) {
            Intent badgeIntent = new Intent("ACTION_NO_SPACE");
            LocalBroadcastManager.getInstance(context).sendBroadcast(badgeIntent);
        }
    }

    public final void updateStatus(int status, String id) {
        ContentValues values = new ContentValues();
        // Stores the status by name, the same form that the read methods convert back with
        // downloadStatusFromName.
        values.put(DOWNLOAD_ITEM_STATUS_COLUMN_NAME, ConstraintStateFormatter.downloadStatusName(status));
        try {
            database.update(DIRECT_DOWNLOADS_TABLE, values, "content_unique_id=?", new String[]{id});

        } catch (SQLiteFullException e) {
            Intent badgeIntent = new Intent("ACTION_NO_SPACE");
            LocalBroadcastManager.getInstance(context).sendBroadcast(badgeIntent);
        }
    }


}
