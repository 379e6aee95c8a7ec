package com.rallavo.imtapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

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
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.login_container, new LoginFragment()).commit();
        }
    }

    /**
     * RegisterActivity, started by the fragment, returns the registered name under "username";
     * it is filled in so only the password is left to type.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getStringExtra("username") != null) {
            ((EditText) findViewById(R.id.etUserName)).setText(data.getStringExtra("username"));
            findViewById(R.id.etPassword).requestFocus();
        }
    }
}
