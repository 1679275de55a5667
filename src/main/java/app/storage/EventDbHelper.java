/*
 * Opens the app's SQLite file at schema version 1. On first creation it builds two tables. The
 * event table has _id plus TEXT columns for the event fields and server_timestamp. The config
 * table holds single param strings.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class EventDbHelper extends SQLiteOpenHelper {

    public EventDbHelper(Context context) {
        // A null CursorFactory means default cursors. The version number decides when onUpgrade is
        // called.
        super(context, "mat.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS leaves any existing table and its rows untouched. AUTOINCREMENT keeps _id
        // rising and never reuses deleted ids, and EventCache.trimConfigs relies on this to find
        // the oldest configs.
        String sb = "CREATE TABLE IF NOT EXISTS event ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "event_id TEXT," +
                "user_id TEXT, " +
                "event_name TEXT, " +
                "page_name TEXT, " +
                "event_type TEXT, " +
                "client_timestamp TEXT, " +
                "server_timestamp TEXT, " +
                "lng TEXT, " +
                "lat TEXT, " +
                "ip TEXT, " +
                "app_name TEXT, " +
                "app_version TEXT, " +
                "app_build_version TEXT, " +
                "sdk_version TEXT, " +
                "platform TEXT, " +
                "platform_version TEXT, " +
                "device_brand TEXT, " +
                "device_model TEXT, " +
                "device_id TEXT, " +
                "guest_id TEXT, " +
                "kwargs TEXT, " +
                "ab_test_id TEXT, " +
                "refer TEXT" +
                ")";

        db.execSQL(sb);

        String sb2 = "CREATE TABLE IF NOT EXISTS config ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "param TEXT" +
                ")";

        db.execSQL(sb2);
    }

    /**
     * Empty, so raising the version number leaves the existing tables as they are.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
