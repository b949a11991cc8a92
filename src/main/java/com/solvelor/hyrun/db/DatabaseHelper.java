package com.solvelor.hyrun.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.solvelor.hyrun.entity.HYRunDetailEntity;
import com.solvelor.hyrun.entity.HYRunRuningInfoEntity;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.entity.RunOverviewEntity;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * The run module's ORMLite database (hyrun.db): run details, the run overview, the state of a
 * run in progress and the day's tasks. One helper per process; an upgrade drops the tables and
 * makes them again (they are a cache of the server plus runs not yet uploaded).
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "hyrun.db";
    private static final int DB_VERSION = 1;
    private static final Class<?>[] TABLES = {
            HYRunDetailEntity.class,
            RunOverviewEntity.class,
            HYRunRuningInfoEntity.class,
            HYRunTaskDetailEntity.class
    };

    private static DatabaseHelper instance;

    private final Map<Class<?>, Dao<?, ?>> daos = new HashMap<>();

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("cannot create the run tables", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("cannot drop the run tables", e);
        }
        onCreate(database, connectionSource);
    }

    /** The DAO of an entity class (int id), made once. */
    @SuppressWarnings("unchecked")
    public synchronized <T> Dao<T, Integer> getDataDao(Class<T> clazz) throws SQLException {
        Dao<?, ?> dao = daos.get(clazz);
        if (dao == null) {
            dao = getDao(clazz);
            daos.put(clazz, dao);
        }
        return (Dao<T, Integer>) dao;
    }

    @Override
    public synchronized void close() {
        super.close();
        daos.clear();
    }
}
