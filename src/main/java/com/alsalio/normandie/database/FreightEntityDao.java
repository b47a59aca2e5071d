/*
 * Stores FreightEntity objects in the six-column FREIGHT_ENTITY table through greenDAO's
 * AbstractDao; every column other than _id is nullable TEXT. bindValues and readEntity walk the
 * fields in Properties ordinal order, binding each non-null field at ordinal + 1 and reading it
 * from cursor offset + ordinal. After an insert, updateKeyAfterInsert copies the row id SQLite
 * assigns into the entity's id.
 */
package com.alsalio.normandie.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FREIGHT_ENTITY".
 */
public class FreightEntityDao extends AbstractDao<FreightEntity, Long> {

    public static final String TABLENAME = "FREIGHT_ENTITY";

    /**
     * Properties of entity FreightEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property PhoneNumber = new Property(3, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property IconUrl = new Property(4, String.class, "iconUrl", false, "ICON_URL");
        /**
         * address is ordinal 5, so it is bound at parameter 6 and read at offset + 5; its text is
         * stored exactly as given.
         */
        public final static Property Address = new Property(5, String.class, "address", false, "ADDRESS");
    }

    public FreightEntityDao(DaoConfig config) {
        super(config);
    }

    public FreightEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run on every database open without failing once the table
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FREIGHT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" TEXT ," + // 1: uid
                "\"USER_NAME\" TEXT ," + // 2: userName
                "\"PHONE_NUMBER\" TEXT ," + // 3: phoneNumber
                "\"ICON_URL\" TEXT ," + // 4: iconUrl
                "\"ADDRESS\" TEXT );"); // 5: address
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FREIGHT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FreightEntity entity) {
        // Clearing resets all parameters to NULL, so each null field skipped below is stored as
        // NULL rather than as a value left from an earlier entity on the reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which makes SQLite generate _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(4, phoneNumber);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(5, iconUrl);
        }

        String address = entity.getAddress();
        if (address != null) {
            // All six fields are nullable, so an entity with every field null inserts a row that
            // holds only the generated _id.
            stmt.bindString(6, address);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits first in this entity's columns; a NULL there comes back as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FreightEntity readEntity(Cursor cursor, int offset) {
        FreightEntity entity = new FreightEntity();
        // Delegates to the three-argument overload so the column mapping lives in one place.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FreightEntity entity, int offset) {
        // offset is where this entity's columns start; with offset 0, _id is read from column 0
        // and address from column 5, and with offset 6 they move to 6 and 11.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhoneNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIconUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(FreightEntity entity, long rowId) {
        // rowId equals _id because that column is an INTEGER PRIMARY KEY, so the entity now
        // carries the key of the row just written.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FreightEntity entity) {
        // A null entity gives a null key rather than a NullPointerException.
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
