/*
 * greenDAO data access object that stores InnerInfo entities as rows of INNER_INFO, keyed by a
 * Long id. Properties names the fourteen columns, createTable and dropTable build and remove the
 * table, the two bindValues methods turn an entity into statement parameters, and the readEntity
 * methods turn a cursor row back into an entity. All four must agree column for column, so adding
 * or moving a column means editing Properties, createTable, both bindValues and both readEntity
 * together. After an insert, updateKeyAfterInsert writes the new row id back into the entity.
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
 * greenDAO mapping from InnerInfo to INNER_INFO. Property ordinals follow the all-columns constructor
 * of InnerInfo (msgType and custom before cUserId), are the cursor offsets, and bind indexes are
 * the ordinals plus 1.
 */
public class InnerInfoDao extends AbstractDao<InnerInfo, Long> {

    public static final String TABLENAME = "INNER_INFO";

    /**
     * Properties of entity InnerInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and maps to the _id column. Its type is the boxed
         * Long, so a new entity can hold null until the table assigns a row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property CTime = new Property(2, String.class, "cTime", false, "C_TIME");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        /**
         * NoticeType, TimeValue, MsgType and SenderFromType have primitive types, which is why
         * their columns are NOT NULL and are always bound below.
         */
        public final static Property NoticeType = new Property(5, int.class, "noticeType", false, "NOTICE_TYPE");
        public final static Property LinkUrl = new Property(6, String.class, "linkUrl", false, "LINK_URL");
        public final static Property FreshId = new Property(7, String.class, "freshId", false, "FRESH_ID");
        public final static Property TimeValue = new Property(8, long.class, "timeValue", false, "TIME_VALUE");
        public final static Property MsgType = new Property(9, int.class, "msgType", false, "MSG_TYPE");
        public final static Property Custom = new Property(10, String.class, "custom", false, "CUSTOM");
        public final static Property CUserId = new Property(11, String.class, "cUserId", false, "C_USER_ID");
        public final static Property SenderFromType = new Property(12, int.class, "senderFromType", false, "SENDER_FROM_TYPE");
        public final static Property ReadUrl = new Property(13, String.class, "readUrl", false, "READ_URL");
    }

    public InnerInfoDao(DaoConfig config) {
        super(config);
    }
    
    public InnerInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "INNER_INFO"
        // (...), so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INNER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"C_TIME\" TEXT," + // 2: cTime
                "\"TITLE\" TEXT," + // 3: title
                "\"CONTENT\" TEXT," + // 4: content
                "\"NOTICE_TYPE\" INTEGER NOT NULL ," + // 5: noticeType
                "\"LINK_URL\" TEXT," + // 6: linkUrl
                "\"FRESH_ID\" TEXT," + // 7: freshId
                "\"TIME_VALUE\" INTEGER NOT NULL ," + // 8: timeValue
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 9: msgType
                "\"CUSTOM\" TEXT," + // 10: custom
                "\"C_USER_ID\" TEXT," + // 11: cUserId
                "\"SENDER_FROM_TYPE\" INTEGER NOT NULL ," + // 12: senderFromType
                "\"READ_URL\" TEXT);"); // 13: readUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists false gives DROP TABLE "INNER_INFO", which fails if the table is
        // missing; true adds IF EXISTS and turns that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INNER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InnerInfo entity) {
        // The statement is reused across entities, so its bindings are cleared first. A field that
        // is skipped below because it is null then stays NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next row id to the
        // INTEGER PRIMARY KEY AUTOINCREMENT column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String cTime = entity.getCTime();
        if (cTime != null) {
            stmt.bindString(3, cTime);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        // Primitive getters cannot return null, so these columns are bound every time; an unset
        // noticeType is stored as 0.
        stmt.bindLong(6, entity.getNoticeType());
 
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(7, linkUrl);
        }
 
        String freshId = entity.getFreshId();
        if (freshId != null) {
            stmt.bindString(8, freshId);
        }
        stmt.bindLong(9, entity.getTimeValue());
        // msgType binds at 10 and custom at 11, ahead of cUserId at 12, matching ordinals 9, 10
        // and 11 in Properties.
        stmt.bindLong(10, entity.getMsgType());
 
        String custom = entity.getCustom();
        if (custom != null) {
            stmt.bindString(11, custom);
        }
 
        String cUserId = entity.getCUserId();
        if (cUserId != null) {
            stmt.bindString(12, cUserId);
        }
        stmt.bindLong(13, entity.getSenderFromType());
 
        String readUrl = entity.getReadUrl();
        if (readUrl != null) {
            stmt.bindString(14, readUrl);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement form above, but for the plain Android
     * SQLiteStatement. The two must change together, or the two paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InnerInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String cTime = entity.getCTime();
        if (cTime != null) {
            stmt.bindString(3, cTime);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getNoticeType());
 
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(7, linkUrl);
        }
 
        String freshId = entity.getFreshId();
        if (freshId != null) {
            stmt.bindString(8, freshId);
        }
        stmt.bindLong(9, entity.getTimeValue());
        stmt.bindLong(10, entity.getMsgType());
 
        String custom = entity.getCustom();
        if (custom != null) {
            stmt.bindString(11, custom);
        }
 
        String cUserId = entity.getCUserId();
        if (cUserId != null) {
            stmt.bindString(12, cUserId);
        }
        stmt.bindLong(13, entity.getSenderFromType());
 
        String readUrl = entity.getReadUrl();
        if (readUrl != null) {
            stmt.bindString(14, readUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Example: with offset 0, a row whose _id is 42 gives 42L, and a NULL _id gives null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new InnerInfo from the columns at offset through offset + 13 by calling its
     * fourteen-argument constructor, whose parameter order must equal the ordinals.
     */
    @Override
    public InnerInfo readEntity(Cursor cursor, int offset) {
        // Text and id columns are checked with isNull so that a NULL becomes null; the primitive
        // columns are NOT NULL in the table and are read directly.
        InnerInfo entity = new InnerInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.getInt(offset + 5), // noticeType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // linkUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // freshId
            cursor.getLong(offset + 8), // timeValue
            cursor.getInt(offset + 9), // msgType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // custom
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cUserId
            cursor.getInt(offset + 12), // senderFromType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // readUrl
        );
        return entity;
    }
     
    /**
     * Fills an existing entity in place using the same column mapping as the constructor form,
     * overwriting every field, including those read as null.
     */
    @Override
    public void readEntity(Cursor cursor, InnerInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNoticeType(cursor.getInt(offset + 5));
        entity.setLinkUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFreshId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimeValue(cursor.getLong(offset + 8));
        entity.setMsgType(cursor.getInt(offset + 9));
        entity.setCustom(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSenderFromType(cursor.getInt(offset + 12));
        entity.setReadUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /**
     * Called after an insert with the new row id. The id is stored on the entity so later updates
     * and deletes can find its row, and the same value is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(InnerInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(InnerInfo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(InnerInfo entity) {
        // An entity counts as stored only once its id is set, either by readEntity or after an
        // insert.
        return entity.getId() != null;
    }

    /**
     * Returns true, so entities of this DAO can be updated in place instead of being treated as
     * read-only.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
