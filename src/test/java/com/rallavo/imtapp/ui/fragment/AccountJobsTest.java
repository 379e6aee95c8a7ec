/*
 * Drives the login, register, logout and Me-tab screens through Robolectric, with the app's
 * requests answered by ImcsServer. Each test logs in through ShopService or the UI, clicks views,
 * and polls with await until the asynchronous replies reach the main looper. It borrows svc,
 * login, start, await, idle, fragment and opened from ShoppingJobsTest. Activities it starts
 * therefore go into that class's shared started list, which close() tears down after each test,
 * logging the shared service out as well.
 */
package com.rallavo.imtapp.ui.fragment;

import static com.rallavo.imtapp.ui.fragment.ShoppingJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.*;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.ui.activity.*;
import com.rallavo.stubs.ImcsServer;
import de.greenrobot.event.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.*;

/** J7-J10: login, register, logout, the Me tab. */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountJobsTest {
    @Before public void server() { ImcsServer.start(); }

    /**
     * ShoppingJobsTest's teardown works only on static state (started, svc), so a fresh instance
     * is enough to run it.
     */
    @After public void close() { new ShoppingJobsTest().close(); }

    /**
     * Assumes the id names an EditText inside v: a missing id gives a NullPointerException,
     * another view type a ClassCastException.
     */
    static void type(View v, int id, String text) { ((EditText) v.findViewById(id)).setText(text); }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    @Test public void loginAndWrongPassword() throws Exception {
        // login() registers a new user and logs in; after logout the login screen must still show
        // that name.
        String name = login();
        svc.logout();
        final LoginActivity a = start(LoginActivity.class, null);
        View v = a.getWindow().getDecorView();
        assertEquals(name, text(v, R.id.etUserName));   // the last name used
        type(v, R.id.etPassword, "wrong");
        v.findViewById(R.id.btnLogin).performClick();
        // The login reply is asynchronous, so the test waits for the error toast instead of
        // asserting at once.
        await(() -> "用户或密码不正确！".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected password must neither close the screen nor leave the service logged in.
        assertFalse(a.isFinishing() || svc.isLoggedIn());

        // "pw1" is the password login() registered with.
        type(v, R.id.etPassword, "pw1");
        v.findViewById(R.id.btnLogin).performClick();
        await(a::isFinishing);
        assertEquals(name, svc.getLoginResult().getUserName());
    }

    @Test public void registerReturnsTheNameToTheLoginScreen() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.btnRegister).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();   // RegisterActivity
        final RegisterActivity reg = start(RegisterActivity.class, asked.intent);
        View v = reg.getWindow().getDecorView();
        // nanoTime makes the name unique, so it cannot clash with users registered earlier in the
        // same JVM.
        String name = "a" + System.nanoTime() + "@b.cn";
        type(v, R.id.etUserName, name);
        type(v, R.id.etPassword, "pw1");
        v.findViewById(R.id.btnRegister).performClick();
        await(reg::isFinishing);
        // Robolectric does not pass results between activities on its own, so RegisterActivity's
        // result code and intent are handed to the login screen by hand.
        shadowOf(login).receiveResult(asked.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertEquals(name, text(login.getWindow().getDecorView(), R.id.etUserName));
        // With the name filled in from the result, focus moves to the password field.
        assertTrue(login.findViewById(R.id.etPassword).hasFocus());
    }

    @Test public void logoutFromSettings() throws Exception {
        login();
        View logout = start(SettingActivity.class, null).findViewById(R.id.btnLogout);
        assertTrue(logout.isShown());
        logout.performClick();
        // Runs the work posted by the logout click before the state is checked.
        idle();
        assertFalse(svc.isLoggedIn() || logout.isShown());
        assertTrue(((Activity) logout.getContext()).isFinishing());
        SettingFragment f = fragment((SettingActivity) logout.getContext(), SettingFragment.class);
        // The SettingActivity controller is the only one this test started. It is taken out of the
        // list and destroyed here, so the fragment can be checked after destruction and close()
        // does not destroy it a second time.
        started.remove(0).pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(f));   // closed: it follows no more events
    }

    @Test public void meTabFollowsLoginAndOpensItsScreens() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tab_rb_me).performClick();
        idle();
        View me = fragment(main, MeFragment.class).getView();
        // While logged out, the avatar area is hidden.
        assertFalse(me.findViewById(R.id.avatarLayout).isShown());
        me.findViewById(R.id.btnLogin).performClick();
        // opened() consumes the next started activity, so each check sees only the intent from the
        // click just before it.
        assertEquals(LoginActivity.class.getName(), opened(main));

        // The Me view already exists, so it has to update on the login without being reopened.
        String name = login();
        assertTrue(me.findViewById(R.id.avatarLayout).isShown());
        assertEquals(name, text(me, R.id.tvUserName));
        me.findViewById(R.id.feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), opened(main));
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(SettingActivity.class.getName(), opened(main));
    }
}
