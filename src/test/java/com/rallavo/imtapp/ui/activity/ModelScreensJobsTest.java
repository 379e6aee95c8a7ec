/*
 * Tests the model photo chooser and the model history screen. The chooser's media queries go to a
 * ContentProvider registered under the "media" authority, which answers from a static path list.
 * photo writes a real file but lists only JPEGs in that provider, so folders can hold files the
 * provider does not report, and @Before empties the list so tests share no rows. openChooser
 * mounts external storage, installs the provider, starts ChoseModelActivity and waits for its
 * navigation items; use presses the use button and returns the chosen imageUrl from the result.
 * The history tests seed CacheManager and drive the grid through long clicks, clicks, the delete
 * dialog and the back key.
 */
package com.rallavo.imtapp.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.GridView;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.cache.CacheManager;
import java.io.*;
import java.util.*;
import java.util.concurrent.Callable;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ModelScreensJobsTest {
    /**
     * TemporaryFolder gives each test fresh photo directories and deletes them afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** The phone's media store: a JPEG row per path; call() answers the scan of a camera file. */
    public static class FakeMedia extends ContentProvider {
        public static List<String> paths = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        /**
         * Every argument is ignored: each query returns the whole list as a one-column "_data"
         * cursor.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_data"});
            for (String path : paths) c.addRow(new Object[] {path});
            return c;
        }
        /**
         * Any method gets back a file Uri for arg under EXTRA_STREAM.
         */
        @Override public Bundle call(String m, String arg, Bundle x) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return b;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A media store that gives no cursor, as one that is unavailable does. */
    public static class NoMedia extends FakeMedia {
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    }

    public static void photo(File dir, String name) throws IOException {
        dir.mkdirs();
        new File(dir, name).createNewFile();
        // Only .jpg names become provider rows; other files exist on disk alone.
        if (name.endsWith(".jpg")) FakeMedia.paths.add(new File(dir, name).getPath());
    }

    public static void await(Callable<Boolean> done) throws Exception {
        // Up to 250 polls of 20 ms, idling the main looper after each sleep; a plain assertTrue
        // then fails on timeout.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** Starts the model chooser and waits for its folder list. */
    public static ChoseModelActivity openChooser() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        ChoseModelActivity a = Robolectric.buildActivity(ChoseModelActivity.class).setup().get();
        await(() -> a.getActionBar().getNavigationItemCount() > 0);
        return a;
    }

    static View cell(Activity a, int grid, int pos, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts the grid's laid-out children, so pos is a position among the visible
        // cells.
        return ((GridView) a.findViewById(grid)).getChildAt(pos).findViewById(id);
    }

    static String use(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        // The button must already be enabled, meaning a photo is selected, and the result must be
        // RESULT_OK with the activity finishing.
        assertTrue(a.findViewById(R.id.btnUseModel).isEnabled());
        a.findViewById(R.id.btnUseModel).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent().getStringExtra("imageUrl");
    }

    @Before public void reset() { FakeMedia.paths.clear(); }

    @Test public void j23_choosePhotoFromFolder() throws Exception {
        File shots = new File(tmp.getRoot(), "Shots");
        photo(new File(tmp.getRoot(), "Camera"), "a.jpg");
        photo(shots, "b.jpg");
        photo(shots, "c.png");
        photo(shots, "notes.txt");
        // The row points into a folder that was never created.
        FakeMedia.paths.add(new File(tmp.getRoot(), "Gone/d.jpg").getPath());  // a row whose folder is gone
        ChoseModelActivity a = openChooser();
        // Deleting the folder after the chooser has listed it tests a folder that vanished since
        // the scan.
        assertTrue(new File(tmp.getRoot(), "Camera/a.jpg").delete() && new File(tmp.getRoot(), "Camera").delete());
        a.getActionBar().setSelectedNavigationItem(1);  // Camera, deleted after the scan: the camera cell alone
        await(() -> ((GridView) a.findViewById(R.id.model_list_grid)).getCount() == 1);
        a.getActionBar().setSelectedNavigationItem(2);  // all images, Camera, Shots
        // c.png counts although it has no provider row, and notes.txt does not, so the folder's
        // cells come from the disk with the non-image file left out.
        await(() -> ((GridView) a.findViewById(R.id.model_list_grid)).getCount() == 3);  // camera cell and image files only
        cell(a, R.id.model_list_grid, 1, R.id.image).performClick();  // the folder lists in the file system's order
        // Either file may come first, so both are accepted.
        assertTrue(Arrays.asList(new File(shots, "b.jpg").getPath(), new File(shots, "c.png").getPath()).contains(use(a)));
    }

    @Test public void j23_unavailableMediaStoreLeavesTheCameraCell() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(NoMedia.class, "media");
        ChoseModelActivity a = Robolectric.buildActivity(ChoseModelActivity.class).setup().get();
        // With a null cursor, exactly one navigation item remains and the grid holds only the
        // camera cell.
        await(() -> a.getActionBar().getNavigationItemCount() == 1);
        assertEquals(1, ((GridView) a.findViewById(R.id.model_list_grid)).getCount());
    }

    @Test public void j23_takeNewPhoto() throws Exception {
        photo(new File(tmp.getRoot(), "Camera"), "a.jpg");
        ChoseModelActivity a = openChooser();
        // Cell 0 is the camera cell.
        cell(a, R.id.model_list_grid, 0, R.id.camera_lin).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent names the file the camera should write, and the later steps expect
        // that path.
        String shot = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // A successful camera result hands that path to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(shot));
        // The shadow scanner only records paths, so the test delivers the completion itself.
        new MediaScanListener(a).onScanCompleted(shot, null);  // the scanner's answer
        assertEquals(shot, use(a));  // the new photo comes first, chosen
    }

    @Test public void j24_historyEditDeleteUse() throws Exception {
        // The entries are saved with times 1, 2 and 3; the grid shows the newest first, so cell 0
        // is m3 and cell 1 is m2.
        for (int i = 1; i <= 3; i++) CacheManager.saveModelHistory("http://h/m" + i + ".jpg", (long) i, null, null, null, null);
        Intent in = new Intent().putExtra(ModelHistoryActivity.FRAGMENT_INDEX, 1);
        ModelHistoryActivity a = Robolectric.buildActivity(ModelHistoryActivity.class, in).setup().get();
        cell(a, R.id.model_history_grid, 0, R.id.image).performLongClick();  // edit mode, m3 checked
        cell(a, R.id.model_history_grid, 1, R.id.image).performClick();      // m2 checked
        a.findViewById(R.id.btnDeleteModel).performClick();
        // Confirming deletes both checked entries, which leaves m1 alone at cell 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals(1, CacheManager.getModelHistory().size());
        cell(a, R.id.model_history_grid, 0, R.id.image).performClick();
        assertEquals("http://h/m1.jpg", use(a));
    }

    @Test public void historyBackKeyLeavesEditModeBeforeClosing() throws Exception {
        CacheManager.saveModelHistory("http://h/m1.jpg", 1L, null, null, null, null);
        ModelHistoryActivity a = Robolectric.buildActivity(ModelHistoryActivity.class).setup().get();
        cell(a, R.id.model_history_grid, 0, R.id.image).performLongClick();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed by leaving edit mode, which hides the delete button;
        // only the second press finishes the activity.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(a.isFinishing());
        assertEquals(View.GONE, a.findViewById(R.id.btnDeleteModel).getVisibility());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }
}
