package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The database of pending data messages (notifs_table), in the pattern of ExternalDownloadsDb:
 * one AppDatabaseHelper for the one table, opened when the helper is made.
 */
public final class DatabaseHelper {
    public static final int dbVersion = 1;
    @SuppressLint("StaticFieldLeak")
    public static DatabaseHelper instance = null;
    public final Context context;
    public final AppDatabaseHelper openHelper;
    public SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        this.context = context;
        this.openHelper = new AppDatabaseHelper(context, "notifs_db", null, dbVersion, 1);
        initialize(context);
        instance = this;
    }

    public final void initialize(Context context) {
        database = openHelper.getWritableDatabase();
    }
}
