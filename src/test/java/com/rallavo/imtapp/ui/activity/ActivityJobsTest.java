/*
 * Exercises the app's main activities end to end against ImcsServer. @Before starts the server,
 * and the tests read its stored collections back to confirm what the screens sent. open builds and
 * sets up an activity and drains the main looper, and follow opens whatever intent an activity
 * started last. call turns a ShopService RequestHolder into a blocking result by subscribing and
 * polling. registerAndLogin builds on it with a random account, and @After logs out so a session
 * never carries into the next test. The tests check views, dialogs, toasts and started intents
 * rather than internal calls.
 */
package com.rallavo.imtapp.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.TextView;
import com.google.gson.Gson;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.request.RequestHolder;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.fittingroom.FittingRoomActivity;
import com.rallavo.imtapp.transport.pojo.LoginResult;
import com.rallavo.imtapp.transport.pojo.Product;
import com.rallavo.stubs.ImcsServer;
import java.util.*;
import java.util.concurrent.Callable;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import rx.Subscriber;

/** J0 app start, J4 product detail, J11 server settings, J12 feedback, J13 about. */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityJobsTest {
    @Before public void server() { ImcsServer.start(); }

    @After public void logout() { ShopService.getInstance().logout(); }

    /**
     * Polls up to 300 times, sleeping 20 ms and then idling the main looper, and fails with "timed
     * out" if the condition still does not hold.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.call());
    }

    /** The text of the latest dialog's view with the given id. */
    static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog or the latest one lacks that view, so polling on it
        // just keeps waiting.
        return d == null || d.findViewById(id) == null ? null : ((TextView) d.findViewById(id)).getText().toString();
    }

    static <T extends android.app.Activity> T open(Class<T> c, Intent intent) {
        T a = Robolectric.buildActivity(c, intent).setup().get();
        // Idling after setup runs the work the activity posted while it was being created.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Starts the activity the given one started last. */
    static android.app.Activity follow(android.app.Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class is loaded from the intent's component name, so the started intent must be
        // explicit.
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next);
    }

    static Object call(RequestHolder<?> h) throws Exception {
        final Object[] out = {null};
        // Whichever comes first, a value or an error, is stored, so callers receive a Throwable
        // rather than a thrown exception; a stream that completes without either leaves out[0]
        // null, and the await times out.
        h.getEmitter().subscribe(new Subscriber<Object>() {
            public void onNext(Object o) { out[0] = o; }
            public void onError(Throwable e) { out[0] = e; }
            public void onCompleted() { }
        });
        await(() -> out[0] != null);
        return out[0];
    }

    static void registerAndLogin() throws Exception {
        // A leading 1 plus 3000000000 and a random 0 to 999999998 gives names from 13000000000 to
        // 13999999998; for example, offset 5 gives "13000000005". Each run therefore registers a
        // fresh account.
        String name = "1" + (3000000000L + new Random().nextInt(999999999));
        // The registration result is not checked; only the login that follows must yield a
        // LoginResult.
        call(ShopService.getInstance().register(name, "pw1", "", ""));
        assertTrue(call(ShopService.getInstance().login(name, "pw1")) instanceof LoginResult);
    }

    @Test public void appStartSwitchesEveryTabAndOpensTheFittingRoom() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        assertEquals("首页", main.getActionBar().getTitle());
        // the automatic version check finds the stand-in's 1.1
        await(() -> "发现新版本 (1.1)".equals(dialogText(R.id.versionText)));
        int[] tabs = {R.id.tab_rb_wardrobe, R.id.tab_rb_discover, R.id.tab_rb_me, R.id.tab_rb_home};
        // pages holds the ViewPager index that each entry of tabs selects; home comes last so the
        // pager ends at 0.
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(pages[i], main.viewPager.getCurrentItem());
            assertEquals(MainActivity.TITLES[pages[i]], main.getActionBar().getTitle());
        }
        main.viewPager.setCurrentItem(2);   // a swipe to discover checks the child after the fitting room
        assertEquals(R.id.tab_rb_discover, main.tabGroup.getCheckedRadioButtonId());
        // Child 2 of the tab group opens the fitting room instead of switching page, so the
        // checked tab stays on discover.
        main.tabGroup.getChildAt(2).performClick();
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(FittingRoomActivity.class.getName(), room.getComponent().getClassName());
        assertFalse(room.hasExtra("product"));
        assertEquals(R.id.tab_rb_discover, main.tabGroup.getCheckedRadioButtonId());
    }

    @Test public void productDetailReloadsAndDoesCartClosetPayAndTryOn() throws Exception {
        // The product carries only an id, so its name, price and images must come from the detail
        // reload.
        Product stale = new Gson().fromJson("{\"productId\":\"p3\"}", Product.class);
        final ProductDetailedActivity a = open(ProductDetailedActivity.class,
                new Intent().putExtra("product", (android.os.Parcelable) stale));
        a.findViewById(R.id.btnAddToCart).performClick();   // logged out: the login screen instead
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        await(() -> "红色连衣裙".equals(((TextView) a.findViewById(R.id.product_name)).getText().toString()));
        assertEquals("￥199.00", ((TextView) a.findViewById(R.id.product_price)).getText().toString());
        assertEquals(Arrays.asList("http://www.fitting-server.example:8080/images/p3.jpg"), a.imagePaths);

        registerAndLogin();
        String user = ShopService.getInstance().getLoginResult().getUserName();
        // Both maps are fetched before the clicks and checked after them, so they are expected to
        // reflect the server's later changes, keyed by user name.
        Map<String, List<String>> carts = (Map<String, List<String>>) ImcsServer.stored("carts");
        Map<String, List<String>> closets = (Map<String, List<String>>) ImcsServer.stored("closets");
        a.findViewById(R.id.btnAddToCart).performClick();
        await(() -> "加入了我的购物车！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("p3"), carts.get(user));

        final TextView closet = (TextView) a.findViewById(R.id.btnCloset);
        closet.performClick();
        // Waiting for loadingDialog to be null as well as for the flag ensures the request has
        // finished before the label and the server's closet are checked.
        await(() -> a.product.isClosetflag() && a.loadingDialog == null);
        assertEquals(Arrays.asList("p3"), closets.get(user));
        assertEquals("移出衣柜", closet.getText().toString());
        closet.performClick();
        await(() -> !a.product.isClosetflag() && a.loadingDialog == null);
        assertEquals(Collections.emptyList(), closets.get(user));
        assertEquals("加入衣柜", closet.getText().toString());

        // Pay opens a view intent for the product's pay URL, and try-on passes the product itself
        // to the fitting room.
        a.findViewById(R.id.btnPay).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("http://www.fitting-server.example/pay/p3", pay.getDataString());
        a.findViewById(R.id.btnTryOn).performClick();
        Intent tryOn = shadowOf(a).getNextStartedActivity();
        assertEquals(FittingRoomActivity.class.getName(), tryOn.getComponent().getClassName());
        assertEquals("p3", ((Product) tryOn.getParcelableExtra("product")).getProductId());
    }

    @Test public void serverSettingsShowTheirValues() throws Exception {
        // commit writes synchronously, so the address is stored before the settings screen reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_address", "localhost").commit();
        SettingActivity settings = open(SettingActivity.class, null);
        settings.findViewById(R.id.my_app_row1).performClick();
        DetailedSettingActivity a = (DetailedSettingActivity) follow(settings);
        PreferenceFragment f = (PreferenceFragment) a.getFragmentManager().findFragmentById(android.R.id.content);
        Preference address = f.findPreference("server_address"), port = f.findPreference("server_port");
        assertEquals("localhost", address.getSummary());
        // No port was stored, so 8443 is the summary shown by default.
        assertEquals("8443", port.getSummary());
        port.performClick(f.getPreferenceScreen());   // the port's dialog, as a user opens it
        ((android.preference.EditTextPreference) port).getEditText().setText("9443");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the preference change be delivered before its summary is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9443", port.getSummary());
    }

    @Test public void feedbackIsSentAndTooShortTextIsNot() throws Exception {
        final FeedbackActivity a = open(FeedbackActivity.class, null);
        List<Map<String, Object>> stored = (List<Map<String, Object>>) ImcsServer.stored("feedback");
        // Counting before and after tolerates entries that earlier tests left in the shared list.
        int before = stored.size();
        // A one-character text is rejected with a dialog, and the screen stays open.
        a.etFeedback.setText("好");
        a.findViewById(R.id.btnSubmit).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());

        a.etContact.setText("a@b.cn");
        a.etFeedback.setText("很好用");
        a.findViewById(R.id.btnSubmit).performClick();
        // Finishing the activity marks a successful send; the new record then sits at index
        // before.
        await(a::isFinishing);
        assertEquals(before + 1, stored.size());
        assertEquals("a@b.cn", stored.get(before).get("contact"));
        assertEquals("很好用", stored.get(before).get("content"));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test public void aboutShowsTheVersion() throws Exception {
        SettingActivity settings = open(SettingActivity.class, null);
        settings.findViewById(R.id.tab_row_about).performClick();
        AboutActivity a = (AboutActivity) follow(settings);
        assertEquals("当前版本号:1.0.1", ((TextView) a.findViewById(R.id.text_view_version_name)).getText().toString());
        // The new-version marker stays hidden on this screen.
        assertFalse(a.findViewById(R.id.image_view_is_new_version_available).isShown());
    }
}
