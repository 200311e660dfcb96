/*
 * Sets up the app's SQLite schema for greenDAO and lists the seven DAO classes it manages. The
 * static createAllTables and dropAllTables call each DAO's createTable or dropTable. OpenHelper
 * runs createAllTables when the database file is first created. DevOpenHelper handles a version
 * bump by dropping and recreating every table. A DaoMaster wraps an open database and registers
 * each DAO class, and newSession hands the resulting configuration to a DaoSession that callers
 * use to reach the individual DAOs.
 */
package com.melsania.fresh.database.dao;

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
     * Passed to SQLiteOpenHelper; raising it makes existing databases go through onUpgrade, which
     * in DevOpenHelper wipes all tables.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each table is created on its own statement, and none declares a reference to another.
        UserBeanDao.createTable(db, ifNotExists);
        BrowserBeanDao.createTable(db, ifNotExists);
        CategoryListDao.createTable(db, ifNotExists);
        AdvertBeanDao.createTable(db, ifNotExists);
        RecommendBeanDao.createTable(db, ifNotExists);
        HistoryrecordBeanDao.createTable(db, ifNotExists);
        CityMDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserBeanDao.dropTable(db, ifExists);
        BrowserBeanDao.dropTable(db, ifExists);
        CategoryListDao.dropTable(db, ifExists);
        AdvertBeanDao.dropTable(db, ifExists);
        RecommendBeanDao.dropTable(db, ifExists);
        HistoryrecordBeanDao.dropTable(db, ifExists);
        CityMDao.dropTable(db, ifExists);
    }

    /**
     * Left abstract because SQLiteOpenHelper.onUpgrade has no body; a subclass must decide how an
     * older schema is handled.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a brand-new database file, where none of
            // the tables can exist yet.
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
            // The IF EXISTS form keeps the drop from failing on a table the older schema never
            // had; then onCreate rebuilds the empty tables, so all stored rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Registration records a DaoConfig for each DAO class, and newSession uses those configs to
     * build the session.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserBeanDao.class);
        registerDaoClass(BrowserBeanDao.class);
        registerDaoClass(CategoryListDao.class);
        registerDaoClass(AdvertBeanDao.class);
        registerDaoClass(RecommendBeanDao.class);
        registerDaoClass(HistoryrecordBeanDao.class);
        registerDaoClass(CityMDao.class);
    }

    /**
     * The Session identity scope keeps one object per key within the session, so loading the same
     * row twice returns the same instance.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the identity scope type, for example one with no per-key caching.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
