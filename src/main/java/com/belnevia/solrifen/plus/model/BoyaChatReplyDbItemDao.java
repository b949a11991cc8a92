/*
 * greenDAO data access object that maps BoyaChatReplyDbItem to the BOYA_CHAT_REPLY_DB_ITEM table.
 * The table has an autoincrement _id key, a robot flag stored as 0 or 1, a user id, a time and the
 * content text. In Properties, each column's ordinal is also its cursor offset and, plus one, its
 * statement bind index. bindValues fills insert and update statements, readEntity builds or
 * refills an entity from a cursor row, and updateKeyAfterInsert writes the new row id back into
 * the entity.
 */
package com.belnevia.solrifen.plus.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BoyaChatReplyDbItemDao extends AbstractDao<BoyaChatReplyDbItem, Long> {

    public static final String TABLENAME = "BOYA_CHAT_REPLY_DB_ITEM";

    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the column order in createTable and the offsets used by
         * readEntity and bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Robot = new Property(1, boolean.class, "robot", false, "ROBOT");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
    }


    public BoyaChatReplyDbItemDao(DaoConfig config) {
        super(config);
    }
    
    public BoyaChatReplyDbItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, running this against an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOYA_CHAT_REPLY_DB_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ROBOT\" INTEGER NOT NULL ," + // 1: robot
                "\"USER_ID\" TEXT," + // 2: userId
                "\"TIME\" INTEGER NOT NULL ," + // 3: time
                "\"CONTENT\" TEXT);"); // 4: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a table that does not exist does nothing instead of raising an
        // SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOYA_CHAT_REPLY_DB_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BoyaChatReplyDbItem entity) {
        // Bindings are cleared because the statement may be reused. A null id, user id or content
        // is then left unbound, which SQLite treats as NULL, and a null id lets AUTOINCREMENT
        // assign the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // true is stored as 1 and false as 0, and readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(2, entity.getRobot() ? 1L: 0L);
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        // time is a primitive long, so it is bound every time, which fits its NOT NULL column.
        stmt.bindLong(4, entity.getTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BoyaChatReplyDbItem entity) {
        // Binds the same parameters as the DatabaseStatement overload, for the platform
        // SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRobot() ? 1L: 0L);
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        stmt.bindLong(4, entity.getTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from column 0 relative to offset, and a NULL _id comes back as null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BoyaChatReplyDbItem readEntity(Cursor cursor, int offset) {
        // Each index adds offset, so the entity's five columns can start at any position in the
        // cursor.
        BoyaChatReplyDbItem entity = new BoyaChatReplyDbItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // robot
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.getLong(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // content
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BoyaChatReplyDbItem entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRobot(cursor.getShort(offset + 1) != 0);
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BoyaChatReplyDbItem entity, long rowId) {
        // The SQLite row id becomes the entity id; for an INTEGER PRIMARY KEY column the row id
        // and the key are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BoyaChatReplyDbItem entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BoyaChatReplyDbItem entity) {
        // Unlike getKey, this dereferences entity without a check, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
