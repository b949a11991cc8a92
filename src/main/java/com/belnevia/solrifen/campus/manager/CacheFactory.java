package com.belnevia.solrifen.campus.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.belnevia.solrifen.campus.cache.DataCacheKeyEnum;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;

/**
 * App caches. Small values (flags, ids, times) live in the app's SharedPreferences, typed by the
 * class the caller passes. Larger objects live as JSON in a key-value table of a small database,
 * keyed by {@link DataCacheKeyEnum}.
 */
public class CacheFactory {

    private static final String DB_NAME = "data_cache.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "data_cache";
    private static final String COL_KEY = "cache_key";
    private static final String COL_VALUE = "cache_value";
    private static final String COL_TIME = "update_time";

    private static CacheDbHelper dbHelper;

    private CacheFactory() {
    }

    /**
     * Reads a preference. type is String, boolean, int, long or float (boxed or not); the default
     * comes back when the key is absent.
     */
    @SuppressWarnings("unchecked")
    public static <T> T loadSpCache(String key, Class<T> type, T defValue) {
        SharedPreferences sp = SPCacheUtil.getSharedPreferences();
        if (!sp.contains(key)) {
            return defValue;
        }
        Object value;
        try {
            if (type == String.class) {
                value = sp.getString(key, (String) defValue);
            } else if (type == boolean.class || type == Boolean.class) {
                value = sp.getBoolean(key, defValue != null && (Boolean) defValue);
            } else if (type == int.class || type == Integer.class) {
                value = sp.getInt(key, defValue == null ? 0 : (Integer) defValue);
            } else if (type == long.class || type == Long.class) {
                value = sp.getLong(key, defValue == null ? 0L : (Long) defValue);
            } else if (type == float.class || type == Float.class) {
                value = sp.getFloat(key, defValue == null ? 0F : (Float) defValue);
            } else {
                throw new IllegalArgumentException("unsupported preference type " + type);
            }
        } catch (ClassCastException e) {
            // The key was stored with another type.
            return defValue;
        }
        return (T) value;
    }

    /**
     * Writes a preference of the given type; a null value removes the key.
     */
    public static <T> void refresSpCache(String key, Class<T> type, T value) {
        SharedPreferences.Editor editor = SPCacheUtil.getSharedPreferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (type == String.class) {
            editor.putString(key, (String) value);
        } else if (type == boolean.class || type == Boolean.class) {
            editor.putBoolean(key, (Boolean) value);
        } else if (type == int.class || type == Integer.class) {
            editor.putInt(key, (Integer) value);
        } else if (type == long.class || type == Long.class) {
            editor.putLong(key, (Long) value);
        } else if (type == float.class || type == Float.class) {
            editor.putFloat(key, (Float) value);
        } else {
            throw new IllegalArgumentException("unsupported preference type " + type);
        }
        editor.apply();
    }

    /**
     * The object stored under the key, or null when there is none or it no longer parses.
     */
    public static <T> T loadSingleDBCache(DataCacheKeyEnum key, Class<T> type) {
        Cursor cursor = null;
        try {
            cursor = db().getReadableDatabase().query(TABLE, new String[]{COL_VALUE},
                    COL_KEY + " = ?", new String[]{key.name()}, null, null, null);
            if (cursor.moveToFirst()) {
                return JSON.parseObject(cursor.getString(0), type);
            }
        } catch (RuntimeException e) {
            // A broken entry counts as no cache.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Stores the object (as JSON) under the key, replacing what was there.
     */
    public static void refreshDBCache(DataCacheKeyEnum key, Object value) {
        if (value == null) {
            removewDBCache(key);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COL_KEY, key.name());
        values.put(COL_VALUE, JSON.toJSONString(value));
        values.put(COL_TIME, System.currentTimeMillis());
        db().getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void removewDBCache(DataCacheKeyEnum key) {
        db().getWritableDatabase().delete(TABLE, COL_KEY + " = ?", new String[]{key.name()});
    }

    private static synchronized CacheDbHelper db() {
        if (dbHelper == null) {
            dbHelper = new CacheDbHelper(UIUtils.getContext().getApplicationContext());
        }
        return dbHelper;
    }

    private static class CacheDbHelper extends SQLiteOpenHelper {

        CacheDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                    + COL_KEY + " TEXT PRIMARY KEY, "
                    + COL_VALUE + " TEXT, "
                    + COL_TIME + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only a cache: start over.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
