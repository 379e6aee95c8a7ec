/*
 * Receives download broadcasts and hands them to the activity, which looks up the status of its
 * stored download. UpgradeActivity registers it in onStart and unregisters it in onStop.
 */
package com.rallavo.imtapp.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

//广播监听下载的各个状态
public class DownloadReceiver extends BroadcastReceiver {
    final UpgradeActivity activity;

    public DownloadReceiver(UpgradeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("TAG", "MyBroadcastReceiver: onReceive");
        activity.checkDownloadStatus();
    }
}
