/*
 * Maps HomePageCache entities to the HOME_PAGE_CACHE SQLite table through greenDAO's AbstractDao.
 * The user name string is the primary key, so there is at most one cached first-page product list
 * JSON per user name. createTable makes the two-column table with no extra index. bindValues fills
 * statements, readKey and readEntity read cursor rows from an offset, and updateKeyAfterInsert
 * returns the entity's own key because there is no generated id to copy back.
 */
package com.rallavo.imtapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;

/**
 * DAO for table "HOME_PAGE_CACHE".
*/
public class HomePageCacheDao extends de.greenrobot.dao.AbstractDao<HomePageCache, String> {

    public static final String TABLENAME = "HOME_PAGE_CACHE";

    /**
     * Properties of entity HomePageCache.
    */
    public static class Properties {
        /**
         * Ordinal 0, the primary key: bind index 1 and cursor column offset+0, stored in USER_NAME
         * rather than "_id".
         */
        public final static Property UserName = new Property(0, String.class, "userName", true, "USER_NAME");
        public final static Property FirstPageProductListJson = new Property(1, String.class, "firstPageProductListJson", false, "FIRST_PAGE_PRODUCT_LIST_JSON");
    };

    public HomePageCacheDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false, creating the table on a database that already has it fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'HOME_PAGE_CACHE' (" +
                "'USER_NAME' TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: userName
                "'FIRST_PAGE_PRODUCT_LIST_JSON' TEXT);"); // 1: firstPageProductListJson
    }

    protected void bindValues(SQLiteStatement stmt, HomePageCache entity) {
        // Clears bindings from any previous entity so a null field is stored as NULL rather than
        // an old value.
        stmt.clearBindings();
 
        String userName = entity.getUserName();
        // A null user name stays unbound, so the NOT NULL key column rejects the insert.
        if (userName != null) {
            stmt.bindString(1, userName);
        }
 
        String firstPageProductListJson = entity.getFirstPageProductListJson();
        if (firstPageProductListJson != null) {
            stmt.bindString(2, firstPageProductListJson);
        }
    }

    public String readKey(Cursor cursor, int offset) {
        // The key is read as text; a NULL column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    public HomePageCache readEntity(Cursor cursor, int offset) {
        // Columns are read from offset in the same order as Properties: user name, then the JSON
        // string.
        HomePageCache entity = new HomePageCache(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // firstPageProductListJson
        );
        return entity;
    }

    /** The key is the user name, so the row id is not used. */
    protected String updateKeyAfterInsert(HomePageCache entity, long rowId) {
        return entity.getUserName();
    }

    @Override
    protected void readEntity(Cursor cursor, HomePageCache entity, int offset) {
        // Refills an existing entity in place; its key can change to whatever user name the row
        // holds.
        entity.setUserName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFirstPageProductListJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected String getKey(HomePageCache entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getUserName() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
