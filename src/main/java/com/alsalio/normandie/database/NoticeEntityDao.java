/*
 * Maps NoticeEntity to the NOTICE_ENTITY SQLite table through greenDAO's AbstractDao, keyed by a
 * Long row id that SQLite assigns on insert. bindValues fills a reused prepared statement from the
 * getters. readEntity and readKey read a cursor row starting at a column offset. After an insert,
 * updateKeyAfterInsert puts the new row id into the entity. All of these rely on the column order
 * fixed in Properties and createTable.
 */
package com.alsalio.normandie.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NOTICE_ENTITY".
 */
public class NoticeEntityDao extends AbstractDao<NoticeEntity, Long> {

    public static final String TABLENAME = "NOTICE_ENTITY";

    /**
     * Properties of entity NoticeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is cursor column 0 but statement parameter 1. The same shift by one applies to
         * every property below; for example, Type is ordinal 4 and is bound at 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NoticeId = new Property(1, int.class, "noticeId", false, "NOTICE_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Created = new Property(5, int.class, "created", false, "CREATED");
    }

    public NoticeEntityDao(DaoConfig config) {
        super(config);
    }

    public NoticeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TITLE and CONTENT are the only nullable columns, and they match the two fields that
        // bindValues binds conditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NOTICE_ID\" INTEGER NOT NULL ," + // 1: noticeId
                "\"TITLE\" TEXT ," + // 2: title
                "\"CONTENT\" TEXT ," + // 3: content
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"CREATED\" INTEGER NOT NULL );"); // 5: created
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NoticeEntity entity) {
        // The statement is reused across entities. Clearing it ensures that a null title or
        // content goes to SQLite as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // noticeId is bound unconditionally because the int field cannot be null and its column is
        // NOT NULL.
        stmt.bindLong(2, entity.getNoticeId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getCreated());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key alone without building an entity. offset is where this table's columns
        // start in the cursor, for example 0 for a plain query on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NoticeEntity readEntity(Cursor cursor, int offset) {
        NoticeEntity entity = new NoticeEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoticeEntity entity, int offset) {
        // Each column index is offset plus the property ordinal; with offset 6, title comes from
        // column 8 and created from column 11.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNoticeId(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setCreated(cursor.getInt(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(NoticeEntity entity, long rowId) {
        // Copies the SQLite row id into the entity, so an entity inserted with a null id leaves
        // the call holding its new key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NoticeEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
