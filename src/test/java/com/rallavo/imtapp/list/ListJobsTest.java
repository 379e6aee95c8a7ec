/*
 * Drives AboutActivity's version check against ImcsServer and the product search list's paging
 * footer under Robolectric, polling the main looper until replies from background work arrive.
 * checkVersion starts the server, taps the check-update row and waits for upgradeDialog, so each
 * version test begins with a dialog already shown. The lifecycle test calls it a second time only
 * to learn that replies are being delivered. The download test follows the upgrade through
 * DownloadManager's recorded request, a shadow package archive and the completion broadcast to the
 * install intent. The paging test stops the server so the first page fails, then restarts it
 * before the footer click.
 */
package com.rallavo.imtapp.list;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.ui.activity.AboutActivity;
import com.rallavo.imtapp.ui.activity.ProductSearchActivity;
import com.rallavo.imtapp.ui.loadmore.LoadState;
import com.rallavo.stubs.ImcsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J14 version check, upgrade download and install; the list footer's states on a failed and a retried page. */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

    /**
     * Runs up to 400 rounds, about 8 seconds with the 20 ms sleeps, and idles the main looper
     * before each check so results posted from other threads are delivered; it returns false on
     * timeout so each caller picks its own failure message.
     */
    static boolean await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    static UpgradeActivity checkVersion() throws Exception {
        ImcsServer.start();
        // The activity is held through its UpgradeActivity type so the test can read upgradeDialog
        // and prefs directly.
        final UpgradeActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.tab_row_check_update).performClick();
        assertTrue("no dialog", await(() -> about.upgradeDialog != null));
        return about;
    }

    @Test
    public void newerVersionOffersUpgradeAndStartsTheDownload() throws Exception {
        UpgradeActivity about = checkVersion();
        AlertDialog dialog = about.upgradeDialog;
        assertTrue(about.hasNewVersion());
        assertEquals("发现新版本 (1.1)", ((TextView) dialog.findViewById(R.id.versionText)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The request id is read back from the preference the activity saved; -1 means none was
        // saved, and getRequest would then find nothing.
        long id = about.prefs.getLong("downloadId", -1);
        assertEquals("http://www.fitting-server.example:8080/apk/imtapp-1.1.apk",
                shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());

        // the finished download, signed as this app, is offered for install once
        java.io.File apk = new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "imtapp.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        // The app's own mutable PackageInfo is given a signature and registered as the archive's
        // info, so the downloaded APK and the installed app report the same signature.
        PackageInfo archive = shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName());
        archive.signatures = new Signature[] {new Signature("0102")};
        shadowOf(about.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        // Marking the recorded request successful lets the completion receiver treat this download
        // as finished.
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        about.sendBroadcast(complete);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes what it returns, so the next check sees only what the
        // second broadcast starts.
        assertEquals("application/vnd.android.package-archive", shadowOf(about).getNextStartedActivity().getType());
        about.sendBroadcast(complete); // another app's download
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void screenLeftBeforeTheReplyShowsNoDialog() throws Exception {
        ImcsServer.start();
        ActivityController<AboutActivity> left = Robolectric.buildActivity(AboutActivity.class).setup();
        left.get().findViewById(R.id.tab_row_check_update).performClick();
        // The first screen is destroyed before any idle, so whatever reply it gets arrives after
        // destruction.
        left.pause().stop().destroy();
        // Waiting for a second screen's dialog shows that replies are being delivered, so a null
        // dialog on the destroyed screen is not just a reply still in flight.
        checkVersion();
        assertNull(((UpgradeActivity) left.get()).upgradeDialog);
    }

    @Test
    public void upToDateVersionSaysSo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Raising the installed versionCode to 2 makes the server's 1.1 no newer than the app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        UpgradeActivity about = checkVersion();
        assertFalse(about.hasNewVersion());
        // The up-to-date dialog has a different layout: it has btnOk but no btn_ok.
        assertNull(about.upgradeDialog.findViewById(R.id.btn_ok));
        about.upgradeDialog.findViewById(R.id.btnOk).performClick();
        assertFalse(about.upgradeDialog.isShowing());
    }

    @Test
    public void failedPageOffersClickToLoadAndTheClickLoadsIt() throws Exception {
        ImcsServer.start();
        // Stopping right after starting leaves the server down, so the first page request fails.
        ImcsServer.stop();
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra("query", "衬衫");
        ProductSearchActivity activity = Robolectric.buildActivity(ProductSearchActivity.class, search).setup().get();
        final BaseListFragment f = (BaseListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        assertTrue(await(() -> f.loadMoreView.getStateType() == LoadState.CLICK_TO_LOAD));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("查询失败"));
        // The failed page adds nothing to the adapter.
        assertEquals(0, f.adapter.getCount());

        ImcsServer.start();
        f.loadMoreView.performClick();
        // The footer switches to LOADING on the click itself, before any looper idle.
        assertEquals(LoadState.LOADING, f.loadMoreView.getStateType());
        assertTrue(await(() -> f.loadMoreView.getStateType() == LoadState.NO_MORE_DATA));
        assertEquals(1, f.adapter.getCount());
        // After the retried page the list holds one item and currentPage counts that page as 1.
        assertEquals(1, f.currentPage);
    }
}
