package com.rallavo.imtapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;

/**
 * DAO for table "CART_CACHE".
*/
public class CartCacheDao extends de.greenrobot.dao.AbstractDao<CartCache, Long> {

    public static final String TABLENAME = "CART_CACHE";

    /**
     * Properties of entity CartCache.
    */
    public static class Properties {
        /**
         * Ordinal 0 maps to bind index 1 and cursor column offset+0; the flag marks it as the
         * primary key column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property ProductId = new Property(2, String.class, "productId", false, "PRODUCT_ID");
        /**
         * Ordinal 3 is the last column, read at offset+3 and bound at index 4.
         */
        public final static Property ProductInfoJson = new Property(3, String.class, "productInfoJson", false, "PRODUCT_INFO_JSON");
    };

    public CartCacheDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so both CREATE statements then fail if the table or
        // index already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CART_CACHE' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'USER_NAME' TEXT," + // 1: userName
                "'PRODUCT_ID' TEXT," + // 2: productId
                "'PRODUCT_INFO_JSON' TEXT);"); // 3: productInfoJson
        // The index is not UNIQUE, so the same user name and product id pair can appear in more
        // than one row.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CART_CACHE_USER_NAME_PRODUCT_ID" +
                " ON CART_CACHE" +
                " (USER_NAME,PRODUCT_ID);");
    }

    protected void bindValues(SQLiteStatement stmt, CartCache entity) {
        // Clearing stops values bound for an earlier entity from leaking into this one; each null
        // field is left unbound and stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite's AUTOINCREMENT picks the next id on insert.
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
        // Reads the id at the given offset; a NULL column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }    

    public CartCache readEntity(Cursor cursor, int offset) {
        CartCache entity = new CartCache(
            cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // productId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // productInfoJson
        );
        return entity;
    }

    /**
     * Called after an insert with the generated row id; setting it on the entity lets later
     * updates and deletes address the same row.
     */
    protected Long updateKeyAfterInsert(CartCache entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    protected void readEntity(Cursor cursor, CartCache entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, with the same offsets as
        // the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProductId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProductInfoJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long getKey(CartCache entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
