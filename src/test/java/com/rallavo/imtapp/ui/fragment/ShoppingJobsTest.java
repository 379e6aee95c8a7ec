package com.rallavo.imtapp.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.cache.CacheManager;
import com.rallavo.imtapp.core.data.ProductItem;
import com.rallavo.imtapp.core.request.RequestHolder;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.transport.pojo.Product;
import com.rallavo.imtapp.ui.activity.*;
import com.rallavo.stubs.ImcsServer;
import java.util.*;
import java.util.concurrent.Callable;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J1-J3, J5, J6: the shopping tabs and search, against the stand-in server (stubs/). */
@RunWith(RobolectricTestRunner.class)
public class ShoppingJobsTest {
    static final ShopService svc = ShopService.getInstance();
    static final List<ActivityController<?>> started = new ArrayList<>();

    @Before public void server() { ImcsServer.start(); }

    @After public void close() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
        if (svc.isLoggedIn()) svc.logout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.call());
    }

    static <A extends FragmentActivity> A start(ActivityController<A> c) {
        started.add(c);
        return c.setup().get();
    }

    static List<String> names(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof ProductItem)
                out.add(((ProductItem) list.getAdapter().getItem(i)).getProduct().getProductName());
        return out;
    }

    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The first item a call emits. */
    static Object call(RequestHolder<?> h) throws Exception {
        final List<Object> out = new ArrayList<>();
        h.getEmitter().subscribe(new rx.Subscriber<Object>() {
            public void onNext(Object o) { out.add(o); }
            public void onError(Throwable e) { out.add(e); }
            public void onCompleted() { }
        });
        await(() -> !out.isEmpty());
        return out.get(0);
    }

    static final List<String> SERVER = Arrays.asList("白色T恤", "蓝色衬衫", "红色连衣裙", "黑色外套", "绿色卫衣");

    @Test public void homeFeedCachedThenServerRefreshAndTap() throws Exception {
        CacheManager.saveKeyValue("<NO_AUTH_USER>", "[{\"productId\":\"c1\",\"productName\":\"缓存\",\"price\":100,"
                + "\"productImage\":[{\"imageId\":\"c\",\"functionType\":0,\"previewUrl\":\"images/p1.jpg\",\"width\":3,\"height\":4}]}]");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        final List<List<String>> shown = new ArrayList<>();
        c.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle b) {
                if (!(f instanceof HomeFragment)) return;
                final AdapterView<?> grid = f.getView().findViewById(R.id.grid_view);
                grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
                    @Override public void onChanged() { shown.add(names(grid)); }
                });
            }
        }, false);
        started.add(c);
        MainActivity main = c.start().resume().visible().get();
        final AdapterView<?> grid = main.findViewById(R.id.grid_view);
        await(() -> names(grid).equals(SERVER));
        assertEquals(Arrays.asList("缓存"), shown.get(0));

        shadowOf(main).clickMenuItem(R.id.action_refresh);
        await(() -> "产品列表更新成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(SERVER, names(grid));

        int pos = 0;
        while (!(grid.getAdapter().getItem(pos) instanceof ProductItem)) pos++;
        grid.getAdapter().getView(pos, null, grid).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailedActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1", ((Product) detail.getParcelableExtra("product")).getProductId());
    }

    @Test public void adsCarouselScrollsAndOpensTarget() throws Exception {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        HomeFragment home = fragment(main.getSupportFragmentManager(), HomeFragment.class);
        final AdvertisementPagerFragment ads = (AdvertisementPagerFragment)
                home.getChildFragmentManager().findFragmentById(R.id.fragment_advertisement);
        await(() -> ads.advertisements.size() == 2);
        ViewPager pager = ads.viewPager;
        assertEquals(1000, pager.getCurrentItem());
        new AutoScrollTask2(ads).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1001, pager.getCurrentItem());
        // at the end of the virtual range it starts again from the middle
        pager.setCurrentItem(1998, false);
        new AutoScrollTask2(ads).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1000, pager.getCurrentItem());

        ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.image).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://www.fitting-server.example/sale", open.getDataString());
    }

    @Test public void searchWithSort() throws Exception {
        Intent i = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "衣");
        ProductSearchActivity a = start(Robolectric.buildActivity(ProductSearchActivity.class, i));
        final AdapterView<?> list = a.findViewById(R.id.listView);
        await(() -> names(list).size() == 2);
        ((Spinner) a.findViewById(R.id.spSort)).setSelection(2);
        await(() -> names(list).equals(Arrays.asList("红色连衣裙", "绿色卫衣")));
        ((Spinner) a.findViewById(R.id.spSort)).setSelection(1);
        await(() -> names(list).equals(Arrays.asList("绿色卫衣", "红色连衣裙")));
    }

    @Test public void closetTabLoginBarListAndDelete() throws Exception {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.tab_rb_wardrobe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginBar).getVisibility());

        String name = "1390000" + (1000 + new Random().nextInt(9000));
        assertEquals(0, ((com.rallavo.imtapp.transport.pojo.RegisterResult) call(svc.register(name, "pw1", "", ""))).getResult());
        call(svc.login(name, "pw1"));  // LoginEvent: the tab loads the closet
        assertEquals(View.GONE, main.findViewById(R.id.loginBar).getVisibility());
        call(svc.addProductToCloset((Product) call(svc.getProduct("p2"))));
        call(svc.addProductToCloset((Product) call(svc.getProduct("p4"))));
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        final AdapterView<?> list = main.findViewById(R.id.listView);
        await(() -> names(list).equals(Arrays.asList("蓝色衬衫", "黑色外套")));

        shadowOf(main).clickMenuItem(R.id.action_delete);
        list.getAdapter().getView(0, null, list).findViewById(R.id.ibDelete).performClick();
        await(() -> names(list).equals(Arrays.asList("黑色外套")));
        assertEquals(Arrays.asList("p4"), ((Map<?, ?>) ImcsServer.stored("closets")).get(name));
    }

    @Test public void discoverTab() throws Exception {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.tab_rb_discover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        ProductDiscoverFragment f = fragment(main.getSupportFragmentManager(), ProductDiscoverFragment.class);
        assertEquals("发现", ((TextView) f.getView()).getText().toString());
    }
}
