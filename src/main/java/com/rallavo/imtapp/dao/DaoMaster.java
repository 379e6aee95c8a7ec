/*
 * Ties the six DAOs to one SQLite database at schema version 11. The constructor registers each
 * DAO class so the base class builds its config into daoConfigMap. createAllTables issues each
 * table's CREATE statement. newSession hands those configs to a DaoSession, so a session can only
 * serve DAOs registered here.
 */
package com.rallavo.imtapp.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 11): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * DatabaseOpenHelper passes this to SQLiteOpenHelper, so raising it makes Android call
     * onUpgrade on databases created with a lower version.
     */
    public static final int SCHEMA_VERSION = 11;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserDao.createTable(db, ifNotExists);
        HomePageCacheDao.createTable(db, ifNotExists);
        ClosetCacheDao.createTable(db, ifNotExists);
        CartCacheDao.createTable(db, ifNotExists);
        ModelHistoryDao.createTable(db, ifNotExists);
        AdvertisementCacheDao.createTable(db, ifNotExists);
    }
    
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(HomePageCacheDao.class);
        registerDaoClass(ClosetCacheDao.class);
        registerDaoClass(CartCacheDao.class);
        registerDaoClass(ModelHistoryDao.class);
        registerDaoClass(AdvertisementCacheDao.class);
    }
    
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
