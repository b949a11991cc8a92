/*
 * Upgrades greenDAO tables in place within one transaction. For each DAO class, in the given
 * order, migrate renames the table aside, has the DAO create the new table, copies the columns
 * both tables share and drops the old copy. Success is reported to the optional callback after the
 * last table. Any exception reports its message instead, and because the transaction was never
 * marked successful, endTransaction rolls every table back.
 */
package com.belnevia.solrifen.plus.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Upgrades greenDAO tables in place: each table is copied aside, recreated by its DAO with the
 * new columns, and the columns both versions share are copied back.
 */
public class GreenDaoMigrationHelper {

    public interface UpdateCallBack {
        void onSuccess();

        void onFail(String msg);
    }

    private final UpdateCallBack mCallBack;

    private GreenDaoMigrationHelper(UpdateCallBack callBack) {
        mCallBack = callBack;
    }

    public static GreenDaoMigrationHelper getInstance(UpdateCallBack callBack) {
        return new GreenDaoMigrationHelper(callBack);
    }

    @SafeVarargs
    public final void migrate(SQLiteDatabase sqliteDatabase, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDatabase);
        db.beginTransaction();
        try {
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                String table = new DaoConfig(db, daoClass).tablename;
                // A leftover _TEMP table is dropped first so the rename cannot collide with it.
                String temp = table + "_TEMP";
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
                // Invokes the DAO's static createTable(Database, boolean) by reflection; false is
                // greenDAO's ifNotExists flag, and the old table has already been renamed away.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
                List<String> columns = columns(db, table);
                // Example: new columns (A, B, C) and old columns (A, B, D) copy only A and B; C is
                // left out of the INSERT.
                columns.retainAll(columns(db, temp));
                if (!columns.isEmpty()) {
                    String list = "\"" + android.text.TextUtils.join("\",\"", columns) + "\"";
                    db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
                }
                db.execSQL("DROP TABLE \"" + temp + "\"");
            }
            db.setTransactionSuccessful();
            if (mCallBack != null) {
                mCallBack.onSuccess();
            }
        } catch (Exception e) {
            if (mCallBack != null) {
                mCallBack.onFail(e.getMessage());
            }
        } finally {
            db.endTransaction();
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        // LIMIT 0 returns no rows; the cursor is used only for its column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            for (String name : cursor.getColumnNames()) {
                columns.add(name);
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
