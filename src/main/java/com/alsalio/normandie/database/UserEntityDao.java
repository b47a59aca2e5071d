/*
 * Maps UserEntity to the USER_ENTITY SQLite table for greenDAO's AbstractDao, which calls the
 * methods here. createTable builds the table, bindValues writes an entity's fields into a prepared
 * statement, readEntity and readKey turn a cursor row back into an entity, and
 * updateKeyAfterInsert keeps the in-memory id equal to the row id. Column positions are shared by
 * Properties, the CREATE statement, bindValues and both readers, so a column added or moved must
 * change all of them in step.
 */
package com.alsalio.normandie.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_ENTITY".
 */
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    public static final String TABLENAME = "USER_ENTITY";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument matches the column position: readEntity reads it at offset plus that
         * number and bindValues binds it at that number plus one, so Id is column 0 and binding
         * index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property ClientType = new Property(2, int.class, "clientType", false, "CLIENT_TYPE");
        public final static Property HasPassword = new Property(3, boolean.class, "hasPassword", false, "HAS_PASSWORD");
        public final static Property DeadLine = new Property(4, int.class, "deadLine", false, "DEAD_LINE");
        public final static Property Ttl = new Property(5, long.class, "ttl", false, "TTL");
        public final static Property SecretKey = new Property(6, String.class, "secretKey", false, "SECRET_KEY");
        public final static Property Token = new Property(7, String.class, "token", false, "TOKEN");
    }

    public UserEntityDao(DaoConfig config) {
        super(config);
    }

    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the primitive fields get NOT NULL columns, since they can never be null; id, uid,
        // secretKey and token may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" TEXT ," + // 1: uid
                "\"CLIENT_TYPE\" INTEGER NOT NULL ," + // 2: clientType
                "\"HAS_PASSWORD\" INTEGER NOT NULL ," + // 3: hasPassword
                "\"DEAD_LINE\" INTEGER NOT NULL ," + // 4: deadLine
                "\"TTL\" INTEGER NOT NULL ," + // 5: ttl
                "\"SECRET_KEY\" TEXT ," + // 6: secretKey
                "\"TOKEN\" TEXT );"); // 7: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Clearing first matters when the statement is reused: a null id, uid, secretKey or token
        // is skipped below, so without this the value bound for an earlier entity would be written
        // in its place instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id goes in as NULL, which lets SQLite assign the INTEGER PRIMARY KEY on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        stmt.bindLong(3, entity.getClientType());
        stmt.bindLong(4, entity.getHasPassword() ? 1L: 0L);
        stmt.bindLong(5, entity.getDeadLine());
        stmt.bindLong(6, entity.getTtl());

        String secretKey = entity.getSecretKey();
        if (secretKey != null) {
            stmt.bindString(7, secretKey);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(8, token);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        UserEntity entity = new UserEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // offset is where this entity's columns start in the row, so with offset 3 the id comes
        // from column 3 and the token from column 10; the nullable columns are checked with isNull
        // so that NULL comes back as null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClientType(cursor.getInt(offset + 2));
        entity.setHasPassword(cursor.getShort(offset + 3) != 0);
        entity.setDeadLine(cursor.getInt(offset + 4));
        entity.setTtl(cursor.getLong(offset + 5));
        entity.setSecretKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToken(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        // Copies the row id SQLite chose into the entity, so getKey then returns it and a later
        // update or delete of the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserEntity entity) {
        // A null entity, or one not yet inserted and so with a null id, has no key.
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
