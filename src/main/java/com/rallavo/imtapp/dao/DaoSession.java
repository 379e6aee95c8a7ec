/*
 * Builds one working set of DAOs over a shared database. For each of the six DAO classes it copies
 * the master's config, gives the copy its own identity scope of the requested type, constructs the
 * DAO with that copy and this session, and registers the DAO under its entity class. The getters
 * return these same DAO instances for the whole life of the session.
 */
package com.rallavo.imtapp.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig homePageCacheDaoConfig;
    private final DaoConfig closetCacheDaoConfig;
    private final DaoConfig cartCacheDaoConfig;
    private final DaoConfig modelHistoryDaoConfig;
    private final DaoConfig advertisementCacheDaoConfig;

    private final UserDao userDao;
    private final HomePageCacheDao homePageCacheDao;
    private final ClosetCacheDao closetCacheDao;
    private final CartCacheDao cartCacheDao;
    private final ModelHistoryDao modelHistoryDao;
    private final AdvertisementCacheDao advertisementCacheDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so the identity scope set next is not shared
        // with the master's map or with other sessions. If the master did not register a DAO
        // class, get returns null and the clone call throws.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        homePageCacheDaoConfig = daoConfigMap.get(HomePageCacheDao.class).clone();
        homePageCacheDaoConfig.initIdentityScope(type);

        closetCacheDaoConfig = daoConfigMap.get(ClosetCacheDao.class).clone();
        closetCacheDaoConfig.initIdentityScope(type);

        cartCacheDaoConfig = daoConfigMap.get(CartCacheDao.class).clone();
        cartCacheDaoConfig.initIdentityScope(type);

        modelHistoryDaoConfig = daoConfigMap.get(ModelHistoryDao.class).clone();
        modelHistoryDaoConfig.initIdentityScope(type);

        advertisementCacheDaoConfig = daoConfigMap.get(AdvertisementCacheDao.class).clone();
        advertisementCacheDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, because each DAO takes its entity
        // cache from the config it is given.
        userDao = new UserDao(userDaoConfig, this);
        homePageCacheDao = new HomePageCacheDao(homePageCacheDaoConfig, this);
        closetCacheDao = new ClosetCacheDao(closetCacheDaoConfig, this);
        cartCacheDao = new CartCacheDao(cartCacheDaoConfig, this);
        modelHistoryDao = new ModelHistoryDao(modelHistoryDaoConfig, this);
        advertisementCacheDao = new AdvertisementCacheDao(advertisementCacheDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic calls, such as insert or load
        // given an entity class, reach the right table.
        registerDao(User.class, userDao);
        registerDao(HomePageCache.class, homePageCacheDao);
        registerDao(ClosetCache.class, closetCacheDao);
        registerDao(CartCache.class, cartCacheDao);
        registerDao(ModelHistory.class, modelHistoryDao);
        registerDao(AdvertisementCache.class, advertisementCacheDao);
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public HomePageCacheDao getHomePageCacheDao() {
        return homePageCacheDao;
    }

    public ClosetCacheDao getClosetCacheDao() {
        return closetCacheDao;
    }

    public CartCacheDao getCartCacheDao() {
        return cartCacheDao;
    }

    public ModelHistoryDao getModelHistoryDao() {
        return modelHistoryDao;
    }

    public AdvertisementCacheDao getAdvertisementCacheDao() {
        return advertisementCacheDao;
    }

}
