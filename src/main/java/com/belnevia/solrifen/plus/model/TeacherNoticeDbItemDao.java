/*
 * Maps TeacherNoticeDbItem to the SQLite table TEACHER_NOTICE_DB_ITEM through greenDAO's
 * AbstractDao, which calls these hooks when saving and loading rows. Properties fixes each field's
 * column ordinal and createTable declares the columns in that order. bindValues binds a field at
 * ordinal plus one, and readEntity reads it at offset plus ordinal, so all four must change
 * together. After an insert, updateKeyAfterInsert stores the generated row id in the entity.
 */
package com.belnevia.solrifen.plus.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TeacherNoticeDbItemDao extends AbstractDao<TeacherNoticeDbItem, Long> {
    public static final String TABLENAME = "TEACHER_NOTICE_DB_ITEM";

    /**
     * Properties of entity TeacherNoticeDbItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only Id
         * is marked as the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property SendFlag = new Property(2, int.class, "sendFlag", false, "SEND_FLAG");
        public final static Property InformId = new Property(3, int.class, "informId", false, "INFORM_ID");
        public final static Property SenderId = new Property(4, int.class, "senderId", false, "SENDER_ID");
        public final static Property SendTimestamp = new Property(5, long.class, "sendTimestamp", false, "SEND_TIMESTAMP");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
    }


    public TeacherNoticeDbItemDao(DaoConfig config) {
        super(config);
    }

    public TeacherNoticeDbItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the quoted table name in the SQL built
        // below.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns for the int and long fields are NOT NULL because those fields cannot hold null,
        // while USER_ID and CONTENT stay nullable like their String fields. An INTEGER PRIMARY KEY
        // left NULL on insert gets a new rowid from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"TEACHER_NOTICE_DB_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"SEND_FLAG\" INTEGER NOT NULL ," + // 2: sendFlag
                "\"INFORM_ID\" INTEGER NOT NULL ," + // 3: informId
                "\"SENDER_ID\" INTEGER NOT NULL ," + // 4: senderId
                "\"SEND_TIMESTAMP\" INTEGER NOT NULL ," + // 5: sendTimestamp
                "\"CONTENT\" TEXT);"); // 6: content
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEACHER_NOTICE_DB_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TeacherNoticeDbItem entity) {
        // Clears earlier bindings first because a statement can be reused across entities and the
        // null checks below skip slots. Without the clear, an entity with a null userId would be
        // saved with the previous entity's userId.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // Primitive fields are bound unconditionally. The ints are widened to long here and read
        // back with getInt, which holds because they started as ints.
        stmt.bindLong(3, entity.getSendFlag());
        stmt.bindLong(4, entity.getInformId());
        stmt.bindLong(5, entity.getSenderId());
        stmt.bindLong(6, entity.getSendTimestamp());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw SQLiteStatement. Both must
     * stay identical, or rows would differ depending on which path wrote them.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TeacherNoticeDbItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getSendFlag());
        stmt.bindLong(4, entity.getInformId());
        stmt.bindLong(5, entity.getSenderId());
        stmt.bindLong(6, entity.getSendTimestamp());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin: with offset 0 the key is
        // column 0, and with offset 4 it is column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public TeacherNoticeDbItem readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the ordinals 0 to 6 of Properties. Only the nullable
        // columns get an isNull check, since the NOT NULL columns always hold a value.
        TeacherNoticeDbItem entity = new TeacherNoticeDbItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.getInt(offset + 2), // sendFlag
                cursor.getInt(offset + 3), // informId
                cursor.getInt(offset + 4), // senderId
                cursor.getLong(offset + 5), // sendTimestamp
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // content
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, TeacherNoticeDbItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSendFlag(cursor.getInt(offset + 2));
        entity.setInformId(cursor.getInt(offset + 3));
        entity.setSenderId(cursor.getInt(offset + 4));
        entity.setSendTimestamp(cursor.getLong(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(TeacherNoticeDbItem entity, long rowId) {
        // Copies the new row id into the entity, so after inserting an entity whose id was null
        // and getting row id 42, getId returns 42.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(TeacherNoticeDbItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(TeacherNoticeDbItem entity) {
        // Unlike getKey, this dereferences entity directly, so the caller must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
