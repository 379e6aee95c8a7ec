/*
 * Settings screen that fills the window's content area with a SettingFragment, on top of what
 * UpgradeActivity provides.
 */
package com.rallavo.imtapp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.rallavo.imtapp.list.UpgradeActivity;
import com.rallavo.imtapp.ui.fragment.SettingFragment;

public class SettingActivity extends UpgradeActivity {
    
    public static final String TAG = SettingActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SettingFragment prefFragment = new SettingFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Uses replace rather than add, so when the activity is recreated the new fragment swaps
        // out any restored one instead of stacking on it.
        fragmentTransaction.replace(android.R.id.content, prefFragment);
        fragmentTransaction.commit();
    }
}
