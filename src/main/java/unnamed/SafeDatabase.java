/*
 * Wraps an SQLiteDatabase so that queries, existence checks, inserts and updates report failure
 * through return values (null, false or -1) instead of throwing. Every method is synchronized on
 * this wrapper, so calls through one instance run one at a time, and exists builds on query.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SafeDatabase {
    private SQLiteDatabase database;

    public SafeDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public synchronized Cursor query(String table, String[] columns, String selection,
                                     String[] selectionArgs, String groupBy, String having,
                                     String orderBy, String limit) {
        // With no database or no table name the caller gets null, so every caller must null-check
        // the cursor and close it when done.
        if (database == null || table == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(false, table, columns, selection, selectionArgs, groupBy,
                    having, orderBy, limit);
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failing query also returns null.
            e.printStackTrace();
        }
        return cursor;
    }

    public synchronized boolean exists(String table, String[] columns, String selection,
                                       String[] selectionArgs, String groupBy, String having,
                                       String orderBy, String limit) {
        // Java monitors are reentrant, so this synchronized call to query from exists cannot
        // deadlock.
        Cursor cursor = query(table, columns, selection, selectionArgs, groupBy, having,
                orderBy, limit);
        // moveToFirst is true only when at least one row matched; the cursor is closed on both
        // paths.
        if (cursor != null && cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    public synchronized long insert(String table, String nullColumnHack, ContentValues values) {
        // Empty or missing values are rejected before SQLite is touched, returning -1.
        if (values == null || values.size() == 0 || table == null || database == null) {
            return -1L;
        }
        long insertedRow = -1L;
        try {
            insertedRow = database.insert(table, nullColumnHack, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insertedRow;
    }

    public synchronized boolean update(String table, ContentValues values,
                                       String whereClause, String[] whereArgs) {
        if (database == null || table == null || values == null || values.size() == 0) {
            return false;
        }
        int effectRow = 0;
        try {
            effectRow = database.update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Zero matched rows and a swallowed exception both give false.
        return effectRow > 0;
    }


}
