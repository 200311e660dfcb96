/*
 * Opens one SQLite database through greenDAO and exposes simple reads and writes for cities,
 * users, browse history, adverts, categories, recommendations and search history. getInstance must
 * be called first: it builds the single helper and pulls every DAO from one shared DaoSession,
 * which getDaoSession creates lazily on top of the lazily created DaoMaster. Every instance method
 * then delegates to one of those cached DAOs. The loadAll-style readers return rows in reverse of
 * the DAO's load order.
 */
package com.melsania.fresh.helper;

import android.content.Context;

import com.melsania.fresh.database.bean.AdvertBean;
import com.melsania.fresh.database.bean.BrowserBean;
import com.melsania.fresh.database.bean.CategoryList;
import com.melsania.fresh.database.bean.CityM;
import com.melsania.fresh.database.bean.HistoryrecordBean;
import com.melsania.fresh.database.bean.RecommendBean;
import com.melsania.fresh.database.bean.UserBean;
import com.melsania.fresh.database.dao.AdvertBeanDao;
import com.melsania.fresh.database.dao.BrowserBeanDao;
import com.melsania.fresh.database.dao.CategoryListDao;
import com.melsania.fresh.database.dao.CityMDao;
import com.melsania.fresh.database.dao.DaoMaster;
import com.melsania.fresh.database.dao.DaoSession;
import com.melsania.fresh.database.dao.HistoryrecordBeanDao;
import com.melsania.fresh.database.dao.RecommendBeanDao;
import com.melsania.fresh.database.dao.UserBeanDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 数据库操作类
 **/

public class DBHelper {


    private static final String TAG = DBHelper.class.getSimpleName();
    /**
     * One shared helper; the static DaoMaster and DaoSession below are each built once and reused,
     * so all DAOs work on the same open database.
     */
    private static DBHelper instance;
    public static final String DB_NAME = "meixian.db";

    private static Context appContext;
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    /**
     * Holds the same object as the static daoSession, and each DAO field is taken from it once
     * inside getInstance.
     */
    private DaoSession mDaoSession;
    private UserBeanDao userBeanDao;
    private BrowserBeanDao browserBeanDao;
    private AdvertBeanDao advertBeanDao;
    private RecommendBeanDao recommendBeanDao;
    private CategoryListDao categoryListDao;
    private HistoryrecordBeanDao historyrecordBeanDao;
    private CityMDao cityMDao;

    private DBHelper() {
    }

    public static DBHelper getInstance(Context context) {

        // Only the first call builds the helper and fills the DAO fields; later calls return it
        // unchanged and ignore their context. The check is not synchronized.
        if (instance == null) {
            instance = new DBHelper();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = getDaoSession(context);
            instance.userBeanDao = instance.mDaoSession.getUserBeanDao();
            instance.browserBeanDao = instance.mDaoSession.getBrowserBeanDao();
            instance.advertBeanDao = instance.mDaoSession.getAdvertBeanDao();
            instance.recommendBeanDao = instance.mDaoSession.getRecommendBeanDao();
            instance.categoryListDao = instance.mDaoSession.getCategoryListDao();
            instance.historyrecordBeanDao = instance.mDaoSession.getHistoryrecordBeanDao();
            instance.cityMDao = instance.mDaoSession.getCityMDao();
        }
        return instance;

    }

