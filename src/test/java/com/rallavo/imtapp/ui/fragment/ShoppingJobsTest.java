/*
 * Runs the shopping flows through Robolectric: home feed, ad carousel, search with sort, closet
 * tab and discover tab. It also holds the static helpers AccountJobsTest imports. Activities
 * started through start() keep their controllers in the static started list. close() destroys
 * them, logs the shared ShopService out and drains the main looper, so the next test inherits no
 * subscribers and no session. Replies arrive asynchronously, so tests poll with await, which
 * sleeps and idles the main looper until a condition holds. They also use call(), which subscribes
 * to a request's emitter and returns its first item or error.
 */
package com.rallavo.imtapp.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.*;
import android.support.v4.app.*;
import android.view.*;
import android.widget.*;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.cache.CacheManager;
import com.rallavo.imtapp.core.data.ProductItem;
import com.rallavo.imtapp.core.request.*;
import com.rallavo.imtapp.transport.pojo.*;
import com.rallavo.imtapp.ui.activity.*;
import com.rallavo.stubs.ImcsServer;
import java.util.*;
import java.util.concurrent.Callable;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** J1-J3, J5, J6 against the stand-in server (stubs/). */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF)
public class ShoppingJobsTest {
    /**
     * A singleton shared by every test in both classes; its login state carries over unless
     * close() logs out.
     */
    static final ShopService svc = ShopService.getInstance();
    /**
     * Controllers in start order. AccountJobsTest removes its entry at index 0 itself before close
     * runs.
     */
    static final List<ActivityController<?>> started = new ArrayList<>();

    @Before public void server() { ImcsServer.start(); }

