/*
 * Maps RecommendBean objects to a one-column SQLite table through greenDAO's AbstractDao. That
 * column is the auto-incremented "_id" key. The static createTable and dropTable manage the
 * schema. AbstractDao calls the overridden hooks: bindValues fills insert and update statements,
 * readKey and the two readEntity methods turn cursor rows back into objects, and
 * updateKeyAfterInsert copies the new row id into the entity. Column position 0 is shared by
 * Properties.Id, the SQL and every cursor read, so these must change together.
 */
package com.melsania.fresh.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melsania.fresh.database.bean.RecommendBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "RECOMMEND_BEAN".
 */
public class RecommendBeanDao extends AbstractDao<RecommendBean, Long> {

    public static final String TABLENAME = "RECOMMEND_BEAN";

    /**
     * Properties of entity RecommendBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor column read at offset + 0 and the statement index 1 bound in
         * bindValues; true marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };


    public RecommendBeanDao(DaoConfig config) {
        super(config);
    }

    public RecommendBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "RECOMMEND_BEAN" (...),
        // so calling it again on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECOMMEND_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECOMMEND_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RecommendBean entity) {
        // Cleared first because statements are reused across entities; without this a null id
        // would keep the value bound for the previous entity instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves the parameter NULL, so SQLite assigns the next AUTOINCREMENT key on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public RecommendBean readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, nonzero when the row is
        // part of a wider result; only one column is read here.
        RecommendBean entity = new RecommendBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecommendBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RecommendBean entity, long rowId) {
        // Writes the key SQLite generated back into the entity so later updates and deletes
        // address the same row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(RecommendBean entity) {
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
