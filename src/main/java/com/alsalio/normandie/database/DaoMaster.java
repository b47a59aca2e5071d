/*
 * Ties the nine DAOs into one schema. Static helpers create or drop every table, and the
 * OpenHelper subclasses decide what happens when a stored database's version differs from
 * SCHEMA_VERSION. An instance registers each DAO class so that newSession can build DaoSession
 * objects over one open database. A caller opens the database through a helper, wraps it in a
 * DaoMaster and takes sessions from it.
 */
package com.alsalio.normandie.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper as the database version; raising it makes the helper call
     * onUpgrade on an existing database.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserEntityDao.createTable(db, ifNotExists);
        DriverEntityDao.createTable(db, ifNotExists);
        FreightEntityDao.createTable(db, ifNotExists);
        CityEntityDao.createTable(db, ifNotExists);
        ContactDetailEntityDao.createTable(db, ifNotExists);
        DictEntityDao.createTable(db, ifNotExists);
        MessageEntityDao.createTable(db, ifNotExists);
        NoticeEntityDao.createTable(db, ifNotExists);
        OrderModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserEntityDao.dropTable(db, ifExists);
        DriverEntityDao.dropTable(db, ifExists);
        FreightEntityDao.dropTable(db, ifExists);
        CityEntityDao.dropTable(db, ifExists);
        ContactDetailEntityDao.dropTable(db, ifExists);
        DictEntityDao.dropTable(db, ifExists);
        MessageEntityDao.dropTable(db, ifExists);
        NoticeEntityDao.dropTable(db, ifExists);
        OrderModelDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false because a newly created database has no tables yet; an existing table here
            // would make its CREATE statement fail.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Removes every table with its rows, then onCreate rebuilds them empty at the new
            // version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /** Keeps every stored row on upgrade: only the tables that the new schema adds are created. */
    public static class UpgradeOpenHelper extends OpenHelper {
        public UpgradeOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by creating new tables");
            // IF NOT EXISTS skips tables already present, so their rows stay. Columns added to an
            // existing table are not created by this step.
            createAllTables(db, true);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap. DaoSession looks up all nine, so
        // a class left out here makes its lookup there fail.
        registerDaoClass(UserEntityDao.class);
        registerDaoClass(DriverEntityDao.class);
        registerDaoClass(FreightEntityDao.class);
        registerDaoClass(CityEntityDao.class);
        registerDaoClass(ContactDetailEntityDao.class);
        registerDaoClass(DictEntityDao.class);
        registerDaoClass(MessageEntityDao.class);
        registerDaoClass(NoticeEntityDao.class);
        registerDaoClass(OrderModelDao.class);
    }

    public DaoSession newSession() {
        // Session scope lets one session keep a single object per key, so loading the same row
        // twice can return the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
