/*
 * Sets up the greenDAO database at schema version 6 for five entity DAOs. The constructor
 * registers each DAO class, which builds the configuration map that newSession hands to every
 * DaoSession, and createAllTables and dropAllTables walk the same five DAOs. OpenHelper creates
 * all tables when the database is new, and DevOpenHelper handles any version increase by dropping
 * and recreating everything. newDevSession chains these steps: it opens a writable database, wraps
 * it in a DaoMaster and opens a session.
 */
package com.belnevia.solrifen.plus.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed to every helper and to AbstractDaoMaster. Android runs onUpgrade only
     * when the stored version is lower than this number, so a table change that keeps the same
     * value leaves existing databases on the old layout.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BoyaChatReplyDbItemDao.createTable(db, ifNotExists);
        InnerInfoDao.createTable(db, ifNotExists);
        NewsRecordDao.createTable(db, ifNotExists);
        RobotSessionDao.createTable(db, ifNotExists);
        TeacherNoticeDbItemDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BoyaChatReplyDbItemDao.dropTable(db, ifExists);
        InnerInfoDao.dropTable(db, ifExists);
        NewsRecordDao.dropTable(db, ifExists);
        RobotSessionDao.dropTable(db, ifExists);
        TeacherNoticeDbItemDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false means plain CREATE TABLE without IF NOT EXISTS. That works here
            // because onCreate runs only for a freshly created database.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Discards every row in all five tables on any version increase, then rebuilds the tables
         * through onCreate. dropAllTables is called with ifExists true, so a missing table does
         * not abort the upgrade.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BoyaChatReplyDbItemDao.class);
        registerDaoClass(InnerInfoDao.class);
        registerDaoClass(NewsRecordDao.class);
        registerDaoClass(RobotSessionDao.class);
        registerDaoClass(TeacherNoticeDbItemDao.class);
    }
    
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
