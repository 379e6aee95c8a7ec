/*
 * Maps ModelHistory objects to the MODEL_HISTORY table, keyed by the image URL string. greenDAO
 * calls bindValues to fill insert and update statements, and readKey and the two readEntity
 * methods to turn a cursor row into a key or an object. It calls getKey and updateKeyAfterInsert
 * to find an entity's key. Every method relies on the six-column order that createTable defines.
 */
package com.rallavo.imtapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "MODEL_HISTORY".
*/
public class ModelHistoryDao extends de.greenrobot.dao.AbstractDao<ModelHistory, String> {

    public static final String TABLENAME = "MODEL_HISTORY";

    public ModelHistoryDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true the statement becomes CREATE TABLE IF NOT EXISTS, which the upgrade path uses
        // so an existing table is skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MODEL_HISTORY' (" +
                "'IMAGE_URL' TEXT PRIMARY KEY NOT NULL ," + // 0: imageUrl
                "'LAST_MODIFY_TIME' INTEGER," + // 1: lastModifyTime
                "'MODEL_ID' TEXT," + // 2: modelId
                "'CLOTHES_FITTING_PREFS' TEXT," + // 3: clothesFittingPrefs
                "'MODEL_BENCHMARK_FP' TEXT," + // 4: modelBenchmarkFp
                "'MODEL_LAST_BENCHMARK_FP' TEXT);"); // 5: modelLastBenchmarkFp
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ModelHistory entity) {
        // Statements are reused, so clearing removes the values bound for the previous entity. A
        // null field then stays unbound and is written as NULL.
        stmt.clearBindings();
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            // A null imageUrl leaves parameter 1 unbound, so the NOT NULL primary key makes the
            // insert fail.
            stmt.bindString(1, imageUrl);
        }
 
        Long lastModifyTime = entity.getLastModifyTime();
        if (lastModifyTime != null) {
            stmt.bindLong(2, lastModifyTime);
        }
 
        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(3, modelId);
        }
 
        String clothesFittingPrefs = entity.getClothesFittingPrefs();
        if (clothesFittingPrefs != null) {
            stmt.bindString(4, clothesFittingPrefs);
        }
 
        String modelBenchmarkFp = entity.getModelBenchmarkFp();
        if (modelBenchmarkFp != null) {
            stmt.bindString(5, modelBenchmarkFp);
        }
 
        String modelLastBenchmarkFp = entity.getModelLastBenchmarkFp();
        if (modelLastBenchmarkFp != null) {
            stmt.bindString(6, modelLastBenchmarkFp);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column, so the row can start after other
        // columns. For example, offset 3 reads the key from cursor column 3.
        String key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        return key;
    }    

    /** @inheritdoc */
    @Override
    public ModelHistory readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the column order. A NULL column becomes null rather
        // than 0 or an empty string.
        ModelHistory entity = new ModelHistory(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // imageUrl
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // lastModifyTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // modelId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // clothesFittingPrefs
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // modelBenchmarkFp
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // modelLastBenchmarkFp
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ModelHistory entity, long rowId) {
        // The key is the image URL, not the SQLite row id, so rowId is ignored and the key already
        // set on the entity is kept.
        return entity.getImageUrl();
    }
    
    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, ModelHistory entity, int offset) {
        // Overwrites every field of an object the caller already holds, in place, using the same
        // offsets as the constructing readEntity.
        entity.setImageUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLastModifyTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setModelId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClothesFittingPrefs(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModelBenchmarkFp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setModelLastBenchmarkFp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected String getKey(ModelHistory entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getImageUrl() : null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Tells greenDAO that objects of this type can be refreshed in place through the
        // three-argument readEntity.
        return true;
    }

}
