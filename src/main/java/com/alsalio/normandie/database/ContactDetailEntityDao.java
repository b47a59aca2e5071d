/*
 * Maps ContactDetailEntity objects to rows of CONTACT_DETAIL_ENTITY for greenDAO. Properties names
 * the twelve columns with their indexes, createTable and dropTable manage the table, bindValues
 * turns an entity into statement parameters, and the readEntity methods rebuild it from a cursor
 * row, all in the same column order. The key is the HASH_CODE column rather than an _id column,
 * and the base class reaches it through readKey, getKey and updateKeyAfterInsert.
 */
package com.alsalio.normandie.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CONTACT_DETAIL_ENTITY".
 */
public class ContactDetailEntityDao extends AbstractDao<ContactDetailEntity, Long> {

    public static final String TABLENAME = "CONTACT_DETAIL_ENTITY";

    /**
     * Properties of entity ContactDetailEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * HashCode is the only property marked as primary key; the rest are plain columns.
         */
        public final static Property HashCode = new Property(0, Long.class, "hashCode", true, "HASH_CODE");
        public final static Property ContactId = new Property(1, int.class, "contactId", false, "CONTACT_ID");
        public final static Property ObjectId = new Property(2, String.class, "objectId", false, "OBJECT_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property PhoneNumber = new Property(4, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property Address = new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property Note = new Property(6, String.class, "note", false, "NOTE");
        public final static Property Lat = new Property(7, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(8, Double.class, "lng", false, "LNG");
        public final static Property State = new Property(9, Integer.class, "state", false, "STATE");
        /**
         * A boolean field held in an INTEGER column and converted when it is bound and when it is
         * read.
         */
        public final static Property IsSavedAddress = new Property(10, boolean.class, "isSavedAddress", false, "IS_SAVED_ADDRESS");
        public final static Property RefreshTime = new Property(11, long.class, "refreshTime", false, "REFRESH_TIME");
    }

    public ContactDetailEntityDao(DaoConfig config) {
        super(config);
    }

    public ContactDetailEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The primitive fields contactId, isSavedAddress and refreshTime get NOT NULL columns,
        // while boxed and String fields may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_DETAIL_ENTITY\" (" + //
                "\"HASH_CODE\" INTEGER PRIMARY KEY ," + // 0: hashCode
                "\"CONTACT_ID\" INTEGER NOT NULL ," + // 1: contactId
                "\"OBJECT_ID\" TEXT ," + // 2: objectId
                "\"NAME\" TEXT ," + // 3: name
                "\"PHONE_NUMBER\" TEXT ," + // 4: phoneNumber
                "\"ADDRESS\" TEXT ," + // 5: address
                "\"NOTE\" TEXT ," + // 6: note
                "\"LAT\" REAL ," + // 7: lat
                "\"LNG\" REAL ," + // 8: lng
                "\"STATE\" INTEGER ," + // 9: state
                "\"IS_SAVED_ADDRESS\" INTEGER NOT NULL ," + // 10: isSavedAddress
                "\"REFRESH_TIME\" INTEGER NOT NULL );"); // 11: refreshTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_DETAIL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ContactDetailEntity entity) {
        // Null fields skip their bind. Clearing keeps a reused statement from carrying the last
        // entity's value at those positions, for example a stale note at 7.
        stmt.clearBindings();

        Long hashCode = entity.getHashCode();
        if (hashCode != null) {
            // With no hashCode, position 1 stays NULL and SQLite picks the next rowid for the
            // INTEGER PRIMARY KEY.
            stmt.bindLong(1, hashCode);
        }
        // Positions run one ahead of property indexes: contactId is property 1 and binds at 2.
        stmt.bindLong(2, entity.getContactId());

        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(3, objectId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(5, phoneNumber);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(7, note);
        }

        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(8, lat);
        }

        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(9, lng);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(10, state);
        }
        // true is written as 1 and false as 0.
        stmt.bindLong(11, entity.getIsSavedAddress() ? 1L: 0L);
        stmt.bindLong(12, entity.getRefreshTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column comes first, so it is read at the offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ContactDetailEntity readEntity(Cursor cursor, int offset) {
        ContactDetailEntity entity = new ContactDetailEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactDetailEntity entity, int offset) {
        // Each field is read at offset plus its property index. The offset is non-zero when this
        // entity's columns follow others in the same cursor row.
        entity.setHashCode(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactId(cursor.getInt(offset + 1));
        entity.setObjectId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoneNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNote(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // The null checks keep a NULL coordinate as null instead of turning it into a number.
        entity.setLat(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setLng(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setState(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        // Any non-zero stored value reads as true, so the 1 that bindValues writes comes back as
        // true.
        entity.setIsSavedAddress(cursor.getShort(offset + 10) != 0);
        entity.setRefreshTime(cursor.getLong(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(ContactDetailEntity entity, long rowId) {
        // After an insert the rowid becomes hashCode. For an INTEGER PRIMARY KEY the rowid is that
        // column, so a supplied hashCode comes back unchanged.
        entity.setHashCode(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactDetailEntity entity) {
        if (entity != null) {
            return entity.getHashCode();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true allows existing rows to be updated by their hashCode key.
        return true;
    }

}
