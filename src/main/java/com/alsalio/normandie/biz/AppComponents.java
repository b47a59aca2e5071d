package com.alsalio.normandie.biz;

import android.database.sqlite.SQLiteDatabase;

import com.alsalio.normandie.database.DaoMaster;
import com.alsalio.normandie.database.DaoSession;
import com.ralretia.AppEnvironment;

/**
 * Holds the app's database: one greenDAO session over the local database file, opened on first
 * use or when a login calls initDatabase().
 */
public class AppComponents {

    private static final String DATABASE_NAME = "driver.db";

    private static final AppComponents instance = new AppComponents();

    private DaoSession daoSession;

    private AppComponents() {
    }

    public static AppComponents getInstance() {
        return instance;
    }

    /**
     * Opens the database (creating its tables on first run) unless it is open already.
     */
    public synchronized void initDatabase() {
        if (daoSession == null) {
            SQLiteDatabase db = new DaoMaster.UpgradeOpenHelper(AppEnvironment.getApplication(), DATABASE_NAME, null)
                    .getWritableDatabase();
            daoSession = new DaoMaster(db).newSession();
        }
    }

    public synchronized DaoSession getDaoSession() {
        initDatabase();
        return daoSession;
    }
}
