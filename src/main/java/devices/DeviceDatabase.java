/*
 * Keeps user-given device names in a SQLite table keyed by MAC. addDevice writes and getDeviceName
 * reads. Both open the database through the helper and close it before returning, so no connection
 * outlives a call.
 */
package devices;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * The names given to devices, one per MAC. Saving a MAC again replaces its name. Each call
 * closes its connection, since the list screen makes a new adapter (and instance) on each poll.
 */
public class DeviceDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "devices.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_DEVICES = "devices";
    private static final String COLUMN_MAC = "mac";
    private static final String COLUMN_NAME = "name";

    public DeviceDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making mac the primary key is what lets the replace conflict rule in addDevice
        // overwrite, so one MAC never has two names.
        db.execSQL("CREATE TABLE " + TABLE_DEVICES + " (" + COLUMN_MAC + " TEXT PRIMARY KEY, "
                + COLUMN_NAME + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards all saved names and rebuilds an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEVICES);
        onCreate(db);
    }

    public void addDevice(SavedDevice device) {
        Log.i("DeviceDatabase", "addDevice: " + device.getMac());
        ContentValues values = new ContentValues();
        values.put(COLUMN_MAC, device.getMac());
        values.put(COLUMN_NAME, device.getName());
        SQLiteDatabase db = getWritableDatabase();
        // A second save of the same MAC deletes the old row and inserts the new one.
        db.insertWithOnConflict(TABLE_DEVICES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /**
     * The saved name of this MAC, or null when none was saved.
     */
    public String getDeviceName(String mac) {
        SQLiteDatabase db = getReadableDatabase();
        try (Cursor cursor = db.query(TABLE_DEVICES, new String[]{COLUMN_NAME},
                COLUMN_MAC + " = ?", new String[]{mac}, null, null, null)) {
            // moveToFirst is false on an empty result, so an unknown MAC gives null. The cursor
            // closes before the finally block closes the database.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            db.close();
        }
    }
}
