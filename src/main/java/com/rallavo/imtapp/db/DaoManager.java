package com.rallavo.imtapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rallavo.imtapp.UILApplication;
import com.rallavo.imtapp.dao.DaoMaster;
import com.rallavo.imtapp.dao.DevOpenHelper;
import com.rallavo.imtapp.dao.DaoSession;

public class DaoManager {
    private DevOpenHelper helper;
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private static DaoManager instance;

    /**
     * Synchronized so that concurrent first calls build only one instance; the context from the
     * first call is the one kept.
     */
    public static synchronized DaoManager getInstance(Context context) {
        if (instance == null) {
            instance = new DaoManager(context);
        }
        return instance;
    }

    public static DaoManager getInstanceFromApp() {
        return DaoManager.getInstance(UILApplication.getInstance());
    }

    /**
     * The writable database "imcs-db" is opened during construction, so the first getInstance call
     * does that work on the calling thread.
     */
    private DaoManager(Context context) {
        helper = new DevOpenHelper(context, "imcs-db", null);
        database = helper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
