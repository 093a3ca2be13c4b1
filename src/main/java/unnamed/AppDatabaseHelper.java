/*
 * Creates and upgrades one SQLite table per helper instance, picked by tableIndex: 0 downloads, 1
 * notifications, 2 credentials, 3 playback positions, 4 programs, 5 responses, and any other value
 * the settings table. SQLiteOpenHelper calls onCreate the first time the named database is opened
 * and onUpgrade when the stored version is lower than the one passed in. onUpgrade drops that one
 * table and calls onCreate again. Apart from the autoincrement row keys, every column is VARCHAR,
 * so positions, progress and byte counts are stored as text.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class AppDatabaseHelper extends SQLiteOpenHelper {

    //1-Notifs
    //0-download
    public final int tableIndex;

    public AppDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int tableIndex) {
        super(context, name, factory, version);
        this.tableIndex = tableIndex;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Each CREATE swallows SQLException, so a failed create still lets the database open, but
        // the table is absent and later statements against it fail.
        switch (tableIndex) {
            case 0:
                try {
                    // The status default is taken from
                    // ConstraintStateFormatter.downloadStatusNameOrNull(6) when the table is
                    // created, so it is fixed in the schema until the table is rebuilt. UNIQUE on
                    // content_unique_id and media_url makes an insert that repeats either value
                    // fail.
                    db.execSQL ("create table direct_downloads_table_2 (row_id INTEGER PRIMARY KEY AUTOINCREMENT, media_type VARCHAR,content_unique_id VARCHAR UNIQUE,media_slug VARCHAR, media_url VARCHAR UNIQUE, img_url VARCHAR, title VARCHAR, playback_position VARCHAR DEFAULT '0', episode_title VARCHAR DEFAULT '0', status VARCHAR DEFAULT '" + ConstraintStateFormatter.downloadStatusNameOrNull(6) + "', error VARCHAR DEFAULT '', progress VARCHAR DEFAULT '0', remote_id VARCHAR DEFAULT '', bytes_downloaded VARCHAR DEFAULT '0', total_bytes VARCHAR DEFAULT '0' );");
                } catch (SQLException ignored) {}
                break;
            case 1:
                try {
                    db.execSQL ("create table notifs_table (row_id INTEGER PRIMARY KEY AUTOINCREMENT, notif_data VARCHAR );");
                } catch (SQLException e) {
                    int logPriorityInfo = Log.INFO;
                    e.toString();
                }
                break;
            case 2:
                try {
                    // UNIQUE on credential allows at most one row per credential name; value
                    // defaults to an empty string.
                    db.execSQL ("create table credentials_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, credential VARCHAR UNIQUE,value VARCHAR DEFAULT '' );");
                } catch (SQLException ignored) {}
                break;
            case 3:
                try {
                    // unique_key is the primary key, so each key holds one stored position instead
                    // of one autoincrement row per save.
                    db.execSQL( "create table playback_position_table (unique_key VARCHAR PRIMARY KEY, media_type VARCHAR ,media_slug VARCHAR ,episode_index VARCHAR DEFAULT '',player_current_position VARCHAR, KEY_DURATION_MINUTES VARCHAR, KEY_WATCH_PERCENTAGE VARCHAR, KEY_NUM_REAL_EPISODES VARCHAR );");
                } catch (SQLException ignored) {}
                break;
            case 4:
                try {
                    db.execSQL ("create table programs_table (row_id INTEGER PRIMARY KEY AUTOINCREMENT, program_id VARCHAR UNIQUE );");
                } catch (SQLException ignored) {}
                break;
            case 5:
                try {
                    // UNIQUE on response_key allows only one stored response per key.
                    db.execSQL( "create table responses_table (row_id INTEGER PRIMARY KEY AUTOINCREMENT, response_key VARCHAR UNIQUE,response VARCHAR);");
                } catch (SQLException e) {
                    DatabaseHelper helper = DatabaseHelper.instance;
                    e.toString();
                }
                break;
            default:
                try {
                    db.execSQL( "create table settings_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, setting VARCHAR UNIQUE,value VARCHAR DEFAULT '' );");
                } catch (SQLException ignored) {}
                break;
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade deletes all rows of the selected table. DROP TABLE IF EXISTS tolerates a
        // missing table, and onCreate then rebuilds the empty schema. Unlike the creates, a
        // failing DROP is not caught here and reaches the code opening the database.
        switch (tableIndex) {
            case 0:
                db.execSQL("DROP TABLE IF EXISTS direct_downloads_table_2");
                onCreate(db);
                int log = Log.INFO;
                return;
            case 1:
                db.execSQL("DROP TABLE IF EXISTS notifs_table");
                onCreate(db);
                return;
            case 2:
                SecretsDatabase secrets = SecretsDatabase.instance;
                db.execSQL("DROP TABLE IF EXISTS credentials_table");
                onCreate(db);
                return;
            case 3:
                db.execSQL("DROP TABLE IF EXISTS playback_position_table");
                onCreate(db);
                return;
            case 4:
                db.execSQL("DROP TABLE IF EXISTS programs_table");
                onCreate(db);
                return;
            case 5:
                db.execSQL("DROP TABLE IF EXISTS responses_table");
                onCreate(db);
                return;
            default:
                db.execSQL("DROP TABLE IF EXISTS settings_table");
                onCreate(db);
        }
    }
}
