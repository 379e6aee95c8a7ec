package com.rallavo.imtapp.ui.fragment;

import static com.rallavo.imtapp.ui.fragment.ShoppingJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.transport.pojo.RegisterResult;
import com.rallavo.imtapp.ui.activity.*;
import com.rallavo.stubs.ImcsServer;
import java.util.Random;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J7-J10: login, register, logout and the Me tab, against the stand-in server (stubs/). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Before public void server() { ImcsServer.start(); }

    @After public void close() { new ShoppingJobsTest().close(); }

    static String newUser() throws Exception {
        String name = "1380000" + (1000 + new Random().nextInt(9000));
        assertEquals(0, ((RegisterResult) call(svc.register(name, "pw1", "", ""))).getResult());
        return name;
    }

    static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    @Test public void loginAndWrongPassword() throws Exception {
        String name = newUser();
        final LoginActivity a = start(Robolectric.buildActivity(LoginActivity.class));
        type(a, R.id.etUserName, name);
        type(a, R.id.etPassword, "wrong");
        a.findViewById(R.id.btnLogin).performClick();
        await(() -> "用户或密码不正确！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertFalse(svc.isLoggedIn());

        type(a, R.id.etPassword, "pw1");
        a.findViewById(R.id.btnLogin).performClick();
        await(a::isFinishing);
        assertEquals(name, svc.getLoginResult().getUserName());
        assertEquals(name, svc.getSavedUserName());
    }

    @Test public void registerReturnsTheNameToTheLoginScreen() throws Exception {
        LoginActivity login = start(Robolectric.buildActivity(LoginActivity.class));
        login.findViewById(R.id.btnRegister).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), asked.intent.getComponent().getClassName());

        final RegisterActivity reg = start(Robolectric.buildActivity(RegisterActivity.class, asked.intent));
        String name = "1370000" + (1000 + new Random().nextInt(9000));
        type(reg, R.id.etUserName, name);
        type(reg, R.id.etPassword, "pw1");
        reg.findViewById(R.id.btnRegister).performClick();
        await(reg::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(reg).getResultIntent());
        assertEquals(name, text(login, R.id.etUserName));
        assertTrue(login.findViewById(R.id.etPassword).hasFocus());
    }

    @Test public void logoutFromSettings() throws Exception {
        call(svc.login(newUser(), "pw1"));
        SettingActivity a = start(Robolectric.buildActivity(SettingActivity.class));
        View logout = a.findViewById(R.id.btnLogout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(svc.isLoggedIn());
        assertEquals(View.GONE, logout.getVisibility());
        assertTrue(a.isFinishing());
    }

    @Test public void meTabFollowsLoginAndOpensItsScreens() throws Exception {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.tab_rb_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View me = fragment(main.getSupportFragmentManager(), MeFragment.class).getView();
        assertEquals(View.GONE, me.findViewById(R.id.avatarLayout).getVisibility());
        me.findViewById(R.id.btnLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        String name = newUser();
        call(svc.login(name, "pw1"));   // LoginEvent
        assertEquals(View.VISIBLE, me.findViewById(R.id.avatarLayout).getVisibility());
        assertEquals(name, ((TextView) me.findViewById(R.id.tvUserName)).getText().toString());

        me.findViewById(R.id.feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
    }
}
