/*
 * Click handler for the login button that starts LoginFragment's login through doLogin.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginButtonClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.doLogin();
    }
}
