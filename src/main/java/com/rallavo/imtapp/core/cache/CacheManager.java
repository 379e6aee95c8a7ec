package com.rallavo.imtapp.core.cache;

import com.google.gson.Gson;
import com.rallavo.imtapp.core.data.BasicItem;
import com.rallavo.imtapp.core.data.ProductItem;
import com.rallavo.imtapp.dao.AdvertisementCache;
import com.rallavo.imtapp.dao.AdvertisementCacheDao;
import com.rallavo.imtapp.dao.CartCache;
import com.rallavo.imtapp.dao.CartCacheDao;
import com.rallavo.imtapp.dao.ClosetCache;
import com.rallavo.imtapp.dao.ClosetCacheDao;
import com.rallavo.imtapp.dao.HomePageCache;
import com.rallavo.imtapp.dao.HomePageCacheDao;
import com.rallavo.imtapp.dao.ModelHistory;
import com.rallavo.imtapp.dao.ModelHistoryDao;
import com.rallavo.imtapp.dao.ModelHistoryDao$Properties;
import com.rallavo.imtapp.db.DaoManager;

import java.util.ArrayList;
import java.util.List;

public class CacheManager {

    private static CacheManager instance = new CacheManager();

    /**
     * Every element is cast to ProductItem, so any other BasicItem subtype throws
     * ClassCastException.
     */
    public static void saveClosetItems(String userName, ArrayList<BasicItem> products) {
        ClosetCacheDao closetCacheDao = DaoManager.getInstanceFromApp().getDaoSession().getClosetCacheDao();
        Gson gson = new Gson();
        // This call runs before any row is written and takes no userName.
        closetCacheDao.deleteAll();
        // Walks the list from last to first, so the last product is written first; getClosetItems
        // orders what it reads through Properties.id.
        for (int i = products.size() - 1; i >= 0; i--) {
            ProductItem item = (ProductItem) products.get(i);
            // A null id is passed to each row; the row stores the productId and the item
            // serialized by gson.toJson as ProductItem.
            closetCacheDao.insertOrReplace(new ClosetCache(null, userName, item.getProduct().getProductId(), gson.toJson(item, ProductItem.class)));
        }
    }

    public static void saveClosetItem(String userName, ProductItem item) {
        ClosetCacheDao closetCacheDao = DaoManager.getInstanceFromApp().getDaoSession().getClosetCacheDao();
        Gson gson = new Gson();
        // Runs the same userName and productId query chain as removeClosetItem, then writes the
        // new row.
        closetCacheDao.queryBuilder().where(ClosetCacheDao.Properties.UserName.eq(userName),
                ClosetCacheDao.Properties.ProductId.eq(item.getProduct().getProductId())
        ).buildDelete().executeDeleteWithoutDetachingEntities();
        closetCacheDao.insertOrReplace(new ClosetCache(null, userName, item.getProduct().getProductId(), gson.toJson(item, ProductItem.class)));
    }

