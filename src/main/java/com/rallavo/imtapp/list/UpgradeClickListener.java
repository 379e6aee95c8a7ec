/*
 * Confirm button of the upgrade dialog: turns the version info's download address into an HTTP URL
 * with ImcsClient, queues the download through the activity and closes the dialog.
 * DownloadReceiver handles completion later.
 */
package com.rallavo.imtapp.list;

import android.view.View;

import com.rallavo.imtapp.transport.ImcsClient;
import com.rallavo.imtapp.transport.pojo.LatestVersionInfo;

class UpgradeClickListener implements View.OnClickListener {
    final UpgradeActivity activity;
    final LatestVersionInfo versionInfo;

    UpgradeClickListener(UpgradeActivity activity, LatestVersionInfo versionInfo) {
        this.activity = activity;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(View v) {
        String newURL = ImcsClient.getInstance().getHttpUrl(versionInfo.getDownloadUrl());
        activity.startDownload(newURL);
        activity.upgradeDialog.dismiss();
    }
}
