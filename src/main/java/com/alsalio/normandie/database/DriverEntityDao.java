/*
 * Translates DriverEntity objects to and from the 28-column DRIVER_ENTITY table through greenDAO's
 * AbstractDao. Properties gives each field an ordinal, and createTable lays out the columns in the
 * same order. bindValues writes each field as statement parameter ordinal + 1, and readEntity
 * reads it back from cursor offset + ordinal, so all four must agree column for column. The key
 * and String fields are bound only when non-null, while the int fields are bound every time. After
 * an insert, updateKeyAfterInsert fills the _id key from SQLite's row id.
 */
package com.alsalio.normandie.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DRIVER_ENTITY".
 */
public class DriverEntityDao extends AbstractDao<DriverEntity, Long> {

    /**
     * The same table name is also spelled out inside the createTable and dropTable SQL strings, so
     * a rename must change all three.
     */
    public static final String TABLENAME = "DRIVER_ENTITY";

    /**
     * Properties of entity DriverEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 puts the key first, which is what readKey's offset + 0 and bindValues'
         * parameter 1 rely on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property PhoneNumber = new Property(2, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property DriverName = new Property(3, String.class, "driverName", false, "DRIVER_NAME");
        public final static Property IconUrl = new Property(4, String.class, "iconUrl", false, "ICON_URL");
        /**
         * int properties are declared with int.class to match the NOT NULL INTEGER columns in
         * createTable, while Long and String properties match nullable columns.
         */
        public final static Property State = new Property(5, int.class, "state", false, "STATE");
        public final static Property CarState = new Property(6, int.class, "carState", false, "CAR_STATE");
        public final static Property CarNumber = new Property(7, String.class, "carNumber", false, "CAR_NUMBER");
        public final static Property CarMode = new Property(8, int.class, "carMode", false, "CAR_MODE");
        public final static Property CarDetailMode = new Property(9, int.class, "carDetailMode", false, "CAR_DETAIL_MODE");
        public final static Property Created = new Property(10, int.class, "created", false, "CREATED");
        public final static Property PassType = new Property(11, int.class, "passType", false, "PASS_TYPE");
        public final static Property CityCode = new Property(12, int.class, "cityCode", false, "CITY_CODE");
        public final static Property DriversLicense = new Property(13, String.class, "driversLicense", false, "DRIVERS_LICENSE");
        public final static Property DrivingLicense = new Property(14, String.class, "drivingLicense", false, "DRIVING_LICENSE");
        public final static Property IsOnline = new Property(15, int.class, "isOnline", false, "IS_ONLINE");
        public final static Property OperationLicense = new Property(16, String.class, "operationLicense", false, "OPERATION_LICENSE");
        public final static Property Weight = new Property(17, int.class, "weight", false, "WEIGHT");
        public final static Property Volume = new Property(18, int.class, "volume", false, "VOLUME");
        public final static Property MaxWeight = new Property(19, int.class, "maxWeight", false, "MAX_WEIGHT");
        public final static Property MaxVolume = new Property(20, int.class, "maxVolume", false, "MAX_VOLUME");
        public final static Property DistanceType = new Property(21, int.class, "distanceType", false, "DISTANCE_TYPE");
        public final static Property TrailerNo = new Property(22, String.class, "trailerNo", false, "TRAILER_NO");
        public final static Property HostAddress = new Property(23, String.class, "hostAddress", false, "HOST_ADDRESS");
        public final static Property Images = new Property(24, String.class, "images", false, "IMAGES");
        public final static Property RecommendUrl = new Property(25, String.class, "recommendUrl", false, "RECOMMEND_URL");
        public final static Property Gid = new Property(26, String.class, "gid", false, "GID");
        /**
         * Highest ordinal, 27, matching bind index 28 and cursor offset + 27; a new property would
         * take ordinal 28 and shift nothing before it.
         */
        public final static Property TotalOrders = new Property(27, int.class, "totalOrders", false, "TOTAL_ORDERS");
    }

    /**
     * Both constructors pass the configuration to AbstractDao; the second also hands it the
     * DaoSession.
     */
    public DriverEntityDao(DaoConfig config) {
        super(config);
    }

    public DriverEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on an existing table does nothing; with false SQLite
        // reports an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRIVER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" TEXT ," + // 1: uid
                "\"PHONE_NUMBER\" TEXT ," + // 2: phoneNumber
                "\"DRIVER_NAME\" TEXT ," + // 3: driverName
                "\"ICON_URL\" TEXT ," + // 4: iconUrl
                "\"STATE\" INTEGER NOT NULL ," + // 5: state
                "\"CAR_STATE\" INTEGER NOT NULL ," + // 6: carState
                "\"CAR_NUMBER\" TEXT ," + // 7: carNumber
                "\"CAR_MODE\" INTEGER NOT NULL ," + // 8: carMode
                "\"CAR_DETAIL_MODE\" INTEGER NOT NULL ," + // 9: carDetailMode
                "\"CREATED\" INTEGER NOT NULL ," + // 10: created
                "\"PASS_TYPE\" INTEGER NOT NULL ," + // 11: passType
                "\"CITY_CODE\" INTEGER NOT NULL ," + // 12: cityCode
                "\"DRIVERS_LICENSE\" TEXT ," + // 13: driversLicense
                "\"DRIVING_LICENSE\" TEXT ," + // 14: drivingLicense
                "\"IS_ONLINE\" INTEGER NOT NULL ," + // 15: isOnline
                "\"OPERATION_LICENSE\" TEXT ," + // 16: operationLicense
                "\"WEIGHT\" INTEGER NOT NULL ," + // 17: weight
                "\"VOLUME\" INTEGER NOT NULL ," + // 18: volume
                "\"MAX_WEIGHT\" INTEGER NOT NULL ," + // 19: maxWeight
                "\"MAX_VOLUME\" INTEGER NOT NULL ," + // 20: maxVolume
                "\"DISTANCE_TYPE\" INTEGER NOT NULL ," + // 21: distanceType
                "\"TRAILER_NO\" TEXT ," + // 22: trailerNo
                "\"HOST_ADDRESS\" TEXT ," + // 23: hostAddress
                "\"IMAGES\" TEXT ," + // 24: images
                "\"RECOMMEND_URL\" TEXT ," + // 25: recommendUrl
                "\"GID\" TEXT ," + // 26: gid
                "\"TOTAL_ORDERS\" INTEGER NOT NULL );"); // 27: totalOrders
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that isn't there throws; with true it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRIVER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DriverEntity entity) {
        // Clearing resets every parameter to NULL, so a null String field skipped below stores
        // NULL rather than the value bound for the previous entity on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Binding nothing for a null id leaves parameter 1 NULL, so on insert SQLite assigns
            // the row id.
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(3, phoneNumber);
        }

        String driverName = entity.getDriverName();
        if (driverName != null) {
            stmt.bindString(4, driverName);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(5, iconUrl);
        }
        // Primitive ints can't be null, so these are bound without checks; bindLong widens each
        // int to long, so a value of -1 is stored as -1.
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getCarState());

        String carNumber = entity.getCarNumber();
        if (carNumber != null) {
            stmt.bindString(8, carNumber);
        }
        stmt.bindLong(9, entity.getCarMode());
        stmt.bindLong(10, entity.getCarDetailMode());
        stmt.bindLong(11, entity.getCreated());
        stmt.bindLong(12, entity.getPassType());
        stmt.bindLong(13, entity.getCityCode());

        String driversLicense = entity.getDriversLicense();
        if (driversLicense != null) {
            stmt.bindString(14, driversLicense);
        }

        String drivingLicense = entity.getDrivingLicense();
        if (drivingLicense != null) {
            stmt.bindString(15, drivingLicense);
        }
        stmt.bindLong(16, entity.getIsOnline());

        String operationLicense = entity.getOperationLicense();
        if (operationLicense != null) {
            stmt.bindString(17, operationLicense);
        }
        stmt.bindLong(18, entity.getWeight());
        stmt.bindLong(19, entity.getVolume());
        stmt.bindLong(20, entity.getMaxWeight());
        stmt.bindLong(21, entity.getMaxVolume());
        stmt.bindLong(22, entity.getDistanceType());

        String trailerNo = entity.getTrailerNo();
        if (trailerNo != null) {
            stmt.bindString(23, trailerNo);
        }

        String hostAddress = entity.getHostAddress();
        if (hostAddress != null) {
            stmt.bindString(24, hostAddress);
        }

        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(25, images);
        }

        String recommendUrl = entity.getRecommendUrl();
        if (recommendUrl != null) {
            stmt.bindString(26, recommendUrl);
        }

        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(27, gid);
        }
        // totalOrders is ordinal 27, so its parameter index is 28, the last placeholder.
        stmt.bindLong(28, entity.getTotalOrders());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor; a NULL there gives a
        // null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DriverEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and lets the three-argument overload fill it, so both read paths
        // share one column mapping.
        DriverEntity entity = new DriverEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DriverEntity entity, int offset) {
        // offset is where this entity's columns begin; with offset 10, _id is read from column 10
        // and totalOrders from column 37.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhoneNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDriverName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIconUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // int columns are read with no isNull check because the schema declares them NOT NULL.
        entity.setState(cursor.getInt(offset + 5));
        entity.setCarState(cursor.getInt(offset + 6));
        entity.setCarNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCarMode(cursor.getInt(offset + 8));
        entity.setCarDetailMode(cursor.getInt(offset + 9));
        entity.setCreated(cursor.getInt(offset + 10));
        entity.setPassType(cursor.getInt(offset + 11));
        entity.setCityCode(cursor.getInt(offset + 12));
        entity.setDriversLicense(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDrivingLicense(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsOnline(cursor.getInt(offset + 15));
        entity.setOperationLicense(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setWeight(cursor.getInt(offset + 17));
        entity.setVolume(cursor.getInt(offset + 18));
        entity.setMaxWeight(cursor.getInt(offset + 19));
        entity.setMaxVolume(cursor.getInt(offset + 20));
        entity.setDistanceType(cursor.getInt(offset + 21));
        entity.setTrailerNo(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setHostAddress(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setImages(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setRecommendUrl(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setGid(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTotalOrders(cursor.getInt(offset + 27));
    }

    @Override
    protected Long updateKeyAfterInsert(DriverEntity entity, long rowId) {
        // rowId equals _id for this table, so the entity's id now matches its row, and the same
        // value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DriverEntity entity) {
        if (entity != null) {
            // A null id means the entity has no key yet, which callers see the same way as a null
            // entity.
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
