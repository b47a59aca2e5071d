/*
 * Maps MessageEntity to the MESSAGE_ENTITY SQLite table through greenDAO's AbstractDao, keyed by
 * the Long row id. Writes go through bindValues, which fills a prepared statement from the
 * getters. Reads go through readEntity, which copies one cursor row into an entity starting at a
 * column offset. Statement parameters are numbered from 1 and cursor columns from 0, so each field
 * sits one place higher in bindValues than in readEntity. createTable must have run before any of
 * these calls.
 */
package com.alsalio.normandie.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_ENTITY".
 */
public class MessageEntityDao extends AbstractDao<MessageEntity, Long> {

    public static final String TABLENAME = "MESSAGE_ENTITY";

    /**
     * Properties of entity MessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which equals the cursor column that readEntity uses.
         * true marks the primary key, and "_id" is the column name that SQL queries use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property State = new Property(3, int.class, "state", false, "STATE");
        public final static Property Created = new Property(4, int.class, "created", false, "CREATED");
    }

    public MessageEntityDao(DaoConfig config) {
        super(config);
    }

    public MessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set to true, a repeated call leaves an existing table untouched instead
        // of failing with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" TEXT ," + // 1: groupId
                "\"CONTENT\" TEXT ," + // 2: content
                "\"STATE\" INTEGER NOT NULL ," + // 3: state
                "\"CREATED\" INTEGER NOT NULL );"); // 4: created
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        // Clearing first matters because the statement is reused. A null groupId or content is
        // simply not bound, and after clearBindings an unbound parameter reaches SQLite as NULL
        // rather than as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert the INTEGER PRIMARY KEY column
        // receives a new row id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getState());
        stmt.bindLong(5, entity.getCreated());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageEntity readEntity(Cursor cursor, int offset) {
        MessageEntity entity = new MessageEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // There is no null check here because STATE and CREATED are declared NOT NULL.
        entity.setState(cursor.getInt(offset + 3));
        entity.setCreated(cursor.getInt(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(MessageEntity entity, long rowId) {
        // Writes the row id assigned on insert back into the entity, so an entity inserted with a
        // null id then carries its key; for example, rowId 42 becomes id 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageEntity entity) {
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
