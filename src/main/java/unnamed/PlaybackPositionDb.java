/*
 * A process-wide holder of one open database on the playback_positions_db file, created on first
 * use by getInstance.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * The playback_position_table database: WatchingMediaTask saves the position of what plays, and
 * the positions are reported to the server from it (ReportPlayBackPositionsWorker).
 */
public final class PlaybackPositionDb {
    public static final int dbVersion = 1;
    public static PlaybackPositionDb instance = null;
    public final Context context;
    public final AppDatabaseHelper openHelper;
    public SQLiteDatabase database;

    public PlaybackPositionDb(Context context) {
        this.context = context;
        // The helper opens the file playback_positions_db at version dbVersion.
        openHelper = new AppDatabaseHelper(context, "playback_positions_db", null, dbVersion, 3);
    }

    /** Only the application context is kept, so the static instance holds no Activity. */
    public static synchronized PlaybackPositionDb getInstance(Context context) {
        // synchronized makes the null check and the assignment one step, so two threads cannot
        // open two helpers.
        if (instance == null) {
            PlaybackPositionDb db = new PlaybackPositionDb(context.getApplicationContext());
            try {
                // The database is opened at once. If this throws SQLException, the method returns
                // null and leaves instance null, so the next call tries again, and callers must
                // handle null.
                db.database = db.openHelper.getWritableDatabase();
            } catch (SQLException e) {
                e.toString();
                return null;
            }
            instance = db;
        }
        return instance;
    }
}
