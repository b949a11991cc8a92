/*
 * Caches one wrapper per preference file name in a static map, so repeated lookups of a name share
 * one SharedPreferences object. Reads return the default for a missing key, and writes go through
 * apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** Named preference files, one instance per name. */
public final class PreferenceStore {

    /**
     * Keyed by file name only, so the context passed on later calls for a cached name is ignored.
     */
    private static final Map<String, PreferenceStore> STORES = new HashMap<>();

    private final SharedPreferences prefs;

    private PreferenceStore(Context context, String name) {
        this.prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance(Context context, String name) {
        PreferenceStore store = STORES.get(name);
        if (store == null) {
            store = new PreferenceStore(context, name);
            STORES.put(name, store);
        }
        return store;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * apply writes to disk in the background, but a read right after it already sees the new value
     * in memory.
     */
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
