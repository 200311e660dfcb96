/*
 * Maps CityM region objects to the CITY_M table used for the province, city and district data. The
 * three int fields map to NOT NULL INTEGER columns and are bound as primitives, which is why only
 * _id and REGION_NAME need null checks. DaoMaster creates and drops the table. greenDAO's
 * AbstractDao calls bindValues on insert and update, and calls readEntity to turn query rows into
 * CityM objects or to refresh existing ones.
 */
package com.melsania.fresh.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melsania.fresh.database.bean.CityM;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CITY_M".
 */
public class CityMDao extends AbstractDao<CityM, Long> {

    public static final String TABLENAME = "CITY_M";

    /**
     * Properties of entity CityM.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as int.class, so these properties are primitives and are never null in the
         * entity.
         */
        public final static Property RegionId = new Property(1, int.class, "regionId", false, "REGION_ID");
        public final static Property ParentId = new Property(2, int.class, "parentId", false, "PARENT_ID");
        public final static Property RegionName = new Property(3, String.class, "regionName", false, "REGION_NAME");
        public final static Property RegionType = new Property(4, int.class, "regionType", false, "REGION_TYPE");
    };


    public CityMDao(DaoConfig config) {
        super(config);
    }

    public CityMDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns line up with the primitive int fields, so every row has a value for
        // them, which readEntity depends on.
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_M\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REGION_ID\" INTEGER NOT NULL ," + // 1: regionId
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 2: parentId
                "\"REGION_NAME\" TEXT," + // 3: regionName
                "\"REGION_TYPE\" INTEGER NOT NULL );"); // 4: regionType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_M\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CityM entity) {
        // Clearing matters only for _id and REGION_NAME, since the int columns are rebound on
        // every call.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound, with no null check; a CityM whose regionId was never set is stored as 0.
        stmt.bindLong(2, entity.getRegionId());
        stmt.bindLong(3, entity.getParentId());

        String regionName = entity.getRegionName();
        if (regionName != null) {
            stmt.bindString(4, regionName);
        }
        // The last parameter, 5, matches ordinal 4; an unset regionType is stored as 0, which is
        // outside the 1 to 3 levels.
        stmt.bindLong(5, entity.getRegionType());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CityM readEntity(Cursor cursor, int offset) {
        // The int columns are read with getInt and no isNull check, which the NOT NULL constraints
        // allow; only the id and name can come back null.
        CityM entity = new CityM( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // regionId
            cursor.getInt(offset + 2), // parentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // regionName
            cursor.getInt(offset + 4) // regionType
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CityM entity, int offset) {
        // Refreshes an existing CityM in place, with the same reads as the constructing form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRegionId(cursor.getInt(offset + 1));
        entity.setParentId(cursor.getInt(offset + 2));
        entity.setRegionName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRegionType(cursor.getInt(offset + 4));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CityM entity, long rowId) {
        // Puts the SQLite row id into id; regionId is left as it is, so the two are separate
        // values.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CityM entity) {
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
