/*
 * SQLite-backed key-value cache with an expiry per entry, used through one lazily created
 * singleton. Every public method is synchronized and reaches the database through getDb, which
 * reopens it after closeDB. put stores an absolute expiry time, or 0 for an entry that never
 * expires. get deletes an entry it finds expired and returns null for it.
 */
package com.module.basis.system.cache.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

/**
 * 键值数据缓存表（带过期时间）
 */
public class CacheDao {
    private static final String DB_NAME = "basis_cache.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "data_cache";

    private static CacheDao sInstance;

    private CacheOpenHelper mHelper;
    private SQLiteDatabase mDb;

    private CacheDao() {
    }

    public static synchronized CacheDao getInstance() {
        if (sInstance == null) {
            sInstance = new CacheDao();
        }
        return sInstance;
    }

    /**
     * Builds the helper from UIUtils.getContext on first use, then opens the database lazily and
     * reopens it if it was closed.
     */
    private synchronized SQLiteDatabase getDb() {
        if (mDb == null || !mDb.isOpen()) {
            if (mHelper == null) {
                mHelper = new CacheOpenHelper(UIUtils.getContext());
            }
            mDb = mHelper.getWritableDatabase();
        }
        return mDb;
    }

    /**
     * 保存缓存
     *
     * @param cacheTime 有效时长（毫秒），不大于0表示永久有效
     */
    public synchronized void put(String key, String value, long cacheTime) {
        ContentValues values = new ContentValues();
        values.put("cache_key", key);
        values.put("cache_value", value);
        // Stores an absolute deadline: cacheTime 60000 at time T saves T+60000, while 0 or a
        // negative value saves 0, which get treats as never expiring.
        values.put("expire_time", cacheTime > 0 ? System.currentTimeMillis() + cacheTime : 0L);
        // replace relies on cache_key being the primary key, so a second put for the same key
        // overwrites the row.
        getDb().replace(TABLE, null, values);
    }

    /**
     * 读取未过期的缓存，没有返回 null
     */
    public synchronized String get(String key) {
        Cursor cursor = null;
        try {
            cursor = getDb().query(TABLE, new String[]{"cache_value", "expire_time"}, "cache_key = ?",
                    new String[]{key}, null, null, null);
            if (cursor.moveToFirst()) {
                long expire = cursor.getLong(1);
                // Expired means a positive deadline already past; for example, a deadline of 1000
                // read at 1500 deletes the row and returns null.
                if (expire > 0 && expire < System.currentTimeMillis()) {
                    getDb().delete(TABLE, "cache_key = ?", new String[]{key});
                    return null;
                }
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // Query failures are logged only in debug mode and fall through to return null.
            if (LogUtil.DEBUG_MODE) LogUtil.e(e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public synchronized void remove(String key) {
        getDb().delete(TABLE, "cache_key = ?", new String[]{key});
    }

    public synchronized void clear() {
        getDb().delete(TABLE, null, null);
    }

    /**
     * 关闭数据库，下次访问时重新打开
     */
    public synchronized void closeDB() {
        if (mDb != null && mDb.isOpen()) {
            mDb.close();
        }
        // Clearing mDb makes the next getDb call reopen the database through the helper.
        mDb = null;
        if (mHelper != null) {
            mHelper.close();
        }
    }

    private static class CacheOpenHelper extends SQLiteOpenHelper {
        CacheOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                    + " (cache_key TEXT PRIMARY KEY, cache_value TEXT, expire_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade drops the table, so every cached entry is lost when DB_VERSION rises.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
