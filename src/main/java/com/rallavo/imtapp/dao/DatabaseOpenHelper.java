/*
 * Creates every table through DaoMaster when Android opens a database file that does not exist
 * yet, and leaves onUpgrade to subclasses.
 */
package com.rallavo.imtapp.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DatabaseOpenHelper extends SQLiteOpenHelper {
    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        // Uses plain CREATE TABLE without IF NOT EXISTS, since onCreate runs only on an empty
        // database.
        DaoMaster.createAllTables(db, false);
    }
}
