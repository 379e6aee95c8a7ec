/*
 * Click handler that SettingFragment binds to its third app row; onClick takes no action.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

class AppRow3ClickListener implements View.OnClickListener {

    final SettingFragment fragment;
    AppRow3ClickListener(SettingFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View view) {
    }
}
