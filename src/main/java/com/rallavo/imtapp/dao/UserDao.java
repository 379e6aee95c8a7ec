/*
 * Maps User objects to the USER table, keyed by the user name string. The other four columns are
 * optional text. Writes go through bindValues and reads through readKey and the readEntity
 * methods, all following the five-column order of createTable.
 */
package com.rallavo.imtapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "USER".
*/
public class UserDao extends de.greenrobot.dao.AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    public UserDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, so creating a table that already exists does nothing. With
        // false, an existing table raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" +
                "'USER_NAME' TEXT PRIMARY KEY NOT NULL ," + // 0: userName
                "'MOBILE' TEXT," + // 1: mobile
                "'EMAILADDR' TEXT," + // 2: emailaddr
                "'CART_ID' TEXT," + // 3: cartId
                "'CLOSET_ID' TEXT);"); // 4: closetId
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Clears the values from the previous binding, so a null field of this user is stored as
        // NULL rather than as the earlier user's value.
        stmt.clearBindings();
 
        String userName = entity.getUserName();
        if (userName != null) {
            // Index 1 is USER_NAME. Leaving it unbound for a null name makes the NOT NULL key
            // reject the row.
            stmt.bindString(1, userName);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }
 
        String emailaddr = entity.getEmailaddr();
        if (emailaddr != null) {
            stmt.bindString(3, emailaddr);
        }
 
        String cartId = entity.getCartId();
        if (cartId != null) {
            stmt.bindString(4, cartId);
        }
 
        String closetId = entity.getClosetId();
        if (closetId != null) {
            stmt.bindString(5, closetId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, for example offset 0 in a plain SELECT on this
        // table.
        String key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        return key;
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order userName, mobile, emailaddr, cartId, closetId. NULL
        // columns become null fields.
        User entity = new User(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mobile
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // emailaddr
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cartId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // closetId
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(User entity, long rowId) {
        // Returns the existing user name because the key is not the row id, so rowId is unused.
        return entity.getUserName();
    }
    
    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, User entity, int offset) {
        // Refreshes an existing User in place, using the same offsets as the constructing
        // readEntity.
        entity.setUserName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMobile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmailaddr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCartId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClosetId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected String getKey(User entity) {
        return entity != null ? entity.getUserName() : null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
