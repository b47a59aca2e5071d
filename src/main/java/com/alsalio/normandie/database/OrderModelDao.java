/*
 * Maps OrderModel to the ORDER_MODEL SQLite table through greenDAO's AbstractDao, keyed by the
 * String orderid rather than a generated row id. bindValues copies the 46 fields into a prepared
 * statement for inserts and updates, readEntity copies one cursor row into an entity, and readKey
 * reads only the key column. All three rely on the same column order, with statement parameters
 * numbered one higher than cursor columns. updateKeyAfterInsert ignores the SQLite row id, so the
 * caller owns the key. Schema creation and removal are static and take the database directly, so
 * they work before any DAO instance exists.
 */
package com.alsalio.normandie.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ORDER_MODEL".
 */
public class OrderModelDao extends AbstractDao<OrderModel, String> {

    /**
     * Renaming the table means changing this constant and the literal names in createTable and
     * dropTable together.
     */
    public static final String TABLENAME = "ORDER_MODEL";

    /**
     * Properties of entity OrderModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and primary key. The key is the TEXT column ORDERID, so queries by key compare
         * strings.
         */
        public final static Property Orderid = new Property(0, String.class, "orderid", true, "ORDERID");
        public final static Property OrderNumber = new Property(1, String.class, "orderNumber", false, "ORDER_NUMBER");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property State = new Property(3, int.class, "state", false, "STATE");
        public final static Property OrderSubstate = new Property(4, int.class, "orderSubstate", false, "ORDER_SUBSTATE");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property LineType = new Property(6, int.class, "lineType", false, "LINE_TYPE");
        public final static Property RouteType = new Property(7, int.class, "routeType", false, "ROUTE_TYPE");
        public final static Property PublishMode = new Property(8, int.class, "publishMode", false, "PUBLISH_MODE");
        public final static Property CarMode = new Property(9, int.class, "carMode", false, "CAR_MODE");
        /**
         * Declared as long.class, the only 64-bit integer property; the properties declared as
         * int.class are read with getInt.
         */
        public final static Property Price = new Property(10, long.class, "price", false, "PRICE");
        /**
         * The property name keeps the field's underscore, so QueryBuilder code refers to it as
         * Properties.Coupon_price.
         */
        public final static Property Coupon_price = new Property(11, int.class, "coupon_price", false, "COUPON_PRICE");
        public final static Property Tip = new Property(12, int.class, "tip", false, "TIP");
        public final static Property Award = new Property(13, int.class, "award", false, "AWARD");
        public final static Property AwardTitle = new Property(14, String.class, "awardTitle", false, "AWARD_TITLE");
        public final static Property FreightAmount = new Property(15, int.class, "freightAmount", false, "FREIGHT_AMOUNT");
        public final static Property CollectionAmount = new Property(16, int.class, "collectionAmount", false, "COLLECTION_AMOUNT");
        public final static Property CollectionFreightAmount = new Property(17, int.class, "collectionFreightAmount", false, "COLLECTION_FREIGHT_AMOUNT");
        public final static Property PayType = new Property(18, int.class, "payType", false, "PAY_TYPE");
        public final static Property IsReceipt = new Property(19, int.class, "isReceipt", false, "IS_RECEIPT");
        public final static Property DeliveryTime = new Property(20, int.class, "deliveryTime", false, "DELIVERY_TIME");
        public final static Property DeliveryIntervalTime = new Property(21, int.class, "deliveryIntervalTime", false, "DELIVERY_INTERVAL_TIME");
        public final static Property DeliveryTimeType = new Property(22, int.class, "deliveryTimeType", false, "DELIVERY_TIME_TYPE");
        public final static Property ReceiveTime = new Property(23, int.class, "receiveTime", false, "RECEIVE_TIME");
        public final static Property ReceiveTimeout = new Property(24, int.class, "receiveTimeout", false, "RECEIVE_TIMEOUT");
        public final static Property DisablesTime = new Property(25, int.class, "disablesTime", false, "DISABLES_TIME");
        public final static Property Created = new Property(26, int.class, "created", false, "CREATED");
        public final static Property PublishTime = new Property(27, int.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property Updated = new Property(28, int.class, "updated", false, "UPDATED");
        /**
         * Size and Weight are the only double properties, and they map to REAL columns.
         */
        public final static Property Size = new Property(29, double.class, "size", false, "SIZE");
        public final static Property Weight = new Property(30, double.class, "weight", false, "WEIGHT");
        public final static Property PieceNumber = new Property(31, int.class, "pieceNumber", false, "PIECE_NUMBER");
        public final static Property Points = new Property(32, int.class, "points", false, "POINTS");
        public final static Property IsFinished = new Property(33, int.class, "isFinished", false, "IS_FINISHED");
        public final static Property SideDoor = new Property(34, int.class, "sideDoor", false, "SIDE_DOOR");
        public final static Property GoodsName = new Property(35, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property GoodsMode = new Property(36, String.class, "goodsMode", false, "GOODS_MODE");
        public final static Property Note = new Property(37, String.class, "note", false, "NOTE");
        public final static Property ChooseDriverid = new Property(38, String.class, "chooseDriverid", false, "CHOOSE_DRIVERID");
        public final static Property WarehouseNum = new Property(39, String.class, "warehouseNum", false, "WAREHOUSE_NUM");
        public final static Property IsMergeMainOrder = new Property(40, int.class, "isMergeMainOrder", false, "IS_MERGE_MAIN_ORDER");
        public final static Property IsMergeSubOrder = new Property(41, int.class, "isMergeSubOrder", false, "IS_MERGE_SUB_ORDER");
        public final static Property MergeOrderIdList = new Property(42, String.class, "mergeOrderIdList", false, "MERGE_ORDER_ID_LIST");
        /**
         * AddressList, ContactList and Record keep their strings as plain TEXT; this DAO neither
         * parses nor validates them.
         */
        public final static Property AddressList = new Property(43, String.class, "addressList", false, "ADDRESS_LIST");
        public final static Property ContactList = new Property(44, String.class, "contactList", false, "CONTACT_LIST");
        /**
         * Record is the last property at ordinal 45, so a full row spans cursor columns offset to
         * offset + 45.
         */
        public final static Property Record = new Property(45, String.class, "record", false, "RECORD");
    }

    public OrderModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * The DaoSession form lets the base class reach the session that owns this DAO.
     */
    public OrderModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set to true, a repeated call does nothing to an existing table; with
        // false, it throws an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PRIMARY KEY NOT NULL on a TEXT column means SQLite does not generate the key. A plain
        // insert whose orderid is null or already used fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_MODEL\" (" + //
                "\"ORDERID\" TEXT PRIMARY KEY NOT NULL ," + // 0: orderid
                "\"ORDER_NUMBER\" TEXT ," + // 1: orderNumber
                "\"UID\" TEXT ," + // 2: uid
                "\"STATE\" INTEGER NOT NULL ," + // 3: state
                "\"ORDER_SUBSTATE\" INTEGER NOT NULL ," + // 4: orderSubstate
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"LINE_TYPE\" INTEGER NOT NULL ," + // 6: lineType
                "\"ROUTE_TYPE\" INTEGER NOT NULL ," + // 7: routeType
                "\"PUBLISH_MODE\" INTEGER NOT NULL ," + // 8: publishMode
                "\"CAR_MODE\" INTEGER NOT NULL ," + // 9: carMode
                "\"PRICE\" INTEGER NOT NULL ," + // 10: price
                "\"COUPON_PRICE\" INTEGER NOT NULL ," + // 11: coupon_price
                "\"TIP\" INTEGER NOT NULL ," + // 12: tip
                "\"AWARD\" INTEGER NOT NULL ," + // 13: award
                "\"AWARD_TITLE\" TEXT ," + // 14: awardTitle
                "\"FREIGHT_AMOUNT\" INTEGER NOT NULL ," + // 15: freightAmount
                "\"COLLECTION_AMOUNT\" INTEGER NOT NULL ," + // 16: collectionAmount
                "\"COLLECTION_FREIGHT_AMOUNT\" INTEGER NOT NULL ," + // 17: collectionFreightAmount
                "\"PAY_TYPE\" INTEGER NOT NULL ," + // 18: payType
                "\"IS_RECEIPT\" INTEGER NOT NULL ," + // 19: isReceipt
                "\"DELIVERY_TIME\" INTEGER NOT NULL ," + // 20: deliveryTime
                "\"DELIVERY_INTERVAL_TIME\" INTEGER NOT NULL ," + // 21: deliveryIntervalTime
                "\"DELIVERY_TIME_TYPE\" INTEGER NOT NULL ," + // 22: deliveryTimeType
                "\"RECEIVE_TIME\" INTEGER NOT NULL ," + // 23: receiveTime
                "\"RECEIVE_TIMEOUT\" INTEGER NOT NULL ," + // 24: receiveTimeout
                "\"DISABLES_TIME\" INTEGER NOT NULL ," + // 25: disablesTime
                "\"CREATED\" INTEGER NOT NULL ," + // 26: created
                "\"PUBLISH_TIME\" INTEGER NOT NULL ," + // 27: publishTime
                "\"UPDATED\" INTEGER NOT NULL ," + // 28: updated
                "\"SIZE\" REAL NOT NULL ," + // 29: size
                "\"WEIGHT\" REAL NOT NULL ," + // 30: weight
                "\"PIECE_NUMBER\" INTEGER NOT NULL ," + // 31: pieceNumber
                "\"POINTS\" INTEGER NOT NULL ," + // 32: points
                "\"IS_FINISHED\" INTEGER NOT NULL ," + // 33: isFinished
                "\"SIDE_DOOR\" INTEGER NOT NULL ," + // 34: sideDoor
                "\"GOODS_NAME\" TEXT ," + // 35: goodsName
                "\"GOODS_MODE\" TEXT ," + // 36: goodsMode
                "\"NOTE\" TEXT ," + // 37: note
                "\"CHOOSE_DRIVERID\" TEXT ," + // 38: chooseDriverid
                "\"WAREHOUSE_NUM\" TEXT ," + // 39: warehouseNum
                "\"IS_MERGE_MAIN_ORDER\" INTEGER NOT NULL ," + // 40: isMergeMainOrder
                "\"IS_MERGE_SUB_ORDER\" INTEGER NOT NULL ," + // 41: isMergeSubOrder
                "\"MERGE_ORDER_ID_LIST\" TEXT ," + // 42: mergeOrderIdList
                "\"ADDRESS_LIST\" TEXT ," + // 43: addressList
                "\"CONTACT_LIST\" TEXT ," + // 44: contactList
                "\"RECORD\" TEXT );"); // 45: record
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists set to true, dropping a missing table does nothing; either way, the stored
        // orders are lost once the table is dropped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OrderModel entity) {
        // Clearing first is needed because the statement is reused across entities. Each null
        // string below is simply not bound, and an unbound parameter reaches SQLite as NULL
        // instead of as the previous entity's value.
        stmt.clearBindings();

