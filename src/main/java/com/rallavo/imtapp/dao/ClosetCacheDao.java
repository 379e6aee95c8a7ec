/*
 * Persists ClosetCache rows in the CLOSET_CACHE SQLite table through greenDAO's AbstractDao, with
 * the same four-column shape as the cart cache: generated id, user name, product id and product
 * JSON. createTable creates the table plus a non-unique index over user name and product id.
 * bindValues copies entity fields into a reusable statement. readEntity and readKey decode a
 * cursor row starting at an offset, and updateKeyAfterInsert stores the generated id back on the
 * entity after insert. Property ordinals, bind positions and cursor offsets share one column order
 * and must stay aligned.
 */
package com.rallavo.imtapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;

/**
 * DAO for table "CLOSET_CACHE".
*/
public class ClosetCacheDao extends de.greenrobot.dao.AbstractDao<ClosetCache, Long> {

    public static final String TABLENAME = "CLOSET_CACHE";

    /**
     * Properties of entity ClosetCache.
    */
    public static class Properties {
        /**
         * Ordinal 0 corresponds to bind position 1 and cursor column offset+0; the flag makes it
         * the primary key, stored as "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property ProductId = new Property(2, String.class, "productId", false, "PRODUCT_ID");
        /**
         * Highest ordinal, so it is bound at position 4 and read at offset+3.
         */
        public final static Property ProductInfoJson = new Property(3, String.class, "productInfoJson", false, "PRODUCT_INFO_JSON");
    };

    public ClosetCacheDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Used for both the table and the index statement, so ifNotExists true makes createTable
        // repeatable on an existing database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CLOSET_CACHE' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'USER_NAME' TEXT," + // 1: userName
                "'PRODUCT_ID' TEXT," + // 2: productId
                "'PRODUCT_INFO_JSON' TEXT);"); // 3: productInfoJson
        // Because the index is not unique, several rows may share one user name and product id
        // pair.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CLOSET_CACHE_USER_NAME_PRODUCT_ID" +
                " ON CLOSET_CACHE" +
                " (USER_NAME,PRODUCT_ID);");
    }

    protected void bindValues(SQLiteStatement stmt, ClosetCache entity) {
        // Resets bindings left by the previous entity; fields that are null below stay unbound and
        // end up NULL in the row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving _id unbound when the id is null lets AUTOINCREMENT assign one during insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(3, productId);
        }
 
        String productInfoJson = entity.getProductInfoJson();
        if (productInfoJson != null) {
            stmt.bindString(4, productInfoJson);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column returns null instead of 0.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }    

    public ClosetCache readEntity(Cursor cursor, int offset) {
        ClosetCache entity = new ClosetCache(
            cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // productId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // productInfoJson
        );
        return entity;
    }

    /**
     * Gets the row id SQLite produced for the insert and sets it on the entity, so the same object
     * can later be updated or deleted by key.
     */
    protected Long updateKeyAfterInsert(ClosetCache entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    protected void readEntity(Cursor cursor, ClosetCache entity, int offset) {
        // Updates an existing entity in place from the cursor, with the same column offsets as the
        // constructor version above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProductId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProductInfoJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long getKey(ClosetCache entity) {
        // A null entity gives a null key rather than a NullPointerException.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
