/*
 * Click handler that SettingFragment binds to its second app row; onClick takes no action.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

class AppRow2ClickListener implements View.OnClickListener {


    final SettingFragment fragment;
    AppRow2ClickListener(SettingFragment a) {
        this.fragment = a;
    }

    @Override
    public void onClick(View view) {
    }
}