    public static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            // greenDAO's DevOpenHelper drops and recreates all tables when the schema version
            // rises, so stored rows do not survive a schema upgrade.
            DaoMaster.OpenHelper openHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
            daoMaster = new DaoMaster(openHelper.getWritableDatabase());
        }
        return daoMaster;
    }

    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            // Runs once; afterwards the same session is handed back, so the DAOs keep one shared
            // session.
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    public long queryCityNumber() {
        // Returns 0 when the city table is empty.
        return cityMDao.count();
    }
    public void deleteAllCityModel() {
        cityMDao.deleteAll();
    }

    public long saveCityModel(CityM cityModel){
        // Overwrites any row with the same primary key instead of failing, and returns the row id.
        return cityMDao.insertOrReplace(cityModel);
    }

    public void saveCityModels(List<CityM> cityModels){
        // Writes the whole list in one transaction using plain inserts, so a key that already
        // exists makes the batch fail.
        cityMDao.insertInTx(cityModels);
    }

    public CityM selectAddressById(String regin_id) {
        // queryRaw appends this clause to the DAO's SELECT. Only the first match is used; with no
        // match a new empty CityM is returned, never null.
        List<CityM> list = cityMDao.queryRaw("where REGION_ID=?", regin_id);
        return list.size() > 0 ? list.get(0) : new CityM();
    }
    //根据父级id和regin_type 查询
    public List<CityM> selectAddress(String reginCode, String reginType) {
        // Children of one parent at one region level; an empty list when none match.
        List<CityM> list = cityMDao.queryRaw("where PARENT_ID=? AND REGION_TYPE=?", reginCode, reginType);
        return  list;
    }

    public List<CityM> selectAddress(String reginType) {
        // Every region of the given type, whatever its parent.
        List<CityM> list = cityMDao.queryRaw("where REGION_TYPE=?", reginType);
        return  list;
    }
    //根据id 查询地区名称
    public String selectRegionName(int id){
        // The int id becomes the string parameter, e.g. 310000 becomes "310000". An unknown id
        // yields whatever an empty CityM holds.
        CityM cityModel = selectAddressById(id+"");
        return cityModel.getRegionName();
    }

    public int selectParentId(int id){
        // Same lookup as selectRegionName, returning that row's parent id.
        CityM cityModel = selectAddressById(id+"");
        return cityModel.getParentId();
    }

    /**
     * UserBean
     * 返回最新存入的
     */
    public List<UserBean> loadAllUser() {
        // Copies back to front, so loadAll order A, B, C comes out as C, B, A; with rows loaded in
        // insertion order the newest is first.
        List<UserBean> mDatas = new ArrayList<>();
        List<UserBean> userBeanSessions = userBeanDao.loadAll();
        int len = userBeanSessions.size();
        for (int i = len - 1; i >= 0; i--) {
            mDatas.add(userBeanSessions.get(i));
        }
        return mDatas;
    }

    /**
     * 根据ID查找记录
     *
     * @param key
     * @return
     */
    public UserBean loadUserById(long key) {
        // Looks up by primary key; returns null when no row has that key.
        return userBeanDao.load(key);
    }

    /**
     * 插入model
     *
     * @param userBean
     */
    public void insertIntoUserBean(UserBean userBean) {
        // Replaces an existing row with the same key rather than rejecting it.
        userBeanDao.insertOrReplace(userBean);
    }

    public void insert(UserBean userBean) {
        // Plain insert: SQLite rejects a row whose key already exists, unlike insertIntoUserBean.
        userBeanDao.insert(userBean);
    }

    public void deleteUserBeanByKey(long key) {
        userBeanDao.deleteByKey(key);
    }

    public void updatePersonInfo(UserBean userBean) {
        // Matches the row by the entity's primary key, so the key must already be set.
        userBeanDao.update(userBean);

    }

    public List<UserBean> queryPerson(final String telphone) {
        // Untyped QueryBuilder, so the result is an unchecked list; matches the Username column
        // against the phone string and is empty when nothing matches.
        QueryBuilder qb = mDaoSession.queryBuilder(UserBean.class);
        List list = qb.where(UserBeanDao.Properties.Username.eq(telphone)).list();
        return list;
    }

    public List<UserBean> queryUserById(final Long user_id) {
        QueryBuilder qb = mDaoSession.queryBuilder(UserBean.class);
        // Filters on the Tbid property and returns every match as a list.
        List list = qb.where(UserBeanDao.Properties.Tbid.eq(user_id)).list();
        return list;

    }


    /**
     * 浏览历史记录
     */

    public List<BrowserBean> loadAllBrowser() {
        // Browse history in reverse load order, newest first under insertion order.
        List<BrowserBean> mDatas = new ArrayList<>();
        List<BrowserBean> userBeanSessions = browserBeanDao.loadAll();
        int len = userBeanSessions.size();
        for (int i = len - 1; i >= 0; i--) {
            mDatas.add(userBeanSessions.get(i));
        }
        return mDatas;
    }

    public void insertBrowser(BrowserBean browserBean) {
        browserBeanDao.insert(browserBean);
    }

    public void deleteBrowserBeanByKey(Long key) {
        // Deleting a key with no row changes nothing.
        browserBeanDao.deleteByKey(key);
    }

    public void deleteAll() {
        // Clears only the browse-history table, despite the general name.
        browserBeanDao.deleteAll();
    }
    /**
     *广告
     */
    public void insertAdvert(AdvertBean advertBean){
        // Plain insert with no duplicate check, unlike insertCategoryList.
        advertBeanDao.insert(advertBean);
    }
    /**
     * 分类
     */
    public void insertCategoryList(CategoryList categoryList) {
        // Fetches rows with the same category id first; e.g. when id 12 is already stored, the new
        // entry with id 12 is skipped.
        List list = categoryListDao.queryRaw("where CATEGORY_ID=?", categoryList.getCategoryId());
        boolean insert = true;
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            CategoryList element = (CategoryList) iter.next();
            if (element.getCategoryId().equals(categoryList.getCategoryId()))
                insert = false;
        }
        // Inserts only when no stored row matched, keeping category ids unique from this path.
        if (insert)
            categoryListDao.insert(categoryList);
    }

    public void insertRecommend(RecommendBean recommendBean){
        // Plain insert with no duplicate check.
        recommendBeanDao.insert(recommendBean);
    }




    public List<AdvertBean> loadAllAdvert() {
        List<AdvertBean> mDatas = new ArrayList<>();
        // Adverts in reverse load order.
        List<AdvertBean> userBeanSessions = advertBeanDao.loadAll();
        int len = userBeanSessions.size();
        for (int i = len - 1; i >= 0; i--) {
            mDatas.add(userBeanSessions.get(i));
        }
        return mDatas;
    }

    public List<CategoryList> loadAllCategoryList() {
        List<CategoryList> mDatas = new ArrayList<>();
        // Categories in reverse load order.
        List<CategoryList> userBeanSessions = categoryListDao.loadAll();
        int len = userBeanSessions.size();
        for (int i = len - 1; i >= 0; i--) {
            mDatas.add(userBeanSessions.get(i));
        }
        return mDatas;
    }

    public List<RecommendBean> loadAllRecommend() {
        List<RecommendBean> mDatas = new ArrayList<>();
        // Recommendations in reverse load order.
        List<RecommendBean> userBeanSessions = recommendBeanDao.loadAll();
        int len = userBeanSessions.size();
        for (int i = len - 1; i >= 0; i--) {
            mDatas.add(userBeanSessions.get(i));
        }
        return mDatas;
    }


    /**
     *历史记录
     */

    public void insertHistoryrecord(HistoryrecordBean historyrecordBean){
        historyrecordBeanDao.insert(historyrecordBean);
    }

    public List<HistoryrecordBean> loadAllHistoryrecord() {
        List<HistoryrecordBean> mDatas = new ArrayList<>();
        List<HistoryrecordBean> userBeanSessions = historyrecordBeanDao.loadAll();
        // Search history in reverse load order, newest first under insertion order.
        int len = userBeanSessions.size();
        for (int i = len - 1; i >= 0; i--) {
            mDatas.add(userBeanSessions.get(i));
        }
        return mDatas;
    }

    public void deleteAllHistoryrecord() {
        // Empties the whole history table.
        historyrecordBeanDao.deleteAll();
    }

    public void deleteHistorybeanByKey(Long key) {
        // Removes one history row by key; a missing key changes nothing.
        historyrecordBeanDao.deleteByKey(key);
    }

}
