/*
 * Opens one SQLite database through AppDatabaseHelper and keeps its writable handle in database.
 * The public constructor opens notifs_db with table index 1 on every call, while getInstance opens
 * responses_db with index 5 on first use and returns that same object afterwards.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app's small SQLite databases, in the pattern of ExternalDownloadsDb: one AppDatabaseHelper
 * for one table. new DatabaseHelper(ctx) opens the pending data messages (notifs_table);
 * getInstance(ctx) is the shared cache of server responses (responses_table).
 */
public final class DatabaseHelper {
    public static final int dbVersion = 1;
    @SuppressLint("StaticFieldLeak")
    public static DatabaseHelper instance = null;
    public final Context context;
    public final AppDatabaseHelper openHelper;
    public SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        this(context, "notifs_db", 1);
    }

    private DatabaseHelper(Context context, String name, int tableIndex) {
        this.context = context;
        this.openHelper = new AppDatabaseHelper(context, name, null, dbVersion, tableIndex);
        // The database is opened inside the constructor, so creating a helper may run table
        // creation or upgrade on the calling thread.
        initialize(context);
    }

    /**
     * synchronized makes two threads that call this at the same time share one instance.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the static instance never holds on to an
            // activity.
            instance = new DatabaseHelper(context.getApplicationContext(), "responses_db", 5);
        }
        return instance;
    }

    public final void initialize(Context context) {
        database = openHelper.getWritableDatabase();
    }
}