    @After public void close() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();   // unregisters from EventBus
        started.clear();
        // Logs out only when a session exists.
        if (svc.isLoggedIn()) svc.logout();
        // Runs work posted during teardown so it cannot leak into the next test.
        idle();
    }

    static void await(Callable<Boolean> done) throws Exception {
        // Polls at most 500 times with 20 ms sleeps, about 10 seconds, idling the main looper each
        // round because replies are delivered there. The final check fails the test with "timed
        // out" if the condition still does not hold.
        for (int i = 0; i < 500 && !done.call(); i++) { Thread.sleep(20); idle(); }
        assertTrue("timed out", done.call());
    }

    static <A extends FragmentActivity> A start(Class<A> type, Intent i) {
        // The controller is listed before setup() runs, so it is tracked for close() even if setup
        // throws; the intent may be null.
        started.add(Robolectric.buildActivity(type, i));
        // setup() takes the activity through create, start, resume and visible; the cast to A is
        // unchecked.
        return (A) started.get(started.size() - 1).setup().get();
    }

    /**
     * Runs everything currently queued on the main looper.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static List<String> ids(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        // Keeps only ProductItem rows, in adapter order, so headers are skipped. Without an
        // adapter the result is empty, so await conditions can be evaluated before the list is
        // filled.
        for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++)
            if (list.getItemAtPosition(i) instanceof ProductItem)
                out.add(((ProductItem) list.getItemAtPosition(i)).getProduct().getProductId());
        return out;
    }

    static <T> T fragment(FragmentActivity a, Class<T> type) {
        // Looks only at top-level fragments of the support manager, not child fragments; gives
        // null when none matches.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** A new user, registered and logged in. */
    static String login() throws Exception {
        // nextInt(899999999) gives 0 to 899999998; adding 100000000 gives nine digits, so names
        // run from 13100000000 to 13999999998.
        String name = "13" + (100000000 + new Random().nextInt(899999999));
        // A result of 0 means the registration succeeded; the last two arguments are passed empty.
        assertEquals(0, ((RegisterResult) call(svc.register(name, "pw1", "", ""))).getResult());
        call(svc.login(name, "pw1"));   // LoginEvent
        return name;
    }

    static String opened(android.app.Activity a) { return shadowOf(a).getNextStartedActivity().getComponent().getClassName(); }

    static Object call(RequestHolder<?> h) throws Exception {
        final List<Object> out = new ArrayList<>();
        // Only the first item or error is returned. An error comes back as the Throwable itself,
        // not thrown, so a caller that casts the result fails with ClassCastException.
        h.getEmitter().subscribe(new rx.Subscriber<Object>() {
            public void onNext(Object o) { out.add(o); }
            public void onError(Throwable e) { out.add(e); }
            public void onCompleted() { }
        });
        await(() -> !out.isEmpty());
        return out.get(0);
    }

    /**
     * The product ids, in order, that the home grid must show once the server's list arrives.
     */
    static final List<String> SERVER = Arrays.asList("p1", "p2", "p3", "p4", "p5");

    @Test public void homeFeedCachedThenServerRefreshAndTap() throws Exception {
        // Seeds the cache under "<NO_AUTH_USER>" with the single product c1, so the grid's first
        // content comes from the cache.
        CacheManager.saveKeyValue("<NO_AUTH_USER>", "[{'productId':'c1','productImage':[{'functionType':0,'width':3,'height':4}]}]");
        // Only create() runs here, so the lifecycle callback below is registered before fragments
        // reach onActivityCreated during start.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        started.add(c);
        final List<List<String>> shown = new ArrayList<>();   // the grid after each change
        c.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle b) {
                final AdapterView<?> g = f.getView().findViewById(R.id.grid_view);
                // Records the grid's ids on every adapter change, so shown.get(0) is the first
                // content displayed.
                if (g != null) g.getAdapter().registerDataSetObserver(new DataSetObserver() {
                    @Override public void onChanged() { shown.add(ids(g)); }
                });
            }
        }, false);
        MainActivity main = c.start().resume().visible().get();
        final AdapterView<?> grid = main.findViewById(R.id.grid_view);
        await(() -> ids(grid).equals(SERVER));
        // The cached c1 was shown first, before the server list replaced it.
        assertEquals(Arrays.asList("c1"), shown.get(0));

        shadowOf(main).clickMenuItem(R.id.action_refresh);
        await(() -> "产品列表更新成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(SERVER, ids(grid));

        grid.getAdapter().getView(1, null, grid).performClick();   // 0 is the ads header
        // peek leaves the intent queued, so opened() on the next line can still consume it.
        Intent detail = shadowOf(main).peekNextStartedActivity();
        assertEquals(ProductDetailedActivity.class.getName(), opened(main));
        // Position 1 is the first server product, p1.
        assertEquals("p1", ((Product) detail.getParcelableExtra("product")).getProductId());
    }

    @Test public void adsCarouselScrollsAndOpensTarget() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3, false);   // a swipe to Me drops Home
        idle();
        assertNull(fragment(main, HomeFragment.class));
        main.findViewById(R.id.tab_rb_home).performClick();
        idle();
        final AdvertisementPagerFragment ads = (AdvertisementPagerFragment) fragment(main, HomeFragment.class)
                .getChildFragmentManager().findFragmentById(R.id.fragment_advertisement);
        // The two ads load asynchronously, so the test waits for them before stepping the
        // carousel.
        await(() -> ads.advertisements.size() == 2);
        android.support.v4.view.ViewPager pager = ads.viewPager;
        // One run of the task moves the pager one page on, from 1000 to 1001.
        new AdvertisementScrollTask(ads).run();
        idle();
        assertEquals(1001, pager.getCurrentItem());
        // near the end: back to the middle
        pager.setCurrentItem(1998, false);
        new AdvertisementScrollTask(ads).run();
        idle();
        assertEquals(1000, pager.getCurrentItem());

        ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.image).performClick();
        assertEquals("http://www.fitting-server.example/sale", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test public void searchWithSort() throws Exception {
        ProductSearchActivity a = start(ProductSearchActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "衣"));
        final AdapterView<?> list = a.findViewById(R.id.listView);
        // The query matches two products.
        await(() -> ids(list).size() == 2);
        ((Spinner) a.findViewById(R.id.spSort)).setSelection(2);
        await(() -> ids(list).equals(Arrays.asList("p3", "p5")));
        ((Spinner) a.findViewById(R.id.spSort)).setSelection(1);
        await(() -> ids(list).equals(Arrays.asList("p5", "p3")));
    }

    @Test public void closetTabLoginBarListAndDelete() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tab_rb_wardrobe).performClick();
        idle();
        // The login bar shows while no one is logged in.
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginBar).getVisibility());

        String name = login();   // the tab follows the LoginEvent
        assertEquals(View.GONE, main.findViewById(R.id.loginBar).getVisibility());
        // Each call waits for its reply before the next, so p2 is added before p4.
        for (String id : new String[] {"p2", "p4"}) call(svc.addProductToCloset((Product) call(svc.getProduct(id))));
        // Refresh makes the tab reload the closet that was changed behind its back.
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        final AdapterView<?> list = main.findViewById(R.id.listView);
        await(() -> ids(list).equals(Arrays.asList("p2", "p4")));

        // Delete mode shows the delete buttons on the rows.
        shadowOf(main).clickMenuItem(R.id.action_delete);
        // Deletes row 0, which is p2.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ibDelete).performClick();
        await(() -> ids(list).equals(Arrays.asList("p4")));
        // Also checks the closet the server stored for this user, not only the list on screen.
        assertEquals(Arrays.asList("p4"), ((Map<?, ?>) ImcsServer.stored("closets")).get(name));
    }

    @Test public void discoverTab() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tab_rb_discover).performClick();
        idle();
        // The discover fragment must exist and be on screen after the tab click.
        assertTrue(fragment(main, ProductDiscoverFragment.class).getView().isShown());
    }
}
