/*
 * Checks how ShopService network calls fail and how handleError reports failures, against
 * ImcsServer started once for the whole class. Each test begins logged out by clearing the
 * package-visible loginResult field. run() subscribes and idles the main looper until the
 * observable ends, and tests read the recorded error.
 */
package com.rallavo.imtapp.core.request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.google.gson.Gson;
import com.rallavo.imtapp.transport.pojo.LoginResult;
import com.rallavo.stubs.ImcsServer;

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

    /**
     * Records only how the stream ended: the error, if any, and whether it finished; emitted
     * values are ignored.
     */
    static class Rec<T> extends Subscriber<T> {
        Throwable error;
        boolean done;
        @Override public void onNext(T t) { }
        @Override public void onError(Throwable e) { error = e; done = true; }
        @Override public void onCompleted() { done = true; }
    }

    /** Subscribes and runs the main looper until the observable ends (Volley answers on its own threads). */
    static <T> Rec<T> run(Observable<T> o) throws InterruptedException {
        Rec<T> r = new Rec<>();
        o.subscribe(r);
        // Up to 500 rounds of about 20 ms, some ten seconds; the looper is idled before sleeping
        // so an answer already posted is taken at once.
        for (int i = 0; i < 500 && !r.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!r.done) Thread.sleep(20);
        }
        assertTrue("no answer", r.done);
        return r;
    }

    @BeforeClass public static void server() { ImcsServer.start(); }

    @Before public void loggedOut() { shop.loginResult = null; }

    @Test public void wrongPasswordIsAnAuthFailure() throws Exception {
        Throwable e = run(shop.login("nobody" + System.nanoTime(), "x").getEmitter()).error;
        assertTrue(String.valueOf(e), e instanceof AuthFailureError);
        assertFalse(shop.isLoggedIn());
    }

    @Test public void noServerIsANoConnectionError() throws Exception {
        // The server is started again in finally, so later tests find it running even when the
        // assertion fails.
        ImcsServer.stop();
        try {
            Throwable e = run(shop.getProduct("p1").getEmitter()).error;
            assertTrue(String.valueOf(e), e instanceof NoConnectionError);
        } finally {
            ImcsServer.start();
        }
    }

    @Test public void rejectedTokenLogsOut() throws Exception {
        // A hand-built login whose token the server does not know, so the closet call is refused
        // with AuthFailureError.
        shop.loginResult = new Gson().fromJson("{\"userName\":\"x\",\"token\":\"stale\",\"closetId\":\"c\"}", LoginResult.class);
        Throwable e = run(shop.listCloset(1, 10).getEmitter()).error;
        assertTrue(String.valueOf(e), e instanceof AuthFailureError);
        // handleError returns true when it shows a toast with the given prefix; for this error it
        // also logs the user out.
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
        // An error of a type it does not know gets false.
        assertFalse(shop.handleError(app, new IllegalStateException(), "T:"));
    }
}
