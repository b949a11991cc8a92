package com.belnevia.solrifen.campus.application;

import com.module.basis.system.boot.BasisApplication;
import com.belnevia.solrifen.plus.model.DaoMaster;
import com.belnevia.solrifen.plus.model.DaoSession;

import unnamed.ActivityTracker;
import unnamed.DatabaseHelper2;

/**
 * The app's Application: tracks activities before any starts and opens the greenDAO session
 * (teacher notices, news records, robot sessions, inner messages, Boya replies).
 */
public class MyApplication extends BasisApplication {

    private static final String DB_NAME = "campus.db";

    private static MyApplication mApplication;

    private DaoSession mDaoSession;

    public static MyApplication getApplication() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        ActivityTracker.init(this);
    }

    /**
     * Opened on first use; the helper upgrades an older schema in place.
     */
    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            DatabaseHelper2 helper = new DatabaseHelper2(this, DB_NAME);
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }
}
