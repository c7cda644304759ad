/*
 * Thin wrapper over one private SharedPreferences file. The getters pass the default through when
 * a key is missing, and each put opens its own editor.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preference file. Every put is written at once.
 */
public class AppPreferences {
    private final SharedPreferences prefs;

    public AppPreferences(Context context, String fileName) {
        // Instances opened with the same file name share the same backing preferences, so each
        // sees the others' writes.
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // commit writes to disk before returning, on the calling thread, and its success result is
        // dropped. Several puts mean several separate writes.
        prefs.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
