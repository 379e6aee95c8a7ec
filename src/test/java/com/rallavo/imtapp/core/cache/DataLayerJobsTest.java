/*
 * Exercises the data layer through ShopService and CacheManager against ImcsServer: closet, home
 * page and advertisement caches, model history, the saved login and URL building. The server is
 * started before every test and the user logged out after it, so tests do not share a login.
 * Asynchronous results are collected by first(), which subscribes and idles the main looper until
 * a value or an error arrives. Database contents are checked through fresh(), so assertions see
 * the rows actually written rather than entities held by the app's session.
 */
package com.rallavo.imtapp.core.cache;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.rallavo.imtapp.core.data.BasicItem;
import com.rallavo.imtapp.core.data.ProductItem;
import com.rallavo.imtapp.core.request.RequestHolder;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.dao.*;
import com.rallavo.imtapp.db.DaoManager;
import com.rallavo.imtapp.event.LoginEvent;
import com.rallavo.imtapp.event.LogoutEvent;
import com.rallavo.imtapp.transport.ImcsClient;
import com.rallavo.imtapp.transport.pojo.*;
import com.rallavo.stubs.ImcsServer;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.event.EventBus;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.Observable;
import rx.Subscriber;

/** The data layer's jobs: caches kept in the app's database, the saved login, URL building. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerJobsTest {
    /**
     * Marks "nothing arrived yet"; it is compared by identity, so a null emitted by the observable
     * still counts as an answer.
     */
    static final Object NONE = new Object();
    final ShopService svc = ShopService.getInstance();

    @Before public void server() { ImcsServer.start(); }

    @After public void logout() { svc.logout(); }

    /** The first item the observable emits, or its error. */
    static Object first(Observable<?> o) throws Exception {
        // A one-element array lets the anonymous subscriber write back; an error lands in the same
        // slot, so callers tell the cases apart by type.
        final Object[] out = {NONE};
        o.subscribe(new Subscriber<Object>() {
            public void onNext(Object v) { out[0] = v; }
            public void onError(Throwable e) { out[0] = e; }
            public void onCompleted() { }
        });
        // Up to 400 rounds of 20 ms, about eight seconds, running posted main-looper work each
        // time; the loop ends at the first value, though later onNext calls would still overwrite
        // the slot.
        for (int i = 0; i < 400 && out[0] == NONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame("no answer", NONE, out[0]);
        return out[0];
    }

    static Object call(RequestHolder<?> h) throws Exception { return first(h.getEmitter()); }

    static List<String> ids(Object items) {
        List<String> ids = new ArrayList<>();
        // Each item is cast to ProductItem, so a list holding any other BasicItem fails with
        // ClassCastException.
        for (BasicItem i : (List<BasicItem>) items) ids.add(((ProductItem) i).getProduct().getProductId());
        return ids;
    }

    /** A session of its own without identity scope, so reads come from the database file. */
    static DaoSession fresh() {
        // With IdentityScopeType.None every load builds a new entity from the database row instead
        // of returning an object the app's session already holds.
        return new DaoMaster(DaoManager.getInstanceFromApp().getDaoSession().getDatabase()).newSession(IdentityScopeType.None);
    }

    LoginResult login() throws Exception {
        // An eight-character random suffix gives every run a new user so registration cannot clash
        // with an earlier one; a register result of 0 is what the test accepts as success.
        String name = "c" + UUID.randomUUID().toString().substring(0, 8);
        assertEquals(0, ((RegisterResult) call(svc.register(name, "pw", "", ""))).getResult());
        return (LoginResult) call(svc.login(name, "pw"));
    }

    @Test public void closetCacheFollowsListAddAndRemove() throws Exception {
        LoginResult r = login();
        assertNull(call(svc.addProductToCloset((Product) call(svc.getProduct("p2")))));
        assertNull(call(svc.addProductToCloset((Product) call(svc.getProduct("p4")))));
        assertEquals(Arrays.asList("p2", "p4"), ids(call(svc.listCloset(1, 10))));
        // After the server list is fetched, the cached closet holds the same products in the same
        // order.
        assertEquals(Arrays.asList("p2", "p4"), ids(first(svc.getCachedCloset())));
        // a product added later comes first, as the closet list shows it
        assertNull(call(svc.addProductToCloset((Product) call(svc.getProduct("p1")))));
        assertEquals(Arrays.asList("p1", "p2", "p4"), ids(first(svc.getCachedCloset())));
        assertNull(call(svc.removeProductFromCloset("p2")));
        assertEquals(Arrays.asList("p1", "p4"), ids(first(svc.getCachedCloset())));
        // Two rows remain in the database for this user after the removal, one for each product
        // still in the closet.
        assertEquals(2, fresh().getClosetCacheDao().queryBuilder()
                .where(ClosetCacheDao.Properties.UserName.eq(r.getUserName())).list().size());
    }

    @Test public void homePageAndAdsCachedThenReadBack() throws Exception {
        // Emptying the table first makes the cached read fail with CacheException before any page
        // has been fetched.
        DaoManager.getInstanceFromApp().getDaoSession().getHomePageCacheDao().deleteAll();
        assertTrue(first(svc.getCachedHomeItems()) instanceof CacheException);
        Object page = call(svc.getItemsForHomePage(1, 3));
        assertEquals(Arrays.asList("p1", "p2", "p3"), ids(page));
        ProductItem first = (ProductItem) ((List<?>) page).get(0);
        assertEquals("http://www.fitting-server.example:8080/images/p1.jpg", first.getImageUrl());
        // The item built from the server's product carries a full image URL and a height ratio of
        // 400/300, about 1.333, within 0.001.
        assertEquals(400f / 300f, first.getHeightRatio(), 0.001);
        assertEquals(Arrays.asList("p1", "p2", "p3"), ids(first(svc.getCachedHomeItems())));
        // For a logged-out user the home page cache row is keyed by the literal "<NO_AUTH_USER>"
        // and keeps the first page as JSON.
        assertNotNull(fresh().getHomePageCacheDao().load("<NO_AUTH_USER>").getFirstPageProductListJson());

        assertEquals(2, ((List<?>) call(svc.getAdvertisements(1, 10))).size());
        List<Advertisement> ads = (List<Advertisement>) first(svc.getCachedAdvertisements());
        assertEquals(Arrays.asList("images/ad1.jpg", "images/ad2.jpg"),
                Arrays.asList(ads.get(0).getImageId(), ads.get(1).getImageId()));
        // Both advertisements are stored together in a single cache row.
        assertEquals(1, fresh().getAdvertisementCacheDao().count());
    }

    @Test public void modelHistoryKeptNewestFirst() {
        // A random folder prefix lets urlsIn() pick out only this test's rows from a history that
        // other runs also write to.
        String dir = "/sd/" + UUID.randomUUID() + "/", a = dir + "a.jpg", b = dir + "b.jpg";
        CacheManager.saveModelHistory(a, 1000L, "m1", "[]", "{\"a\":1}", "{\"a\":2}");
        CacheManager.saveModelHistory(b, 2000L, "m2", null, null, null);
        // Saving a again overwrites its row rather than adding one, and with time 3000 against b's
        // 2000 it moves ahead of b in the newest-first order.
        CacheManager.saveModelHistory(a, 3000L, "m3", "[1]", "{\"b\":1}", "{\"b\":2}");
        assertEquals(Arrays.asList(a, b), urlsIn(dir));
        // The row for a holds the values of the last save, not the first.
        ModelHistory h = fresh().getModelHistoryDao().load(a);
        assertEquals(Arrays.asList(3000L, "m3", "[1]", "{\"b\":1}", "{\"b\":2}"), Arrays.<Object>asList(h.getLastModifyTime(),
                h.getModelId(), h.getClothesFittingPrefs(), h.getModelBenchmarkFp(), h.getModelLastBenchmarkFp()));
        CacheManager.removeModelHistory(b);
        assertNull(fresh().getModelHistoryDao().load(b));
        assertEquals(Arrays.asList(a), urlsIn(dir));
    }

    static List<String> urlsIn(String dir) {
        List<String> urls = new ArrayList<>();
        for (ModelHistory h : CacheManager.getModelHistory()) if (h.getImageUrl().startsWith(dir)) urls.add(h.getImageUrl());
        return urls;
    }

    /**
     * Public class with public onEvent methods so EventBus can find its handlers by reflection;
     * every login or logout event is appended in arrival order.
     */
    public static class Events {
        List<Object> got = new ArrayList<>();
        public void onEvent(LogoutEvent e) { got.add(e); }
        public void onEvent(LoginEvent e) { got.add(e); }
    }

    @Test public void loginSavedRestoredAndLoggedOut() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        LoginResult r = login();
        // The login posted exactly one event.
        assertEquals(1, events.got.size());
        assertTrue(svc.isLoggedIn());
        // The login is also saved in the user table, keyed by user name, with its closet id.
        assertEquals(r.getClosetId(), fresh().getUserDao().load(r.getUserName()).getClosetId());
        LoginResult saved = svc.loadSavedLoginResult();
        assertEquals(r.getToken(), saved.getToken());
        // The saved result serialises with an empty password field.
        assertTrue(new com.google.gson.Gson().toJson(saved).contains("\"password\":\"\""));
        // a restart keeps the login: the state comes back from the saved result
        java.lang.reflect.Field f = ShopService.class.getDeclaredField("loginResult");
        // The private loginResult field is cleared by reflection, leaving only the saved copy for
        // restoreLoginResult to rebuild from.
        f.setAccessible(true);
        f.set(svc, null);
        svc.restoreLoginResult();
        assertEquals(r.getCartId(), svc.getLoginResult().getCartId());

        svc.logout();
        EventBus.getDefault().unregister(events);
        // Index 1 is the logout event, after the login event at 0.
        assertTrue(events.got.get(1) instanceof LogoutEvent);
        assertFalse(svc.isLoggedIn());
        // Logging out drops the saved result, so a later restore leaves the user logged out, yet
        // the saved user name stays.
        assertNull(svc.loadSavedLoginResult());
        svc.restoreLoginResult();
        assertFalse(svc.isLoggedIn());
        assertEquals(r.getUserName(), svc.getSavedUserName());
    }

    @Test public void urls() {
        String base = "https://www.fitting-server.example:8443/IMCS/rest/";
        // The name is encoded as UTF-8 with the space as %20; the -1 argument adds no parameter,
        // while 500 is sent as spriceMax.
        assertEquals(base + "product.json?pageNum=2&pageSize=10&nameLike=%E8%A1%A3%20a&sortBy=pricedesc&spriceMax=500",
                ImcsClient.getProductSearchUrl("衣 a", "pricedesc", -1, 500, 2, 10));
        // Page number 0 leaves out both paging parameters; page 1 adds pageNum and pageSize.
        assertEquals(base + "closet/c7.json", ImcsClient.getClosetUrl("c7", 0, 10));
        assertEquals(base + "closet/c7.json?pageNum=1&pageSize=10", ImcsClient.getClosetUrl("c7", 1, 10));
    }
}