    public static void removeClosetItem(String userName, String productId) {
        ClosetCacheDao closetCacheDao = DaoManager.getInstanceFromApp().getDaoSession().getClosetCacheDao();
        closetCacheDao.queryBuilder().where(ClosetCacheDao.Properties.UserName.eq(userName),
                ClosetCacheDao.Properties.ProductId.eq(productId)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Returns a new list on every call, empty when the user has no rows; each stored extra is
     * turned back into a ProductItem.
     */
    public static ArrayList<BasicItem> getClosetItems(String userName) {
        ClosetCacheDao closetCacheDao = DaoManager.getInstanceFromApp().getDaoSession().getClosetCacheDao();
        Gson gson = new Gson();
        ArrayList<BasicItem> products = new ArrayList<BasicItem>();
        List<ClosetCache> caches = closetCacheDao.queryBuilder().where(ClosetCacheDao.Properties.UserName.eq(userName)).orderDesc(ClosetCacheDao.Properties.Id).list();
        for (ClosetCache closetCache : caches) {
            products.add(gson.fromJson(closetCache.getProductInfoJson(), ProductItem.class));
        }
        return products;
    }

    public static void saveKeyValue(String key, String value) {
        HomePageCacheDao homePageCacheDao = DaoManager.getInstanceFromApp().getDaoSession().getHomePageCacheDao();
        // The key is the row's first constructor argument; HomePageResponseListener uses a user
        // name or "<NO_AUTH_USER>" as the key.
        homePageCacheDao.insertOrReplace(new HomePageCache(key, value));
    }

    public static String getKeyValue(String key) {
        HomePageCacheDao homePageCacheDao = DaoManager.getInstanceFromApp().getDaoSession().getHomePageCacheDao();
        HomePageCache homePageCache = homePageCacheDao.load(key);
        // Gives null, not an empty string, when there is no row for the key.
        return homePageCache == null ? null : homePageCache.getFirstPageProductListJson();
    }

    public static void saveAdvertisement(String report) {
        AdvertisementCacheDao advertisementCacheDao = DaoManager.getInstanceFromApp().getDaoSession().getAdvertisementCacheDao();
        // Called before the single write, like the start of saveClosetItems.
        advertisementCacheDao.deleteAll();
        advertisementCacheDao.insertOrReplace(new AdvertisementCache(null, report));
    }

    public static String getAdvertisement() {
        AdvertisementCacheDao advertisementCacheDao = DaoManager.getInstanceFromApp().getDaoSession().getAdvertisementCacheDao();
        List<AdvertisementCache> caches = advertisementCacheDao.queryBuilder().orderDesc(AdvertisementCacheDao.Properties.Id)
                .list();
        // Gives an empty string, not null, when nothing is stored, unlike getKeyValue.
        return caches.isEmpty() ? "" : caches.get(0).getAdvertiseInfoJson();
    }

    public static void saveCartItem(String userName, ProductItem item) {
        CartCacheDao cartCacheDao = DaoManager.getInstanceFromApp().getDaoSession().getCartCacheDao();
        Gson gson = new Gson();
        // Same pattern as saveClosetItem, against the cart table.
        cartCacheDao.queryBuilder().where(CartCacheDao.Properties.UserName.eq(userName),
                CartCacheDao.Properties.ProductId.eq(item.getProduct().getProductId())
        ).buildDelete().executeDeleteWithoutDetachingEntities();
        cartCacheDao.insertOrReplace(new CartCache(null, userName, item.getProduct().getProductId(), gson.toJson(item, ProductItem.class)));
    }

    public static void saveModelHistory(String modelUrl, Long timestamp, String modelId, String clotheUrl, String modelBenchmarkUrl, String modelLastBenchmarkUrl) {
        ModelHistoryDao modelHistoryDao = DaoManager.getInstanceFromApp().getDaoSession().getModelHistoryDao();
        // modelUrl is the first constructor argument; removeModelHistory matches modelUrl against
        // the imageUrl property.
        modelHistoryDao.insertOrReplace(new ModelHistory(modelUrl, timestamp, modelId, clotheUrl, modelBenchmarkUrl, modelLastBenchmarkUrl));
    }

    public static ArrayList<ModelHistory> getModelHistory() {
        ModelHistoryDao modelHistoryDao = DaoManager.getInstanceFromApp().getDaoSession().getModelHistoryDao();
        // The cast requires the query result to be an ArrayList; it is ordered through
        // lastModifyTime.
        return (ArrayList<ModelHistory>) modelHistoryDao.queryBuilder()
                .orderDesc(ModelHistoryDao$Properties.LastModifyTime)
                .list();
    }

    public static ModelHistory getModelHistoryItem(String modelId) {
        ModelHistoryDao modelHistoryDao = DaoManager.getInstanceFromApp().getDaoSession().getModelHistoryDao();
        // Looked up by modelId through load, not by URL.
        return modelHistoryDao.load(modelId);
    }

    public static void removeModelHistory(String modelUrl) {
        ModelHistoryDao modelHistoryDao = DaoManager.getInstanceFromApp().getDaoSession().getModelHistoryDao();
        modelHistoryDao.queryBuilder()
                .where(ModelHistoryDao$Properties.ImageUrl.eq(modelUrl))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
