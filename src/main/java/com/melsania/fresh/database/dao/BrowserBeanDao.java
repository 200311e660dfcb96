/*
 * Maps BrowserBean objects to the eight-column BROWSER_BEAN table through greenDAO's AbstractDao.
 * Three places must agree on one column order: the Properties ordinals, the CREATE TABLE column
 * list and the bind and cursor indices. bindValues uses 1-based statement indices, while
 * readEntity uses 0-based cursor offsets, so property n is bound at n+1 and read at offset+n.
 * Changing a column means editing all of these together, and DaoMaster's schema version as well.
 */
package com.melsania.fresh.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melsania.fresh.database.bean.BrowserBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BROWSER_BEAN".
 */
public class BrowserBeanDao extends AbstractDao<BrowserBean, Long> {

    public static final String TABLENAME = "BROWSER_BEAN";

    /**
     * Properties of entity BrowserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position; it must match the CREATE TABLE order and
         * the indices used in bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property UinitId = new Property(2, String.class, "uinitId", false, "UINIT_ID");
        public final static Property Goodsname = new Property(3, String.class, "goodsname", false, "GOODSNAME");
        public final static Property Goodsprice = new Property(4, String.class, "goodsprice", false, "GOODSPRICE");
        public final static Property Imgurl = new Property(5, String.class, "imgurl", false, "IMGURL");
        public final static Property Createtime = new Property(6, String.class, "createtime", false, "CREATETIME");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
    };


    public BrowserBeanDao(DaoConfig config) {
        super(config);
    }

    public BrowserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from _id, every column is nullable TEXT, including price and time, so no numeric
        // checks are made when saving.
        db.execSQL("CREATE TABLE " + constraint + "\"BROWSER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_ID\" TEXT," + // 1: orderId
                "\"UINIT_ID\" TEXT," + // 2: uinitId
                "\"GOODSNAME\" TEXT," + // 3: goodsname
                "\"GOODSPRICE\" TEXT," + // 4: goodsprice
                "\"IMGURL\" TEXT," + // 5: imgurl
                "\"CREATETIME\" TEXT," + // 6: createtime
                "\"TITLE\" TEXT);"); // 7: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BROWSER_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BrowserBean entity) {
        // Cleared first because AbstractDao reuses the statement; otherwise a null field would
        // keep the value bound for the previous entity.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so the insert passes NULL and SQLite assigns the
        // next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Statement index is the property ordinal plus one: orderId has ordinal 1 and is bound at
        // 2, title has ordinal 7 and is bound at 8.
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }

        String uinitId = entity.getUinitId();
        if (uinitId != null) {
            stmt.bindString(3, uinitId);
        }

        String goodsname = entity.getGoodsname();
        if (goodsname != null) {
            stmt.bindString(4, goodsname);
        }

        String goodsprice = entity.getGoodsprice();
        if (goodsprice != null) {
            stmt.bindString(5, goodsprice);
        }

        String imgurl = entity.getImgurl();
        if (imgurl != null) {
            stmt.bindString(6, imgurl);
        }

        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(7, createtime);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; with offset 0 that is the cursor's first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BrowserBean readEntity(Cursor cursor, int offset) {
        // Offset lets the entity's columns start partway into a wider row; with offset 3 the id is
        // read from column 3 and title from column 10.
        BrowserBean entity = new BrowserBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uinitId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // goodsname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // goodsprice
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imgurl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createtime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // title
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BrowserBean entity, int offset) {
        // Overwrites every field of an existing instance instead of creating a new one, so holders
        // of that object see the reloaded values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUinitId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGoodsname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGoodsprice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImgurl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreatetime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BrowserBean entity, long rowId) {
        // Gives the inserted entity its SQLite row id, which getKey returns for later updates and
        // deletes.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BrowserBean entity) {
        // Returns null for a null entity, and also for an entity that was never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows and refresh loaded entities in
        // place.
        return true;
    }

}
