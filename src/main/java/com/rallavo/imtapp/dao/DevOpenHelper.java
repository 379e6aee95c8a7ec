/*
 * Brings an older database up to version 11 by creating only the tables that later versions added,
 * leaving existing tables and their rows as they are.
 */
package com.rallavo.imtapp.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Upgrades the schema by adding the tables introduced in later versions.
 */
public class DevOpenHelper extends DatabaseOpenHelper {
    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);

        // The two checks are independent, so an upgrade from 9 to 11 runs both blocks and one from
        // 10 to 11 runs only the second. IF NOT EXISTS makes a repeat harmless.
        if (oldVersion <= 9 && newVersion >= 10) {
            Log.i("greenDAO", "add ModelHistory table");
            ModelHistoryDao.createTable(db, true);
        }
        if (oldVersion <= 10 && newVersion >= 11) {
            Log.i("greenDAO", "add Advertisement table");
            AdvertisementCacheDao.createTable(db, true);
        }
    }
}
