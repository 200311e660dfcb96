/*
 * Builds one database session over a given SQLiteDatabase and gives it a DAO for each of seven
 * entity types. The constructor copies each DAO's shared configuration, gives the copy its own
 * identity scope, builds the DAO on it, and registers the DAO under its entity class so the base
 * session's generic calls can route an entity to its DAO. clear() empties those per-session
 * caches, and the getters hand out the DAOs made once in the constructor.
 */
package com.melsania.fresh.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.melsania.fresh.database.bean.AdvertBean;
import com.melsania.fresh.database.bean.BrowserBean;
import com.melsania.fresh.database.bean.CategoryList;
import com.melsania.fresh.database.bean.CityM;
import com.melsania.fresh.database.bean.HistoryrecordBean;
import com.melsania.fresh.database.bean.RecommendBean;
import com.melsania.fresh.database.bean.UserBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userBeanDaoConfig;
    private final DaoConfig browserBeanDaoConfig;
    private final DaoConfig categoryListDaoConfig;
    private final DaoConfig advertBeanDaoConfig;
    private final DaoConfig recommendBeanDaoConfig;
    private final DaoConfig historyrecordBeanDaoConfig;
    private final DaoConfig cityMDaoConfig;

    private final UserBeanDao userBeanDao;
    private final BrowserBeanDao browserBeanDao;
    private final CategoryListDao categoryListDao;
    private final AdvertBeanDao advertBeanDao;
    private final RecommendBeanDao recommendBeanDao;
    private final HistoryrecordBeanDao historyrecordBeanDao;
    private final CityMDao cityMDao;

    /**
     * The map must hold a config for each of the seven DAO classes; a missing entry makes get
     * return null and the clone call throw, so no session is built.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the entity cache private to this session, so two
        // sessions made from the same map do not share cached objects.
        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        browserBeanDaoConfig = daoConfigMap.get(BrowserBeanDao.class).clone();
        browserBeanDaoConfig.initIdentityScope(type);

        categoryListDaoConfig = daoConfigMap.get(CategoryListDao.class).clone();
        categoryListDaoConfig.initIdentityScope(type);

        advertBeanDaoConfig = daoConfigMap.get(AdvertBeanDao.class).clone();
        advertBeanDaoConfig.initIdentityScope(type);

        recommendBeanDaoConfig = daoConfigMap.get(RecommendBeanDao.class).clone();
        recommendBeanDaoConfig.initIdentityScope(type);

        historyrecordBeanDaoConfig = daoConfigMap.get(HistoryrecordBeanDao.class).clone();
        historyrecordBeanDaoConfig.initIdentityScope(type);

        cityMDaoConfig = daoConfigMap.get(CityMDao.class).clone();
        cityMDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are ready, since each takes its config and this
        // session at construction.
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        browserBeanDao = new BrowserBeanDao(browserBeanDaoConfig, this);
        categoryListDao = new CategoryListDao(categoryListDaoConfig, this);
        advertBeanDao = new AdvertBeanDao(advertBeanDaoConfig, this);
        recommendBeanDao = new RecommendBeanDao(recommendBeanDaoConfig, this);
        historyrecordBeanDao = new HistoryrecordBeanDao(historyrecordBeanDaoConfig, this);
        cityMDao = new CityMDao(cityMDaoConfig, this);

        // Registration maps each entity class to its DAO; an entity type left out here would make
        // the base session's generic insert, load or delete fail for it.
        registerDao(UserBean.class, userBeanDao);
        registerDao(BrowserBean.class, browserBeanDao);
        registerDao(CategoryList.class, categoryListDao);
        registerDao(AdvertBean.class, advertBeanDao);
        registerDao(RecommendBean.class, recommendBeanDao);
        registerDao(HistoryrecordBean.class, historyrecordBeanDao);
        registerDao(CityM.class, cityMDao);
    }
    
    /**
     * Drops every cached entity in all seven identity scopes, so later loads read rows from the
     * database again instead of returning earlier instances; objects already handed out are not
     * changed.
     */
    public void clear() {
        userBeanDaoConfig.getIdentityScope().clear();
        browserBeanDaoConfig.getIdentityScope().clear();
        categoryListDaoConfig.getIdentityScope().clear();
        advertBeanDaoConfig.getIdentityScope().clear();
        recommendBeanDaoConfig.getIdentityScope().clear();
        historyrecordBeanDaoConfig.getIdentityScope().clear();
        cityMDaoConfig.getIdentityScope().clear();
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

    public BrowserBeanDao getBrowserBeanDao() {
        return browserBeanDao;
    }

    public CategoryListDao getCategoryListDao() {
        return categoryListDao;
    }

    public AdvertBeanDao getAdvertBeanDao() {
        return advertBeanDao;
    }

    public RecommendBeanDao getRecommendBeanDao() {
        return recommendBeanDao;
    }

    public HistoryrecordBeanDao getHistoryrecordBeanDao() {
        return historyrecordBeanDao;
    }

    public CityMDao getCityMDao() {
        return cityMDao;
    }

}