        String orderid = entity.getOrderid();
        // A null orderid leaves parameter 1 as NULL, which the NOT NULL primary key rejects on
        // insert.
        if (orderid != null) {
            stmt.bindString(1, orderid);
        }

        String orderNumber = entity.getOrderNumber();
        if (orderNumber != null) {
            stmt.bindString(2, orderNumber);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
        // Primitive fields are bound unconditionally; an unset field is 0, which satisfies the NOT
        // NULL columns.
        stmt.bindLong(4, entity.getState());
        stmt.bindLong(5, entity.getOrderSubstate());
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getLineType());
        stmt.bindLong(8, entity.getRouteType());
        stmt.bindLong(9, entity.getPublishMode());
        stmt.bindLong(10, entity.getCarMode());
        // The long price goes through bindLong unchanged, and the same call widens the surrounding
        // int fields to long.
        stmt.bindLong(11, entity.getPrice());
        stmt.bindLong(12, entity.getCoupon_price());
        stmt.bindLong(13, entity.getTip());
        stmt.bindLong(14, entity.getAward());

        // awardTitle is the first nullable string after the numeric block and goes to parameter
        // 15, which is ordinal 14 plus one.
        String awardTitle = entity.getAwardTitle();
        if (awardTitle != null) {
            stmt.bindString(15, awardTitle);
        }
        stmt.bindLong(16, entity.getFreightAmount());
        stmt.bindLong(17, entity.getCollectionAmount());
        stmt.bindLong(18, entity.getCollectionFreightAmount());
        stmt.bindLong(19, entity.getPayType());
        stmt.bindLong(20, entity.getIsReceipt());
        // Parameter numbers run at ordinal plus one; for example, deliveryTime is ordinal 20 and
        // parameter 21.
        stmt.bindLong(21, entity.getDeliveryTime());
        stmt.bindLong(22, entity.getDeliveryIntervalTime());
        stmt.bindLong(23, entity.getDeliveryTimeType());
        stmt.bindLong(24, entity.getReceiveTime());
        stmt.bindLong(25, entity.getReceiveTimeout());
        stmt.bindLong(26, entity.getDisablesTime());
        stmt.bindLong(27, entity.getCreated());
        stmt.bindLong(28, entity.getPublishTime());
        stmt.bindLong(29, entity.getUpdated());
        // size and weight go through bindDouble into the REAL columns at ordinals 29 and 30.
        stmt.bindDouble(30, entity.getSize());
        stmt.bindDouble(31, entity.getWeight());
        stmt.bindLong(32, entity.getPieceNumber());
        stmt.bindLong(33, entity.getPoints());
        stmt.bindLong(34, entity.getIsFinished());
        stmt.bindLong(35, entity.getSideDoor());

