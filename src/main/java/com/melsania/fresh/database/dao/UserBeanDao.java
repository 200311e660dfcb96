/*
 * Maps UserBean objects to the four-column "USER_BEAN" SQLite table through greenDAO's
 * AbstractDao. The table has an auto-incremented "_id" key plus nullable TBID, USERNAME and
 * TELEPHONE columns. The static createTable and dropTable manage the schema. AbstractDao calls
 * bindValues when writing, readKey and readEntity when reading rows, and updateKeyAfterInsert
 * after an insert. One column order ties everything together: property ordinal n is cursor column
 * offset + n and statement index n + 1. Adding or reordering a field therefore means changing
 * Properties, the CREATE statement, bindValues and both readEntity methods alike.
 */
package com.melsania.fresh.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melsania.fresh.database.bean.UserBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_BEAN".
 */
public class UserBeanDao extends AbstractDao<UserBean, Long> {

    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 is read at offset + 1 and bound at statement index 2; false means TBID is an
         * ordinary column, not the key.
         */
        public final static Property Tbid = new Property(1, Long.class, "tbid", false, "TBID");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Telephone = new Property(3, String.class, "telephone", false, "TELEPHONE");
    };


    public UserBeanDao(DaoConfig config) {
        super(config);
    }

    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id carries a constraint; the other columns accept NULL, which matches the null
        // checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TBID\" INTEGER," + // 1: tbid
                "\"USERNAME\" TEXT," + // 2: username
                "\"TELEPHONE\" TEXT);"); // 3: telephone
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserBean entity) {
        // Cleared first because statements are reused across entities; a field that is null now
        // would otherwise keep the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // Each field is bound only when non-null, leaving its parameter NULL, so a null id lets
        // SQLite generate the key. Example: a UserBean with id null, tbid 7, a username and
        // telephone null binds only indices 2 and 3.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long tbid = entity.getTbid();
        if (tbid != null) {
            stmt.bindLong(2, tbid);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }

        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(4, telephone);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull first, so NULL columns come back as null fields
        // rather than whatever getLong or getString would yield for them.
        UserBean entity = new UserBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tbid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // telephone
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // Fills an existing entity in place with the same column mapping and offset rule as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTbid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTelephone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserBean entity, long rowId) {
        // Stores the generated row id so the entity can be updated or deleted afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(UserBean entity) {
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
