/*
 * Register button click handler that delegates to RegisterActivity.register, where validation and
 * the network request happen.
 */
package com.rallavo.imtapp.ui.activity;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.register();
    }
}