        // The five strings from goodsName to warehouseNum bind to parameters 36 to 40 only when
        // non-null.
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(36, goodsName);
        }

        String goodsMode = entity.getGoodsMode();
        if (goodsMode != null) {
            stmt.bindString(37, goodsMode);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(38, note);
        }

        String chooseDriverid = entity.getChooseDriverid();
        if (chooseDriverid != null) {
            stmt.bindString(39, chooseDriverid);
        }

        String warehouseNum = entity.getWarehouseNum();
        if (warehouseNum != null) {
            stmt.bindString(40, warehouseNum);
        }
        // isMergeMainOrder and isMergeSubOrder sit between the two string groups, so their
        // parameters are 41 and 42.
        stmt.bindLong(41, entity.getIsMergeMainOrder());
        stmt.bindLong(42, entity.getIsMergeSubOrder());

        // mergeOrderIdList is bound as a single string at parameter 43 without being split.
        String mergeOrderIdList = entity.getMergeOrderIdList();
        if (mergeOrderIdList != null) {
            stmt.bindString(43, mergeOrderIdList);
        }

        String addressList = entity.getAddressList();
        if (addressList != null) {
            stmt.bindString(44, addressList);
        }

        String contactList = entity.getContactList();
        if (contactList != null) {
            stmt.bindString(45, contactList);
        }

        // record fills parameter 46, the highest index, which matches the 46 columns in CREATE
        // TABLE.
        String record = entity.getRecord();
        if (record != null) {
            stmt.bindString(46, record);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public OrderModel readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and fills it through the three-argument readEntity, so both read
        // paths share one column mapping.
        OrderModel entity = new OrderModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrderModel entity, int offset) {
        // Columns are read at offset plus ordinal. With offset 0, orderid is column 0 and record
        // is column 45; with offset 10, they shift to 10 and 55.
        entity.setOrderid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrderNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // NOT NULL integer columns are read with getInt without a null check. Nullable TEXT
        // columns are checked with isNull first, so a NULL becomes a null field.
        entity.setState(cursor.getInt(offset + 3));
        entity.setOrderSubstate(cursor.getInt(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setLineType(cursor.getInt(offset + 6));
        entity.setRouteType(cursor.getInt(offset + 7));
        entity.setPublishMode(cursor.getInt(offset + 8));
        entity.setCarMode(cursor.getInt(offset + 9));
        // getLong keeps the full 64-bit price, whereas reading it with getInt would truncate
        // values above the int range.
        entity.setPrice(cursor.getLong(offset + 10));
        entity.setCoupon_price(cursor.getInt(offset + 11));
        entity.setTip(cursor.getInt(offset + 12));
        entity.setAward(cursor.getInt(offset + 13));
        entity.setAwardTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFreightAmount(cursor.getInt(offset + 15));
        entity.setCollectionAmount(cursor.getInt(offset + 16));
        entity.setCollectionFreightAmount(cursor.getInt(offset + 17));
        entity.setPayType(cursor.getInt(offset + 18));
        entity.setIsReceipt(cursor.getInt(offset + 19));
        // deliveryTime and the fields after it up to updated are read as 32-bit ints from cursor
        // columns offset + 20 to offset + 28.
        entity.setDeliveryTime(cursor.getInt(offset + 20));
        entity.setDeliveryIntervalTime(cursor.getInt(offset + 21));
        entity.setDeliveryTimeType(cursor.getInt(offset + 22));
        entity.setReceiveTime(cursor.getInt(offset + 23));
        entity.setReceiveTimeout(cursor.getInt(offset + 24));
        entity.setDisablesTime(cursor.getInt(offset + 25));
        entity.setCreated(cursor.getInt(offset + 26));
        entity.setPublishTime(cursor.getInt(offset + 27));
        entity.setUpdated(cursor.getInt(offset + 28));
        // getDouble reads the REAL columns back into size and weight.
        entity.setSize(cursor.getDouble(offset + 29));
        entity.setWeight(cursor.getDouble(offset + 30));
        entity.setPieceNumber(cursor.getInt(offset + 31));
        entity.setPoints(cursor.getInt(offset + 32));
        entity.setIsFinished(cursor.getInt(offset + 33));
        entity.setSideDoor(cursor.getInt(offset + 34));
        // Each of the five strings from ordinal 35 to 39 is checked with isNull, so an SQL NULL
        // round-trips as a null field.
        entity.setGoodsName(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setGoodsMode(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setNote(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setChooseDriverid(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setWarehouseNum(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        // These are NOT NULL ints at ordinals 40 and 41, read before the last four text columns.
        entity.setIsMergeMainOrder(cursor.getInt(offset + 40));
        entity.setIsMergeSubOrder(cursor.getInt(offset + 41));
        entity.setMergeOrderIdList(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setAddressList(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setContactList(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        // Whatever string RECORD holds is set as is; no JSON parsing happens here.
        entity.setRecord(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
    }

    @Override
    protected String updateKeyAfterInsert(OrderModel entity, long rowId) {
        // Returns the caller-set orderid and ignores rowId, because the key is a TEXT column
        // rather than the SQLite row id. The entity is left unchanged.
        return entity.getOrderid();
    }

    @Override
    public String getKey(OrderModel entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getOrderid();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true permits update calls on stored orders, and updates locate the row by the
        // orderid that getKey returns.
        return true;
    }

}
