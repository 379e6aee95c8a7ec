/*
 * Receives the result of a login request. On success it dismisses the progress dialog, notifies
 * the optional login listener and finishes the host activity. On failure it dismisses the dialog
 * and shows a message chosen by the type of error.
 */
package com.rallavo.imtapp.ui.fragment;

import android.widget.Toast;

import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.transport.pojo.LoginResult;
import com.rallavo.imtapp.ui.progressdialog.ProgressDialogFragment;

class LoginSubscriber extends rx.Subscriber<LoginResult> {
    final LoginFragment fragment;
    final ProgressDialogFragment progressDialog;

    LoginSubscriber(LoginFragment fragment, ProgressDialogFragment progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(Throwable e) {
        progressDialog.dismiss();
        // An authentication failure shows a wrong user-or-password toast without consulting
        // ShopService.
        if (e instanceof com.android.volley.AuthFailureError) {
            Toast.makeText(fragment.getActivity(), "用户或密码不正确！", Toast.LENGTH_LONG).show();
        } else {
            // ShopService gets the first chance to report the error, with a message prefix.
            boolean handled = ShopService.getInstance().handleError(fragment.getActivity(), e, "登录失败：");
            if (!handled) {
                try {
                    if (e instanceof com.android.volley.VolleyError) {
                        // Shows the server's response body as text. If there is no network
                        // response, the resulting exception lands in the catch below and the
                        // generic failure toast is shown instead.
                        Toast.makeText(fragment.getActivity(), new String(((com.android.volley.VolleyError) e).networkResponse.data), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(fragment.getActivity(), "登录失败！", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(LoginResult loginResult) {
        progressDialog.dismiss();
        // The login listener is optional, and the screen is finished either way.
        if (fragment.loginListener != null) {
            fragment.loginListener.onLoggedIn();
        }
        fragment.getActivity().finish();
    }
}
