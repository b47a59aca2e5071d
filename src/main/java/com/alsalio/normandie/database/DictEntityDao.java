/*
 * Maps DictEntity objects to rows of the DICT_ENTITY table through greenDAO's AbstractDao. The
 * Properties ordinals fix each column's position, bindValues writes an entity's fields into a
 * prepared statement in that order, and readKey and readEntity read them back from a cursor at the
 * same positions. The primary key is the hashCode field itself, so a caller that sets it chooses
 * the row id. A null hashCode lets SQLite assign one, which updateKeyAfterInsert copies back.
 * createTable has to run before any query or insert reaches the table.
 */
package com.alsalio.normandie.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DICT_ENTITY".
 */
public class DictEntityDao extends AbstractDao<DictEntity, Long> {

    public static final String TABLENAME = "DICT_ENTITY";

    /**
     * Properties of entity DictEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag go together: readKey reads column offset + 0 and
         * bindValues binds this field as parameter 1, so reordering these declarations without
         * changing those methods would mix up columns.
         */
        public final static Property HashCode = new Property(0, Long.class, "hashCode", true, "HASH_CODE");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
    }

    public DictEntityDao(DaoConfig config) {
        super(config);
    }

    public DictEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op on an existing table; with false SQLite
        // raises an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DICT_ENTITY\" (" + //
                "\"HASH_CODE\" INTEGER PRIMARY KEY ," + // 0: hashCode
                "\"KEY\" TEXT ," + // 1: key
                "\"VALUE\" TEXT );"); // 2: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DICT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DictEntity entity) {
        // The compiled statement is reused from one entity to the next, so clearing first makes
        // any field skipped below as null bind SQL NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long hashCode = entity.getHashCode();
        if (hashCode != null) {
            // SQLite parameters are 1-based, so ordinal 0 binds at index 1, key at 2 and value at
            // 3.
            stmt.bindLong(1, hashCode);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DictEntity readEntity(Cursor cursor, int offset) {
        DictEntity entity = new DictEntity();
        // offset is where this entity's columns begin in the cursor; with offset 4, hashCode is
        // read from column 4, key from 5 and value from 6.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DictEntity entity, int offset) {
        entity.setHashCode(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(DictEntity entity, long rowId) {
        // rowId is SQLite's row id, which for an INTEGER PRIMARY KEY column equals HASH_CODE, so
        // an entity inserted with hashCode 42 keeps 42, and one inserted with null receives the
        // generated id.
        entity.setHashCode(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DictEntity entity) {
        if (entity != null) {
            // A null entity yields a null key instead of throwing.
            return entity.getHashCode();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
