/*
 * Maps AdvertBean objects to the single-column ADVERT_BEAN table for greenDAO's AbstractDao. The
 * static createTable and dropTable methods are called from DaoMaster. The instance hooks run
 * inside AbstractDao during insert, load and update. bindValues writes the entity into a compiled
 * statement, readKey and readEntity turn a cursor row back into an object, and
 * updateKeyAfterInsert copies the new row id into the entity.
 */
package com.melsania.fresh.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melsania.fresh.database.bean.AdvertBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ADVERT_BEAN".
 */
public class AdvertBeanDao extends AbstractDao<AdvertBean, Long> {

    public static final String TABLENAME = "ADVERT_BEAN";

    /**
     * Properties of entity AdvertBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };


    public AdvertBeanDao(DaoConfig config) {
        super(config);
    }

    public AdvertBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY means SQLite picks a new id when _id is bound
        // as NULL, and ids of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"ADVERT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVERT_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AdvertBean entity) {
        // Compiled statements are reused between entities, so old bindings are cleared first; a
        // null id then stays unbound and is inserted as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the column at offset, the first of this entity's columns in the
        // cursor row, and returns null for a NULL _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public AdvertBean readEntity(Cursor cursor, int offset) {
        AdvertBean entity = new AdvertBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AdvertBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AdvertBean entity, long rowId) {
        // Stores the SQLite row id in the entity so later update or delete calls through getKey
        // find this row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AdvertBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
