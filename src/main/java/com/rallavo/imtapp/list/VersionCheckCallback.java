/*
 * Delivers a version-check reply to UpgradeActivity only if it belongs to the request the activity
 * is currently tracking.
 */
package com.rallavo.imtapp.list;

import android.util.Log;

import com.rallavo.imtapp.core.request.RequestHolder;
import com.rallavo.imtapp.transport.pojo.LatestVersionInfo;

/**
 * autoCheck is passed on to showUpgradeDialog, so true suppresses the no-update dialog and
 * honours the ignored version.
 */
class VersionCheckCallback extends rx.Subscriber<LatestVersionInfo> {
    final UpgradeActivity activity;
    final RequestHolder request;
    final boolean autoCheck;

    VersionCheckCallback(UpgradeActivity activity, RequestHolder request, boolean autoCheck) {
        this.activity = activity;
        this.request = request;
        this.autoCheck = autoCheck;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Clearing the field makes any later reply to this request count as late.
        activity.latestVersionRequest = null;
    }

    @Override
    public void onNext(LatestVersionInfo latestVersionInfo) {
        // Identity check: if checkVersion ran again, the field holds the newer request. Example:
        // with calls A then B, A's reply is logged and dropped, and B's reply shows the dialog.
        if (request != activity.latestVersionRequest) {
            Log.d(UpgradeActivity.TAG, "late response");
        } else {
            activity.showUpgradeDialog(latestVersionInfo, autoCheck);
            activity.latestVersionRequest = null;
        }
    }


}
