package com.rallavo.imtapp.core.request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.google.gson.Gson;
import com.rallavo.imtapp.core.data.BasicItem;
import com.rallavo.imtapp.core.data.ProductItem;
import com.rallavo.imtapp.db.DaoManager;
import com.rallavo.imtapp.event.LoginEvent;
import com.rallavo.imtapp.transport.pojo.LoginResult;
import com.rallavo.imtapp.transport.pojo.RegisterResult;
import com.rallavo.stubs.ImcsServer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;
import rx.Subscriber;

/** The network jobs of ShopService against the stand-in server (stubs/). */
@RunWith(RobolectricTestRunner.class)
public class RequestJobsTest {
    final ShopService shop = ShopService.getInstance();
    final Context app = RuntimeEnvironment.getApplication();

    static class Rec<T> extends Subscriber<T> {
        final List<T> items = new ArrayList<>();
        Throwable error;
        boolean done;
        @Override public void onNext(T t) { items.add(t); }
        @Override public void onError(Throwable e) { error = e; done = true; }
        @Override public void onCompleted() { done = true; }
    }

    public static class Logins {
        public int count;
        public void onEventMainThread(LoginEvent e) { count++; }
    }

    /** Subscribes and runs the main looper until the observable ends (Volley answers on its own threads). */
    static <T> Rec<T> run(Observable<T> o) throws InterruptedException {
        Rec<T> r = new Rec<>();
        o.subscribe(r);
        for (int i = 0; i < 500 && !r.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!r.done) Thread.sleep(20);
        }
        assertTrue("no answer", r.done);
        return r;
    }

    @BeforeClass public static void server() { ImcsServer.start(); }

    @Before public void loggedOut() { shop.loginResult = null; }

    String loginNewUser() throws InterruptedException {
        String name = "u" + System.nanoTime();
        assertEquals(0, run(shop.register(name, "pw", "", "").getEmitter()).items.get(0).getResult());
        assertNull(run(shop.login(name, "pw").getEmitter()).error);
        return name;
    }

    @Test public void homePageParsesProductsAndCachesFirstPage() throws Exception {
        ArrayList<BasicItem> items = run(shop.getItemsForHomePage(1, 3).getEmitter()).items.get(0);
        assertEquals(3, items.size());
        ProductItem first = (ProductItem) items.get(0);
        assertEquals("p1", first.getProduct().getProductId());
        assertEquals(4900, first.getProduct().getPrice());
        assertEquals("http://www.fitting-server.example:8080/images/p1.jpg", first.getImageUrl());
        assertEquals(400f / 300f, first.getHeightRatio(), 0.001);
        assertEquals(3, run(shop.getCachedHomeItems()).items.get(0).size());
    }

    @Test public void searchSendsSortAndPage() throws Exception {
        ArrayList<BasicItem> all = run(shop.searchProducts("", "pricedesc", -1, -1, 1, 10).getEmitter()).items.get(0);
        for (int i = 1; i < all.size(); i++) {
            assertTrue(((ProductItem) all.get(i - 1)).getProduct().getPrice() >= ((ProductItem) all.get(i)).getProduct().getPrice());
        }
        assertEquals(2, run(shop.searchProducts("", "priceasc", -1, -1, 1, 2).getEmitter()).items.get(0).size());
    }

    @Test public void successfulLoginSetsLoggedInState() throws Exception {
        Logins logins = new Logins();
        EventBus.getDefault().register(logins);
        try {
            String name = loginNewUser();
            assertTrue(shop.isLoggedIn());
            assertEquals(name, shop.getLoginResult().getUserName());
            assertFalse(shop.getLoginResult().getToken().isEmpty());
            assertEquals(name, shop.loadSavedLoginResult().getUserName());
            assertNotNull(DaoManager.getInstanceFromApp().getDaoSession().getUserDao().load(name));
            assertEquals(1, logins.count);
        } finally {
            EventBus.getDefault().unregister(logins);
        }
    }

    @Test public void wrongPasswordIsAnAuthFailure() throws Exception {
        Throwable e = run(shop.login("nobody" + System.nanoTime(), "x").getEmitter()).error;
        assertTrue(String.valueOf(e), e instanceof AuthFailureError);
        assertFalse(shop.isLoggedIn());
    }

    @Test public void takenNameIsRefused() throws Exception {
        String name = loginNewUser();
        RegisterResult again = run(shop.register(name, "other", "", "").getEmitter()).items.get(0);
        assertEquals(1, again.getResult());
        assertEquals("用户名已被注册", again.getReason());
    }

    @Test public void noServerIsANoConnectionError() throws Exception {
        ImcsServer.stop();
        try {
            Throwable e = run(shop.getProduct("p1").getEmitter()).error;
            assertTrue(String.valueOf(e), e instanceof NoConnectionError);
        } finally {
            ImcsServer.start();
        }
    }

    @Test public void rejectedTokenLogsOut() throws Exception {
        shop.loginResult = new Gson().fromJson("{\"userName\":\"x\",\"token\":\"stale\",\"closetId\":\"c\"}", LoginResult.class);
        Throwable e = run(shop.listCloset(1, 10).getEmitter()).error;
        assertTrue(String.valueOf(e), e instanceof AuthFailureError);
        assertTrue(shop.handleError(app, e, "T:"));
        assertEquals("T:鉴权失败。请重新登录！", ShadowToast.getTextOfLatestToast());
        assertFalse(shop.isLoggedIn());
    }

    @Test public void loggedOutAndNoConnectionErrorsAreShown() throws Exception {
        Throwable e = run(shop.listCloset(1, 10).getEmitter()).error;
        assertTrue(shop.handleError(app, e, "T:"));
        assertEquals("T:请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(shop.handleError(app, new NoConnectionError(), "T:"));
        assertEquals("T:网络连接失败", ShadowToast.getTextOfLatestToast());
        assertFalse(shop.handleError(app, new IllegalStateException(), "T:"));
    }
}
