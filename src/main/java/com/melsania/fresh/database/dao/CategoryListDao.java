/*
 * Maps CategoryList objects to CATEGORY_LIST, a two-column table with an autoincrement key and a
 * text category id. The static createTable and dropTable are driven by DaoMaster. greenDAO's
 * AbstractDao calls the remaining overrides to bind values for insert and update, to read keys and
 * entities from cursors, and to write the new row id back after insert.
 */
package com.melsania.fresh.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melsania.fresh.database.bean.CategoryList;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY_LIST".
 */
public class CategoryListDao extends AbstractDao<CategoryList, Long> {

    public static final String TABLENAME = "CATEGORY_LIST";

    /**
     * Properties of entity CategoryList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CategoryId = new Property(1, String.class, "categoryId", false, "CATEGORY_ID");
    };


    public CategoryListDao(DaoConfig config) {
        super(config);
    }

    public CategoryListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CATEGORY_ID has no UNIQUE constraint, so the same category id can be stored in several
        // rows.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATEGORY_ID\" TEXT);"); // 1: categoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_LIST\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CategoryList entity) {
        // Clearing matters because the statement is reused; a null categoryId would otherwise keep
        // the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Bound at 2 because categoryId has ordinal 1 and statement parameters count from 1.
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(2, categoryId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id; otherwise the key read from the first of this entity's
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CategoryList readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 0 and offset + 1, turning NULL into null before handing both
        // values to the constructor.
        CategoryList entity = new CategoryList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // categoryId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CategoryList entity, int offset) {
        // Refreshes an existing object in place so callers keep the same instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CategoryList entity, long rowId) {
        // Sets the new row id on the entity and also returns it to AbstractDao.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CategoryList entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True allows update and refresh calls for this entity type.
        return true;
    }

}
