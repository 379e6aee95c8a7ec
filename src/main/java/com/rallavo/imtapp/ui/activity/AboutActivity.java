package com.rallavo.imtapp.ui.activity;

import android.os.Bundle;

import com.rallavo.imtapp.list.UpgradeActivity;
import com.rallavo.imtapp.ui.fragment.AboutFragment;

/**
 * Hosts AboutFragment, which reads the version from this UpgradeActivity.
 */
public class AboutActivity extends UpgradeActivity {

    public static final String TAG = AboutActivity.class.getSimpleName();

    /**
     * The check-update row passes false: a manual check, which also tells when no update exists.
     */
    public void checkForUpdate(boolean autoCheck) {
        checkVersion(autoCheck);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new AboutFragment()).commit();
    }
}
