package com.rallavo.imtapp.list;

import android.util.Log;

import com.rallavo.imtapp.core.request.RequestHolder;
import com.rallavo.imtapp.transport.pojo.LatestVersionInfo;

/**
 * showDialog is passed on as showUpgradeDialog's autoCheck, so true suppresses the no-update
 * dialog and honours the ignored version.
 */
class VersionCheckCallback extends a.j<LatestVersionInfo> {
    final UpgradeActivity activity;
    final RequestHolder request;
    final boolean showDialog;

    VersionCheckCallback(UpgradeActivity activity, RequestHolder request, boolean showDialog) {
        this.activity = activity;
        this.request = request;
        this.showDialog = showDialog;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(Throwable e) {
        // Clearing the field also drops any later success for this same request.
        activity.latestVersionRequest = null;
    }

    @Override
    public void a(LatestVersionInfo latestVersionInfo) {
        // A response to a superseded request is dropped. The current one shows its dialog, and
        // then the field is cleared.
        if (request != activity.latestVersionRequest) {
            Log.d(UpgradeActivity.TAG, "late response");
        } else {
            activity.showUpgradeDialog(latestVersionInfo, showDialog);
            activity.latestVersionRequest = null;
        }
    }


}
