/*
 * Checks for, downloads and installs app updates. checkVersion asks ShopService for the latest
 * version, and VersionCheckCallback passes the reply to showUpgradeDialog. The dialog's buttons
 * either record an ignored version or start a DownloadManager download, whose id is saved in
 * shared preferences. While the activity is started, a receiver reacts to download-complete
 * broadcasts by querying that id and, on success, installs the APK after checking its signature.
 * onCreate must run first, because it sets prefs and downloadManager.
 */
package com.rallavo.imtapp.list;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.request.RequestHolder;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.transport.pojo.LatestVersionInfo;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpgradeActivity extends android.support.v4.app.FragmentActivity {
    public final static String TAG = UpgradeActivity.class.getSimpleName();

    /**
     * The dialog currently shown; the button listeners dismiss it through this field.
     */
    AlertDialog upgradeDialog = null;
    // 下载管理器
    private DownloadManager downloadManager;
    public DownloadReceiver downloadReceiver = null;
    /**
     * Mirrors the value startDownload writes to prefs under downloadId.
     */
    private long downloadId = 0;
    /**
     * The version request whose reply is still wanted; VersionCheckCallback compares against it
     * and clears it.
     */
    RequestHolder<LatestVersionInfo> latestVersionRequest;
    private rx.Subscription subscription;
    /**
     * Default shared preferences, holding newVersionAvailable, ignoreVersion and downloadId.
     */
    SharedPreferences prefs;

    /**
     * A force flag of "0" clears newVersionAvailable and, for a manual check only, shows a dialog
     * with just an OK button. Any other flag records the new version name, and an automatic check
     * stops there if that name equals the stored ignoreVersion. Example: if ignoreVersion holds
     * the offered name and autoCheck is true, no dialog appears, while a manual check still shows
     * it.
     */
    void showUpgradeDialog(LatestVersionInfo versionInfo, boolean autoCheck) {
        if (versionInfo.getForceFlag().equals("0")) {
            prefs.edit().putString("newVersionAvailable", "").commit();

            if (!autoCheck) {
                upgradeDialog = new AlertDialog.Builder(UpgradeActivity.this).create();
                // The window content is set after show, so the custom layout replaces the content
                // the dialog installs while being shown.
                upgradeDialog.show();
                Window window = upgradeDialog.getWindow();
                // 设置窗口内容
                window.setContentView(R.layout.alert_no_need_upgrade);

                // 确定按钮事件
                View btnOk = window.findViewById(R.id.btnOk);
                btnOk.setOnClickListener(new DismissDialogListener(this));
            }
        } else {
            prefs.edit().putString("newVersionAvailable", versionInfo.getNewVersionName()).commit();
            if (autoCheck &&
                    prefs.getString("ignoreVersion", "").equals(versionInfo.getNewVersionName())) {
                return;
            }
            // 创建窗口
            upgradeDialog = new AlertDialog.Builder(UpgradeActivity.this).create();
            upgradeDialog.show();
            Window window = upgradeDialog.getWindow();
            // 设置窗口内容
            window.setContentView(R.layout.alert_upgrade);

            TextView tvVersionName = (TextView) window.findViewById(R.id.versionText);
            tvVersionName.setText("发现新版本 (" + versionInfo.getNewVersionName() + ")");

            // 更新描述
            TextView tvDesc = (TextView) window.findViewById(R.id.descText);
            tvDesc.setText(versionInfo.getDescersion());

            // 取消按钮事件
            View btnCancel = window.findViewById(R.id.btn_cancel);
            // Cancel stores the version as ignored rather than only closing the dialog.
            btnCancel.setOnClickListener(new IgnoreVersionListener(this, versionInfo));

            // 确定按钮事件
            View btnOk = window.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new UpgradeClickListener(this, versionInfo));
        }
    }

    /**
     * 1、查询下载的状态
     */
    void checkDownloadStatus() {
        // Reads the id from prefs rather than the field, so a download queued by an earlier
        // instance is still found. The id is -1, which no download has, if none is saved.
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(prefs.getLong("downloadId", -1));
        Cursor c = downloadManager.query(query);
        // If no row matches the stored id, nothing changes.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Paused and pending only log, then fall through to the running case's break. A failed
            // download is only logged, and its id stays stored.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.v(TAG, "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.v(TAG, "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    //正在下载，不做任何事情
                    Log.v(TAG, "STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成
                    Log.v(TAG, "STATUS_SUCCESSFUL");
                    // Forgotten once done, so a later broadcast offers no second install.
                    prefs.edit().remove("downloadId").commit();
                    //安装apk
                    installApk();
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.v(TAG, "STATUS_FAILED");
            }
        }
        // The cursor is closed whether or not a row was found.
        c.close();
    }

    /**
     * 安装apk
     */
    private void installApk() {
        // Same path that startDownload writes to.
        File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "imtapp.apk");
        if (!apkFile.exists()) {
            Log.v(TAG, "文件不存在");
            return;
        }
        // Only an APK whose package name and signing certificates match the installed app is
        // handed to the installer.
        if (!hasMatchingSignature(apkFile)) {
            Log.v(TAG, "apk signature does not match the installed app");
            return;
        }
        // 通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Returns false when the archive cannot be parsed, carries no signatures or names another
     * package. Signatures are compared as sets, so order and duplicates do not matter. Example:
     * installed {A} against archive {A, B} returns false.
     */
    private boolean hasMatchingSignature(File apkFile) {
        PackageManager packageManager = getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Downloads over mobile or Wi-Fi but not while roaming, shows a notification and lists the
     * file in the Downloads UI.
     */
    public void startDownload(String url) {
        Uri uri = Uri.parse(url);
        //设置下载路径和文件名
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setShowRunningNotification(true);
        request.setVisibleInDownloadsUi(true);


        File sdcardDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        //创建目录
        if (!sdcardDir.exists())
            sdcardDir.mkdir();
        final File file = new File(sdcardDir, "imtapp.apk");
        // An earlier file at this path is removed, so the new download is written where installApk
        // reads.
        if (file.exists()) {
            //如果文件存在，删除它
            file.delete();
            Log.v("TAG", "文件存在，删除掉");
        }
        request.setDestinationUri(Uri.fromFile(file));

        //将下载请求放入队列
        downloadId = downloadManager.enqueue(request);

        // Persisted so checkDownloadStatus can find the download even after this activity instance
        // is gone.
        prefs.edit().putLong("downloadId", downloadId).commit();
    }

    /**
     * autoCheck reaches showUpgradeDialog through the callback. Each call replaces
     * latestVersionRequest, so only the newest request's reply is shown.
     */
    public void checkVersion(boolean autoCheck) {
        latestVersionRequest = ShopService.getInstance().getLatestVersion(getVersionName(), Integer.toString(getVersionCode()));
        subscription = latestVersionRequest.getEmitter()
                .subscribe(new VersionCheckCallback(this, latestVersionRequest, autoCheck));

    }

    /**
     * True while showUpgradeDialog has recorded an offered version name; a reply with force flag
     * "0" clears it.
     */
    public boolean hasNewVersion() {
        return !prefs.getString("newVersionAvailable", "").equals("");
    }

    /**
     * Falls back to the version_unknown string when the package cannot be found.
     */
    public String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        String version = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = getString(R.string.version_unknown);
        }
        return version;
    }

    /**
     * Returns 0 when the package cannot be found.
     */
    public int getVersionCode() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        int version = 0;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // Every later method uses prefs and downloadManager, so both are set here before any of
        // them can run.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v("TAG", "BaseUpgradeActivity: onStart");
        // The null check keeps a single registration; onStop unregisters the receiver and clears
        // the field, so the next onStart registers again.
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver(this);
            //设置下载广播接收者
            this.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v("TAG", "BaseUpgradeActivity: onStop");
        this.unregisterReceiver(downloadReceiver);
        downloadReceiver = null;
    }

    @Override
    protected void onDestroy() {
        // A version reply that comes after the screen is gone shows no dialog.
        if (subscription != null)
            subscription.unsubscribe();
        super.onDestroy();
    }
}
