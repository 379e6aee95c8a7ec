/*
 * Cancel button of the upgrade dialog: stores the offered version name under ignoreVersion, so
 * later automatic checks skip that version, then closes the dialog.
 */
package com.rallavo.imtapp.list;

import android.view.View;

import com.rallavo.imtapp.transport.pojo.LatestVersionInfo;

class IgnoreVersionListener implements View.OnClickListener {
    final UpgradeActivity activity;
    final LatestVersionInfo versionInfo;

    IgnoreVersionListener(UpgradeActivity activity, LatestVersionInfo versionInfo) {
        this.activity = activity;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(View v) {
        activity.prefs.edit().putString("ignoreVersion", versionInfo.getNewVersionName()).commit();
        activity.upgradeDialog.dismiss();
    }
}
