/*
 * Creates and drops the NEWS_RECORD table and converts between its rows and NewsRecord objects for
 * greenDAO's AbstractDao. Writes go through bindValues, reads through readKey and the two
 * readEntity methods, and the row id SQLite generates is copied back into the entity by
 * updateKeyAfterInsert. The column order _id, USER_ID, HEADLINE_ID has to stay the same in
 * createTable, Properties, both bindValues methods and both readEntity methods.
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
 * greenDAO mapping from NewsRecord to NEWS_RECORD. Property ordinals are the cursor offsets, and bind
 * indexes are the ordinals plus 1.
 */
public class NewsRecordDao extends AbstractDao<NewsRecord, Long> {

    public static final String TABLENAME = "NEWS_RECORD";

    /**
     * Properties of entity NewsRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with true marks _id as the primary key property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property HeadlineId = new Property(2, String.class, "headlineId", false, "HEADLINE_ID");
    }

    public NewsRecordDao(DaoConfig config) {
        super(config);
    }
    
    public NewsRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"HEADLINE_ID\" TEXT);"); // 2: headlineId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsRecord entity) {
        // A null field skips its bind, so clearing first makes that parameter NULL instead of
        // keeping the value bound for the previous entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id stays NULL, so on insert SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String headlineId = entity.getHeadlineId();
        if (headlineId != null) {
            stmt.bindString(3, headlineId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsRecord entity) {
        // Same binding as the DatabaseStatement overload, for the SQLiteStatement API; the two
        // must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String headlineId = entity.getHeadlineId();
        if (headlineId != null) {
            stmt.bindString(3, headlineId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is its first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NewsRecord readEntity(Cursor cursor, int offset) {
        // With offset 0, column 0 becomes id, 1 userId and 2 headlineId; a NULL column gives a
        // null field.
        NewsRecord entity = new NewsRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // headlineId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewsRecord entity, int offset) {
        // Refills an existing object in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadlineId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NewsRecord entity, long rowId) {
        // Stores the generated row id so later updates and deletes of this object address its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NewsRecord entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(NewsRecord entity) {
        // True once the entity has an id, set either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
