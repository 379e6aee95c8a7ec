/*
 * Opens RegisterActivity from the login screen with request code 0. Because the fragment starts
 * it, the result is delivered to LoginFragment's onActivityResult.
 */
package com.rallavo.imtapp.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.rallavo.imtapp.ui.activity.RegisterActivity;

class RegisterClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    RegisterClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), RegisterActivity.class);
        fragment.startActivityForResult(intent, 0);
    }
}
