/*
 * Logs the user out through the ShopService singleton when SettingFragment's logout button is
 * clicked. The fragment reference is stored but not read.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

import com.rallavo.imtapp.core.request.ShopService;

class LogoutClickListener implements View.OnClickListener {
    final SettingFragment fragment;
    LogoutClickListener(SettingFragment fragState) {
        this.fragment = fragState;
    }
    @Override
    public void onClick(View view) {
        ShopService.getInstance().logout();
    }

}
