/*
 * Process-wide holder of a writable SQLite database, "secrets_database", storing credential and
 * value pairs in credentials_table. getInstance creates it lazily from the application context and
 * opens the database. If opening fails, it clears the singleton and returns null; on a downgrade
 * error it also stores a preference flag and broadcasts ACTION_CLEAR_APP_DATA locally.
 * saveCredential inserts or updates one row and broadcasts ACTION_NO_SPACE when storage is full.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class SecretsDatabase {
    /**
     * Set before the database is opened and reset to null when opening fails, so a later call
     * tries again.
     */
    public static SecretsDatabase instance;
    public SQLiteDatabase database;
    public final Context context;
    public final AppDatabaseHelper helper;

    static {
        ">>>".concat(SecretsDatabase.class.getSimpleName());
    }

    public SecretsDatabase(Context context) {
        this.context = context;
        this.helper = new AppDatabaseHelper(context, "secrets_database", null, 1, 2);
    }

    public static SecretsDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an activity.
            Context applicationContext = context.getApplicationContext();
            SecretsDatabase secretsDatabase = new SecretsDatabase(applicationContext);
            instance = secretsDatabase;
            try {
                secretsDatabase.database = secretsDatabase.helper.getWritableDatabase();
            } catch (NullPointerException | SQLException e) {
                String message = e.getMessage();
                // This prefix is the SQLiteOpenHelper message for a file whose version is newer
                // than the one requested.
                if (message != null && message.startsWith("Can't downgrade database from version")) {
                    AppUtils.putPrefString(applicationContext, "KEY_DB_HAS_DOWNGRADE_ERROR", String.valueOf(true));
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(new Intent("ACTION_CLEAR_APP_DATA"));
                }
                e.getMessage();
                String[] strArr = AppUtils.logTags;
                instance = null;
                // Callers must handle null, which this method returns whenever the database cannot
                // be opened.
                return null;
            }
        }
        return instance;
    }

    /**
     * Keyed by the credential column: saving ("token", "b") over an existing "token" row makes the
     * insert return -1, and the row is then updated to "b"; database must have been opened by
     * getInstance.
     */
    public final void saveCredential(String str, String str2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("credential", str);
        contentValues.put("value", str2);
        try {
            // 4 is CONFLICT_IGNORE: an existing row makes the insert fail, so it is updated instead
            if (((int) this.database.insertWithOnConflict("credentials_table", null, contentValues, 4)) == -1) {
                this.database.update("credentials_table", contentValues, "credential=?", new String[]{str});
            }
        } catch (SQLiteFullException e) {
            e.toString();
            String[] strArr = AppUtils.logTags;
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("ACTION_NO_SPACE"));
        }
    }
}
