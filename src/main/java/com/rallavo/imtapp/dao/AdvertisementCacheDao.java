/*
 * Maps AdvertisementCache entities to the ADVERTISEMENT_CACHE SQLite table through greenDAO's
 * AbstractDao. createTable builds the table and an index on the JSON column. bindValues writes an
 * entity into a statement for insert or update. readKey and both readEntity methods turn cursor
 * rows back into keys or entities, and updateKeyAfterInsert copies the generated row id onto the
 * entity. Column order is shared by the Properties ordinals, the bind indexes (ordinal plus one)
 * and the cursor offsets, so all three must change together.
 */
package com.rallavo.imtapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;

/**
 * DAO for table "ADVERTISEMENT_CACHE".
*/
public class AdvertisementCacheDao extends de.greenrobot.dao.AbstractDao<AdvertisementCache, Long> {

    public static final String TABLENAME = "ADVERTISEMENT_CACHE";

    /**
     * Properties of entity AdvertisementCache.
    */
    public static class Properties {
        /**
         * Ordinal 0 means bind index 1 and cursor column offset+0; the true flag marks it as the
         * primary key, stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdvertiseInfoJson = new Property(1, String.class, "advertiseInfoJson", false, "ADVERTISE_INFO_JSON");
    };

    public AdvertisementCacheDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on both statements, so with ifNotExists true createTable can run
        // against a database that already has the table and index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ADVERTISEMENT_CACHE' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ADVERTISE_INFO_JSON' TEXT);"); // 1: advertiseInfoJson
        // Without the IF NOT EXISTS prefix this fails when the index already exists, even if the
        // table statement before it succeeded.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ADVERTISEMENT_CACHE_ADVERTISE_INFO_JSON" +
                " ON ADVERTISEMENT_CACHE" +
                " (ADVERTISE_INFO_JSON);");
    }

    protected void bindValues(SQLiteStatement stmt, AdvertisementCache entity) {
        // The statement is reused across entities, so clearing first means a null field stays
        // unbound (stored as NULL) instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id as NULL, so AUTOINCREMENT assigns a fresh id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String advertiseInfoJson = entity.getAdvertiseInfoJson();
        if (advertiseInfoJson != null) {
            stmt.bindString(2, advertiseInfoJson);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 0 the key is
        // column 0.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }    

    public AdvertisementCache readEntity(Cursor cursor, int offset) {
        AdvertisementCache entity = new AdvertisementCache(
            cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // advertiseInfoJson
        );
        return entity;
    }

    /**
     * Receives SQLite's new row id after an insert and stores it on the entity, so later updates
     * and deletes can find the row.
     */
    protected Long updateKeyAfterInsert(AdvertisementCache entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    protected void readEntity(Cursor cursor, AdvertisementCache entity, int offset) {
        // Refills an existing entity in place instead of building a new one, using the same column
        // order as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdvertiseInfoJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long getKey(AdvertisementCache entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
