package com.rallavo.imtapp.core.request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.google.gson.Gson;
import com.rallavo.imtapp.core.data.BasicItem;
import com.rallavo.imtapp.core.data.ProductItem;
import com.rallavo.imtapp.transport.ImcsClient;
import com.rallavo.imtapp.transport.pojo.*;
import com.rallavo.stubs.ImcsServer;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rx.Subscriber;

/** The network jobs through ShopService and ImcsClient against the stand-in server (stubs/). */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    static final Object NONE = new Object();
    final ShopService svc = ShopService.getInstance();

    @Before public void server() { ImcsServer.start(); }

    @After public void logout() { svc.logout(); }

    /** The first item the call emits, or its error. */
    static Object call(RequestHolder<?> h) throws Exception {
        final Object[] out = {NONE};
        h.getEmitter().subscribe(new Subscriber<Object>() {
            public void onNext(Object o) { out[0] = o; }
            public void onError(Throwable e) { out[0] = e; }
            public void onCompleted() { }
        });
        for (int i = 0; i < 400 && out[0] == NONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame("no answer", NONE, out[0]);
        return out[0];
    }

    static List<String> ids(Object items) {
        List<String> ids = new ArrayList<>();
        for (BasicItem i : (List<BasicItem>) items) ids.add(((ProductItem) i).getProduct().getProductId());
        return ids;
    }

    static List<Map<String, Object>> stored(String name) {
        return (List<Map<String, Object>>) ImcsServer.stored(name);
    }

    LoginResult registerAndLogin() throws Exception {
        String name = "u" + UUID.randomUUID().toString().substring(0, 8);
        assertEquals(0, ((RegisterResult) call(svc.register(name, "pw1", "", ""))).getResult());
        LoginResult r = (LoginResult) call(svc.login(name, "pw1"));
        svc.restoreLoginResult();
        assertTrue(svc.isLoggedIn());
        return r;
    }

    @Test public void homeFeedSearchAndProduct() throws Exception {
        assertEquals(Arrays.asList("p1", "p2", "p3"), ids(call(svc.getItemsForHomePage(1, 3))));
        assertEquals(Arrays.asList("p4", "p5"), ids(call(svc.getItemsForHomePage(2, 3))));
        // "衣" is in two names (p3 19900, p5 15900): cheapest first
        assertEquals(Arrays.asList("p5", "p3"), ids(call(svc.searchProducts("衣", "priceasc", -1, -1, 1, 10))));
        Product p = (Product) call(svc.getProduct("p3"));
        assertEquals("红色连衣裙", p.getProductName());
        assertEquals(19900, p.getPrice());
        assertEquals("images/p3.jpg", p.getDefaultThumbnailProductImage().getPreviewUrl());
    }

    @Test public void registerLoginClosetAndCart() throws Exception {
        LoginResult r = registerAndLogin();
        assertNotNull(r.getToken());
        assertNull(call(svc.addProductToCloset((Product) call(svc.getProduct("p2")))));
        assertNull(call(svc.addProductToCloset((Product) call(svc.getProduct("p4")))));
        assertEquals(Arrays.asList("p2", "p4"), ids(call(svc.listCloset(1, 10))));
        assertNull(call(svc.addProductIdToCloset("p2")));
        assertEquals(Arrays.asList("p4"), ids(call(svc.listCloset(1, 10))));
        assertNull(call(svc.addProductToCart((Product) call(svc.getProduct("p1")))));
        assertEquals(Arrays.asList("p1"), ((Map<?, ?>) ImcsServer.stored("carts")).get(r.getUserName()));
    }

    @Test public void adsAndVersion() throws Exception {
        List<Advertisement> ads = (List<Advertisement>) call(svc.getAdvertisements(1, 10));
        assertEquals(2, ads.size());
        assertEquals("images/ad1.jpg", ads.get(0).getImageId());
        LatestVersionInfo older = (LatestVersionInfo) call(svc.getLatestVersion("1.0", "1"));
        assertEquals("1", older.getForceFlag());
        assertEquals("apk/imtapp-1.1.apk", older.getDownloadUrl());
        assertEquals("0", ((LatestVersionInfo) call(svc.getLatestVersion("1.1", "2"))).getForceFlag());
    }

    @Test public void modelUploadPropertyAndAdjustCounts() throws Exception {
        // a white photo with a 100x200 figure at (50,40)
        Bitmap b = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        int[] blue = new int[100 * 200];
        Arrays.fill(blue, Color.BLUE);
        b.setPixels(blue, 0, 100, 50, 40, 100, 200);
        String json = "{\"model\":\"robolectric\",\"left_n\":0,\"left_m\":0,\"middle_n\":0,\"right_n\":0,\"right_m\":0}";
        String id = ImcsClient.getInstance().uploadModelImage(b, "username=guest&mode=0&property=" + json, json);
        assertFalse(id.isEmpty());
        Map<?, ?> fp = new Gson().fromJson(((Model) call(svc.getModelProperty(id))).getProperty2(), Map.class);
        assertEquals(80, ((Number) fp.get("left_m")).doubleValue(), 2);
        assertEquals(75, ((Number) fp.get("left_n")).doubleValue(), 2);
        assertEquals(100, ((Number) fp.get("middle_n")).doubleValue(), 2);
        assertEquals(124, ((Number) fp.get("right_n")).doubleValue(), 2);

        ArrayList<ModelClothAdjustCount> counts = new ArrayList<>();
        counts.add(new ModelClothAdjustCount(id, "p1-1", 3));
        assertNull(call(svc.submitClothAdjustCounts(counts)));
        Map<String, Object> last = stored("adjustCounts").get(stored("adjustCounts").size() - 1);
        assertEquals(id, last.get("modelId"));
        assertEquals(3L, last.get("adjustCount"));
    }

    @Test public void feedbackAndLogUpload() throws Exception {
        assertNull(call(svc.sendFeedback("me@example.com", "试衣很好用")));
        Map<String, Object> f = stored("feedback").get(stored("feedback").size() - 1);
        assertEquals("me@example.com", f.get("contact"));
        assertEquals("试衣很好用", f.get("content"));

        File log = File.createTempFile("crash", ".log", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(log.toPath(), "java.lang.RuntimeException: boom".getBytes("UTF-8"));
        ImcsClient.getInstance().uploadLogFile("username=guest&mode=0&property={\"sdk\":\"35\"}", log.getPath());
        Map<String, Object> l = stored("logs").get(stored("logs").size() - 1);
        assertEquals("guest", l.get("username"));
        assertEquals("java.lang.RuntimeException: boom", new String((byte[]) l.get("data"), "UTF-8"));
    }

    @Test public void wrongPasswordAndTakenName() throws Exception {
        LoginResult r = registerAndLogin();
        svc.logout();
        RegisterResult again = (RegisterResult) call(svc.register(r.getUserName(), "other", "", ""));
        assertEquals(1, again.getResult());
        assertEquals("用户名已被注册", again.getReason());
        assertTrue(call(svc.login(r.getUserName(), "wrong")) instanceof AuthFailureError);
        assertFalse(svc.isLoggedIn());
    }

    @Test public void unknownTokenLogsOut() throws Exception {
        svc.saveLoginResult(new Gson().fromJson("{userName:'old',token:'expired',closetId:'closet1'}", LoginResult.class));
        svc.restoreLoginResult();
        Object error = call(svc.listCloset(1, 10));
        assertTrue(error instanceof AuthFailureError);
        assertTrue(svc.handleError(RuntimeEnvironment.getApplication(), (Throwable) error, ""));
        assertFalse(svc.isLoggedIn());
    }

    @Test public void noConnection() throws Exception {
        ImcsServer.stop();
        try {
            assertTrue(call(svc.getProduct("p1")) instanceof NoConnectionError);
        } finally {
            ImcsServer.start();
        }
    }
}
