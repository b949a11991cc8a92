/*
 * Maps RobotSession objects to rows of the ROBOT_SESSION SQLite table through the hooks that
 * greenDAO's AbstractDao calls. On write, bindValues fills statement parameters 1 to 7 from the
 * entity's getters. On read, readEntity takes columns offset+0 to offset+6 from a cursor, either
 * into a new object through the full constructor or into an existing one through its setters. The
 * id column is an autoincrement key: after an insert, updateKeyAfterInsert stores the generated
 * row id back in the entity, and getKey and hasKey report it. The column order in createTable,
 * Properties, bindValues and readEntity must stay the same.
 */
package com.belnevia.solrifen.plus.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping from RobotSession to ROBOT_SESSION. Property ordinals are the cursor offsets, and
 * bind indexes are the ordinals plus 1.
 */
public class RobotSessionDao extends AbstractDao<RobotSession, Long> {

    public static final String TABLENAME = "ROBOT_SESSION";

    /**
     * Properties of entity RobotSession.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 match the column order in createTable and the cursor offsets in
         * readEntity. Id is the primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Result = new Property(1, String.class, "result", false, "RESULT");
        public final static Property Code = new Property(2, int.class, "code", false, "CODE");
        public final static Property Robot = new Property(3, boolean.class, "robot", false, "ROBOT");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property User = new Property(5, String.class, "user", false, "USER");
        public final static Property ImgUrl = new Property(6, String.class, "imgUrl", false, "IMG_URL");
    }

    public RobotSessionDao(DaoConfig config) {
        super(config);
    }
    
    public RobotSessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "ROBOT_SESSION"
        // (...). Running it against an existing table then does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // code, robot and time are Java primitives and cannot be null, hence NOT NULL. SQLite has
        // no boolean type, so robot is stored as an INTEGER, 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"ROBOT_SESSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RESULT\" TEXT," + // 1: result
                "\"CODE\" INTEGER NOT NULL ," + // 2: code
                "\"ROBOT\" INTEGER NOT NULL ," + // 3: robot
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"USER\" TEXT," + // 5: user
                "\"IMG_URL\" TEXT);"); // 6: imgUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROBOT_SESSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RobotSession entity) {
        // Clearing first matters because a reused statement keeps its earlier bindings. A null
        // field is skipped below, and without this step the previous entity's value would be
        // written in its place. A parameter that is left unbound is NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite assign the next autoincrement key
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(2, result);
        }
        stmt.bindLong(3, entity.getCode());
        // true binds 1 and false binds 0; readEntity reverses this with a != 0 test.
        stmt.bindLong(4, entity.getRobot() ? 1L: 0L);
        stmt.bindLong(5, entity.getTime());
 
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(6, user);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(7, imgUrl);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload above, but for a raw Android SQLiteStatement.
     * The two overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RobotSession entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(2, result);
        }
        stmt.bindLong(3, entity.getCode());
        stmt.bindLong(4, entity.getRobot() ? 1L: 0L);
        stmt.bindLong(5, entity.getTime());
 
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(6, user);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(7, imgUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset+0. A NULL there gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RobotSession readEntity(Cursor cursor, int offset) {
        // The arguments follow the full constructor's order, id through imgUrl. Columns that may
        // be NULL are checked with isNull first, while code, robot and time are read directly
        // because their columns are NOT NULL. For robot, any nonzero value reads as true: 1 gives
        // true, 0 gives false.
        RobotSession entity = new RobotSession( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // result
            cursor.getInt(offset + 2), // code
            cursor.getShort(offset + 3) != 0, // robot
            cursor.getLong(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // user
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // imgUrl
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity in place, from the same offsets as the
     * constructor form, so a refreshed object matches its row.
     */
    @Override
    public void readEntity(Cursor cursor, RobotSession entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResult(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.getInt(offset + 2));
        entity.setRobot(cursor.getShort(offset + 3) != 0);
        entity.setTime(cursor.getLong(offset + 4));
        entity.setUser(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImgUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * Called after an insert with SQLite's row id. For an INTEGER PRIMARY KEY column this is the
     * new _id, and storing it lets later updates and deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(RobotSession entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RobotSession entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(RobotSession entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws a
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Reports that rows of this entity can be updated in place, not only inserted and deleted.
        return true;
    }
    
}
