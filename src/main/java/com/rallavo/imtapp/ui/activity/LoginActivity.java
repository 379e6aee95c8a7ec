/*
 * Shows the login screen by placing LoginFragment in login_container under the title 登录.
 */
package com.rallavo.imtapp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.ui.fragment.LoginFragment;

/**
 * Hosts LoginFragment, which finishes this activity after a login.
 */
public class LoginActivity extends FragmentActivity {

    public static final String TAG = LoginActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getActionBar().setTitle("登录");
        // On recreation the fragment manager restores the existing LoginFragment, so adding one
        // only on first creation avoids two stacked copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.login_container, new LoginFragment()).commit();
        }
    }
}
