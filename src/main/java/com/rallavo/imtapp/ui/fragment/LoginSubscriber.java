package com.rallavo.imtapp.ui.fragment;

import android.widget.Toast;

import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.transport.pojo.LoginResult;
import com.rallavo.imtapp.ui.progressdialog.ProgressDialogFragment;

/**
 * Handles the login response. The progress dialog is dismissed first, whichever way the attempt
 * ends.
 */
class LoginSubscriber extends a.j<LoginResult> {
    final LoginFragment fragment;
    final ProgressDialogFragment callback;

    LoginSubscriber(LoginFragment fragment, ProgressDialogFragment callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void a(Throwable e) {
        callback.dismissDialog();
        // This error type is reported as a wrong user name or password.
        if (e instanceof com.a.a.a_2) {
            Toast.makeText(fragment.i(), "用户或密码不正确！", Toast.LENGTH_LONG).show();
        } else {
            boolean succ = ShopService.getInstance().handleError(fragment.i(), e, "登录失败：");
            // The fallback runs only when handleError returns false. Other error types then show
            // nothing, and if building the message throws, a generic failure toast is shown.
            if (!succ) {
                try {
                    if (e instanceof com.a.a.y) {
                        Toast.makeText(fragment.i(), new String(((com.a.a.y) e).a.b), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(fragment.i(), "登录失败！", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    @Override
    public void a() {

    }

    @Override
    public void a(LoginResult loginResult) {
        callback.dismissDialog();
        // The presenter is optional, and the screen is finished either way.
        if (fragment.loginPresenter != null) {
            fragment.loginPresenter.onLoggedIn();
        }
        fragment.i().finish();
    }
}
