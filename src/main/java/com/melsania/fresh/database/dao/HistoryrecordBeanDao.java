/*
 * Maps HistoryrecordBean search keywords to the HISTORYRECORD_BEAN table through greenDAO's
 * AbstractDao. DaoMaster creates and drops the table through the static methods. AbstractDao calls
 * the overrides to bind a keyword into insert and update statements and to build or refresh
 * entities from cursor rows. After an insert, the new row id is copied into the entity.
 */
package com.melsania.fresh.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melsania.fresh.database.bean.HistoryrecordBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HISTORYRECORD_BEAN".
 */
public class HistoryrecordBeanDao extends AbstractDao<HistoryrecordBean, Long> {

    public static final String TABLENAME = "HISTORYRECORD_BEAN";

    /**
     * Properties of entity HistoryrecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
    };


    public HistoryrecordBeanDao(DaoConfig config) {
        super(config);
    }

    public HistoryrecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEYWORD is a plain nullable TEXT column with no UNIQUE constraint, so repeated searches
        // for the same word each add a row.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORYRECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEYWORD\" TEXT);"); // 1: keyword
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORYRECORD_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HistoryrecordBean entity) {
        // Cleared because the statement is reused between entities; an unbound parameter then
        // means NULL rather than an earlier value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null keyword is left unbound and stored as NULL, and readEntity turns it back into
        // null.
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset + 0 and returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HistoryrecordBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset and offset + 1, mapping NULL to null.
        HistoryrecordBean entity = new HistoryrecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // keyword
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HistoryrecordBean entity, int offset) {
        // Overwrites both fields of an existing object so references to it stay valid after a
        // reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HistoryrecordBean entity, long rowId) {
        // Sets the row id assigned by SQLite so later updates and deletes can locate this row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(HistoryrecordBean entity) {
        // Null for a null entity or for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True enables update and refresh for this entity type.
        return true;
    }

}
