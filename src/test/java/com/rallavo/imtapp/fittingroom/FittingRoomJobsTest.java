/*
 * Drives FittingRoomActivity in Robolectric through photo and camera fitting: opening with or
 * without a product, face detection placing the garment window, uploading a model to ImcsServer,
 * dragging and pinching the garment, switching modes and cameras, and taking, saving and sharing a
 * picture. The helpers write the camera-mode preference before opening, fire surface callbacks by
 * hand, and poll with await() while idling the main looper, since work finishes on other threads.
 * Face detection is replaced per test by the OneFace or FailingDetector classes; without either,
 * no face is found, as j19_photoWithoutFaceAsksForAnother expects.
 */
package com.rallavo.imtapp.fittingroom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.*;
import android.media.FaceDetector;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.view.*;
import android.widget.ListView;
import com.google.gson.Gson;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.constants.AppConfig;
import com.rallavo.imtapp.core.data.BasicItem;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.event.SelectClothesEvent;
import com.rallavo.imtapp.list.BaseListAdapter;
import com.rallavo.imtapp.transport.pojo.Product;
import com.rallavo.imtapp.transport.pojo.ProductImage;
import com.rallavo.imtapp.ui.activity.DisplayNewPictureActivity;
import com.rallavo.stubs.ImcsServer;
import de.greenrobot.event.EventBus;
import java.util.*;
import java.util.concurrent.Callable;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/**
 * The qualifiers fix a 480 by 640 dp screen at mdpi, so pixel sizes match the 480 by 640 surface
 * that surface() reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h640dp-mdpi") @ConscryptMode(ConscryptMode.Mode.OFF)
public class FittingRoomJobsTest {
    /** android.media.FaceDetector has no native library here: it "finds" one face in the upper middle. */
    @Implements(FaceDetector.class)
    public static class OneFace {
        /**
         * Builds a Face through its hidden constructor and sets its private fields: mid-point at
         * half the width and a third of the height, eyes 30 px apart; it reports one face found.
         */
        @Implementation protected int findFaces(Bitmap b, FaceDetector.Face[] faces) {
            faces[0] = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                    ReflectionHelpers.ClassParameter.from(FaceDetector.class, null));
            ReflectionHelpers.setField(faces[0], "mMidPointX", b.getWidth() / 2f);
            ReflectionHelpers.setField(faces[0], "mMidPointY", b.getHeight() / 3f);
            ReflectionHelpers.setField(faces[0], "mEyesDist", 30f);
            return 1;
        }
    }

    /** A detector that fails on the photo. */
    @Implements(FaceDetector.class)
    public static class FailingDetector {
        /**
         * Throwing here sends the activity down its detector-failure path.
         */
        @Implementation protected int findFaces(Bitmap b, FaceDetector.Face[] faces) {
            throw new IllegalArgumentException("bitmap size doesn't match initialization");
        }
    }

    @Before public void setUp() {
        ImcsServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The static double-click time is reset so a value left by an earlier test in the same
        // process does not carry over.
        ReflectionHelpers.setStaticField(FittingRoomActivity.class, "lastDoubleClickTime", 0L);
    }

    static void await(Callable<Boolean> done) throws Exception {
        // Up to 800 checks 50 ms apart, about forty seconds, then the final check fails the test
        // if the condition still does not hold.
        for (int i = 0; i < 800 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    static Product product(String id) throws Exception {
        Gson g = new Gson();
        // Reads the product straight from the server's data file and round-trips it through Gson
        // into a Product; null when no product has that id.
        Map<?, ?> data = g.fromJson(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/data.json")), "UTF-8"), Map.class);
        for (Object p : (List<?>) data.get("products"))
            if (id.equals(((Map<?, ?>) p).get("productId"))) return g.fromJson(g.toJson(p), Product.class);
        return null;
    }

    static FittingRoomActivity open(Product p, boolean camera) {
        // The camera-mode preference is committed before the activity is built, since the room
        // reads it to pick camera or photo mode.
        RuntimeEnvironment.getApplication().getSharedPreferences("cameraMode", 0).edit()
                .putBoolean("cameraMode", camera).commit();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FittingRoomActivity.class);
        // Without a product no extra is set, which opens the room with the clothes list visible,
        // as j16 checks.
        if (p != null) i.putExtra("product", (Parcelable) p);
        FittingRoomActivity a = Robolectric.buildActivity(FittingRoomActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The surface holder never calls back by itself. */
    static void surface(FittingOverlayView v, boolean create) {
        SurfaceHolder h = v.getHolder();
        // Calls every registered callback: surfaceDestroyed alone, or surfaceCreated followed by
        // surfaceChanged to 480 by 640.
        for (SurfaceHolder.Callback cb : shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks()) {
            if (!create) { cb.surfaceDestroyed(h); continue; }
            cb.surfaceCreated(h);
            cb.surfaceChanged(h, 0, 480, 640);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<CropWindow> windows(FittingOverlayView v) {
        // Reads the view's private list of garment windows.
        return ReflectionHelpers.getField(v, "highlightViews");
    }

    /** The garment's shoulder row (p1: right_m 64 of 320) lies on the body's shoulder line. */
    static void onShoulders(FittingOverlayView v) {
        Rect r = windows(v).get(0).getCropRect();
        // The shoulder row sits 64/320 of the way down the crop: a crop with top 100 and height
        // 320 puts it at 164, which must be within 2 px of right_m plus offsetY.
        assertEquals(v.benchmarkParams.right_m + v.offsetY, r.top + r.height() * 64 / 320, 2);
    }

    static void touch(View v, int action, float... xy) {
        // Coordinates come in x, y pairs, one pair per pointer, and each pointer's id is its
        // index.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            (pp[i] = new MotionEvent.PointerProperties()).id = i;
            (pc[i] = new MotionEvent.PointerCoords()).x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        // Both times are 0 and x and y precision are 1; the event goes through dispatchTouchEvent
        // as a real touch would.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Photo mode with p1: background from the default preference, one face, model uploaded. */
    static ImageFittingView photoRoom() throws Exception {
        FittingRoomActivity a = open(product("p1"), false);
        ImageFittingView v = (ImageFittingView) a.fittingView;
        surface(v, true);
        // The room counts as ready once the model id is set, after the server answers the upload.
        await(() -> !v.modelId.isEmpty());
        return v;
    }

    @Test public void j16_openRoomWithAndWithoutProduct() throws Exception {
        FittingRoomActivity a = open(null, false);
        assertEquals(View.VISIBLE, a.findViewById(R.id.clothes_list_for_select).getVisibility());
        assertEquals("图片试衣", ((android.widget.TextView) a.findViewById(R.id.tv_show_mode_name)).getText());
        // The first opening shows the usage guide; confirming it stores false under
        // isUseGuideRemind.
        AlertDialog guide = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        guide.getWindow().findViewById(R.id.btn_ok).performClick();
        assertFalse(a.getSharedPreferences("useGuide", 0).getBoolean("isUseGuideRemind", true));
        // the in-room closet: picking its first row puts that product on
        ListView list = (ListView) a.findViewById(R.id.clothes_list_for_select).findViewById(R.id.listView);
        // The list has header views, so its adapter is a HeaderViewListAdapter and the closet
        // adapter is unwrapped from it.
        BaseListAdapter<BasicItem> adapter = (BaseListAdapter<BasicItem>) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        adapter.setItems(new ArrayList<BasicItem>(Collections.singletonList(ShopService.toProductItem(product("p2")))));
        // The event carries the row index; 0 picks the single p2 row just set.
        EventBus.getDefault().post(new SelectClothesEvent(0));
        assertEquals("p2", a.fittingView.product.getProductId());

        FittingRoomActivity b = open(product("p1"), false);
        // Opened with a product, the clothes list starts INVISIBLE.
        assertEquals(View.INVISIBLE, b.findViewById(R.id.clothes_list_for_select).getVisibility());
        assertEquals("p1", b.fittingView.product.getProductId());
        // a garment whose figure points map to no box still gets the default one
        Product c = product("p3");
        for (ProductImage im : c.getProductImage()) im.setMid_n(im.getRight_n());
        // Exactly one garment window is still created.
        assertEquals(1, windows(open(c, false).fittingView).size());
    }

    /** Robolectric's cameras: back (0, 2) and front (1); they report faces through their listener. */
    static CameraFittingView cameraRoom() throws Exception {
        for (int id = 0; id < 3; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id % 2;
            ShadowCamera.addCameraInfo(id, info);
        }
        // Camera mode is chosen through the preference written in open().
        FittingRoomActivity a = open(product("p1"), true);
        CameraFittingView v = (CameraFittingView) a.fittingView;
        surface(v, true);
        return v;
    }

    static void face(CameraFittingView v, int l, int t, int r, int b) {
        Camera.Face f = new Camera.Face();
        f.rect = new Rect(l, t, r, b);
        // No detection runs here, so the listener is read from the camera's private field and
        // called directly; the rect is in Camera.Face's -1000 to 1000 coordinates, a box above the
        // centre of the frame.
        Camera.FaceDetectionListener fl = ReflectionHelpers.getField(v.camera, "mFaceListener");
        fl.onFaceDetection(new Camera.Face[] {f}, v.camera);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void j17_cameraFacePlacesClothesFlashAndSwitch() throws Exception {
        CameraFittingView v = cameraRoom();
        FittingRoomActivity a = v.getFittingActivity();
        assertTrue(shadowOf(v.camera).isPreviewing());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId()); // the first back camera, and only it
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_flash_mode).getVisibility());
        face(v, -100, -200, 100, 0);
        assertFalse(v.previewReady);
        assertTrue(v.faceRect.width() > 0);
        assertEquals(1, windows(v).size());
        onShoulders(v);
        assertEquals(AppConfig.offsetX, a.findViewById(R.id.cameraView).getLayoutParams().height);   // as tall as the preview

        a.findViewById(R.id.btn_flash_mode).performClick();
        // The flash choices live in a popup held in a private field of the activity.
        android.widget.PopupWindow pop = ReflectionHelpers.getField(a, "flashPopup");
        pop.getContentView().findViewById(R.id.btn_flash_on).performClick();
        assertEquals("on", v.camera.getParameters().getFlashMode());

        a.findViewById(R.id.btn_sw_camera).performClick();
        // Switching opens camera 1, the front one, and hides the flash button.
        assertTrue(v.frontCamera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_flash_mode).getVisibility());
        surface(v, false);
    }

    @Test public void j17_roomThreadsEndWhenInterrupted() throws Exception {
        CameraFittingView v = cameraRoom();
        v.lastAdjustTime = System.currentTimeMillis();
        boolean alive = false;
        // Each task gets its own thread, interrupted right after starting and given one second to
        // end; any still alive fails the test.
        for (Runnable r : new Runnable[] {new AdjustCountTask(v), new BodyPosRefreshRunnable(v), new FocusResetRunnable(v)}) {
            Thread t = new Thread(r);
            t.start();
            t.interrupt();
            t.join(1000);
            alive |= t.isAlive();
        }
        surface(v, false);
        assertFalse(alive);
    }

    @Test public void j18_steadyCentredFaceUploadsFrameAndGetsBody() throws Exception {
        CameraFittingView v = cameraRoom();
        face(v, -100, -200, 100, 0);
        for (int i = 0; i < 3; i++) { // the phone lies still
            Thread.sleep(120);
            // Three accelerometer readings 120 ms apart with only gravity on z count as the phone
            // lying still.
            v.getFittingActivity().onSensorChanged(SensorEventBuilder.newBuilder()
                    .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[] {0, 0, 9.8f}).setTimestamp(i).build());
        }
        // After the still readings the same face is reported again, and the view is then in
        // preview.
        face(v, -100, -200, 100, 0);
        assertTrue(v.inPreview);
        // A blank frame of 640*480*3/2 = 460800 bytes, one NV21 frame at 640 by 480, is delivered
        // through the preview callback.
        shadowOf(v.camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        await(() -> !v.modelId.isEmpty());
        // Reads what the server stored for the model: camera models carry mode 1, photo models
        // mode 0.
        Map<String, Map<String, Object>> models = (Map) ImcsServer.stored("models");
        assertEquals("1", String.valueOf(models.get(v.modelId).get("mode")));
        await(() -> v.lastBenchmarkParams.middle_n > 0); // asked again every 10 s
        assertEquals(v.benchmarkParams.middle_n, v.lastBenchmarkParams.middle_n);
        surface(v, false);
    }

    @Test @Config(shadows = OneFace.class)
    public void j19_photoShownFaceFoundUploadedClothesPlaced() throws Exception {
        ImageFittingView v = photoRoom();
        // With the OneFace result the body's middle comes out at 240.
        assertEquals(240, v.benchmarkParams.middle_n);
        assertEquals(1, windows(v).size());
        onShoulders(v);
        Map<String, Map<String, Object>> models = (Map) ImcsServer.stored("models");
        assertEquals("0", String.valueOf(models.get(v.modelId).get("mode")));
        // The model id is also kept in the figure preferences under modelid.
        assertEquals(v.modelId, v.figurePrefs.getString("modelid", ""));
        // J24: another photo gets its own model; the first, taken again from the history, keeps its own
        String first = v.modelId, firstUrl = ReflectionHelpers.getField(v, "backgroundImageUrl");
        FittingRoomActivity a = v.getFittingActivity();
        // Request code 1 delivers a new photo's path, which must produce a model id different from
        // the first.
        a.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().putExtra("imageUrl",
                new java.io.File("stubs/files/images/p2.jpg").getAbsolutePath()));
        await(() -> !v.modelId.isEmpty() && !v.modelId.equals(first));
        // Request code 2 hands back the first photo's URL, as a pick from the history would.
        a.onActivityResult(2, android.app.Activity.RESULT_OK, new Intent().putExtra("imageUrl", firstUrl));
        surface(v, false);
        surface(v, true);   // the picture is shown again
        assertEquals(first, v.modelId);
        assertEquals(first, v.figurePrefs.getString("modelid", ""));
        surface(v, false);
    }

    @Test public void j19_photoWithoutFaceAsksForAnother() throws Exception {
        ImageFittingView v = photoRoom();
        // With no face found, the latest dialog holds the reselect button.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d.getWindow().findViewById(R.id.btn_reselect));
        surface(v, false);
    }

    @Test @Config(shadows = FailingDetector.class)
    public void j19_detectorFailureAsksForAnother() throws Exception {
        ImageFittingView v = photoRoom();
        assertTrue(v.getFittingActivity().reselectDialog.isShowing());
        surface(v, false);
    }

    @Test @Config(shadows = OneFace.class)
    public void j20_dragAndPinchClothesThenSendCounts() throws Exception {
        ImageFittingView v = photoRoom();
        // A copy of the start position, compared with the window after the drag.
        Rect r = new Rect(windows(v).get(0).getCropRect());
        touch(v, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        touch(v, MotionEvent.ACTION_MOVE, r.centerX() + 20, r.centerY() + 10);
        touch(v, MotionEvent.ACTION_UP, r.centerX() + 20, r.centerY() + 10);
        Rect moved = windows(v).get(0).getCropRect();
        // A drag of 20 across and 10 down moves the window's top-left by the same amount.
        assertEquals(r.left + 20, moved.left);
        assertEquals(r.top + 10, moved.top);
        int x = moved.centerX(), y = moved.centerY();
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        // A second pointer, index 1 in the action bits, goes down 100 px right of the first;
        // moving it to 160 widens the spread from 100 to 160, which grows the window.
        touch(v, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 100, y);
        touch(v, MotionEvent.ACTION_MOVE, x, y, x + 160, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        Rect pinched = windows(v).get(0).getCropRect();
        assertTrue(pinched.width() > r.width());
        // The fitting preference for p1 begins with the new window's left;top;width.
        assertTrue(v.fittingPrefs.getString("p1", "").startsWith(pinched.left + ";" + pinched.top + ";" + pinched.width()));
        // The drag and the pinch are two adjustments, counted 2 under p1-1.
        assertEquals(2, v.clothesCountPrefs.getInt("p1-1", 0));
        v.lastUpdateTime = 0; // a minute went by
        List<Map<String, Object>> sent = (List) ImcsServer.stored("adjustCounts");
        // The counts are sent once the interval has passed; the test waits until the server holds
        // a record for this model and image, after which the local count is back to 0.
        await(() -> sent.stream().anyMatch(m -> v.modelId.equals(m.get("modelId")) && "p1-1".equals(m.get("imageId"))));
        assertEquals(0, v.clothesCountPrefs.getInt("p1-1", 0));
        surface(v, false);
    }

    @Test public void j20_wideClothesWindowKeepsMinimumSize() throws Exception {
        CropWindow w = new CropWindow(new View(RuntimeEnvironment.getApplication()));
        RectF bounds = new RectF(0, 0, 480, 640);
        // A 100 by 50 box keeps its 2:1 shape while growing, so it becomes 400 by 200.
        w.initialize(new Matrix(), bounds, new RectF(0, 0, 100, 50), true);
        assertEquals(new Rect(0, 0, 400, 200), w.getCropRect()); // grown to the minimum height
        // An 800-wide box cannot fit the 480-wide bounds at the minimum height; it runs on a
        // daemon thread with a five-second join, so a call that never returns fails the assertion
        // instead of hanging the run.
        Thread t = new Thread(() -> w.initialize(new Matrix(), bounds, new RectF(0, 0, 800, 220), true));
        t.setDaemon(true);
        t.start();
        t.join(5000);
        assertFalse(t.isAlive()); // returns though it cannot shrink to the bounds' width
    }

    @Test public void j21_switchCameraAndPhotoMode() throws Exception {
        FittingRoomActivity a = open(product("p1"), false);
        // Switching from photo mode replaces the fitting view with a camera view, keeps the
        // product and saves camera mode as the preference.
        a.findViewById(R.id.btn_switch_mode).performClick();
        assertTrue(a.fittingView instanceof CameraFittingView);
        assertEquals("p1", a.fittingView.product.getProductId());
        assertTrue(a.getSharedPreferences("cameraMode", 0).getBoolean("cameraMode", false));
        assertEquals(View.VISIBLE, a.findViewById(R.id.top_tab_layout_camera_mode).getVisibility());
        View label = a.findViewById(R.id.tv_show_mode_name);
        assertEquals("相机试衣", ((android.widget.TextView) label).getText());
        // Sensor listeners are checked on the activity itself, which receives the accelerometer
        // readings.
        ShadowSensorManager sensors = shadowOf((SensorManager) a.getSystemService(android.content.Context.SENSOR_SERVICE));
        assertTrue(sensors.hasListener(a)); // stillness is measured in camera mode
        // Stopping and starting again must register the sensor listener anew.
        a.onStop();
        a.onStart();
        assertTrue(sensors.hasListener(a)); // and again after a return
        await(() -> label.getVisibility() == View.INVISIBLE); // hidden after 3 s
        // Back in photo mode, the sensor listener is gone.
        a.findViewById(R.id.btn_switch_mode).performClick();
        assertFalse(sensors.hasListener(a)); // not in photo mode
    }

    @Test @Config(shadows = OneFace.class)
    public void j22_takePictureThenSaveAndShare() throws Exception {
        ImageFittingView v = photoRoom();
        FittingRoomActivity a = v.getFittingActivity();
        a.findViewById(R.id.btn_take_picture).performClick();
        // Taking a picture finishes on another thread, so the test waits until an activity start
        // has been recorded.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent shown = shadowOf(a).getNextStartedActivity();
        assertEquals(DisplayNewPictureActivity.class.getName(), shown.getComponent().getClassName());
        DisplayNewPictureActivity d = Robolectric.buildActivity(DisplayNewPictureActivity.class, shown).setup().get();
        d.findViewById(R.id.btn_save_picture).performClick();
        await(() -> "图片已保存在相册中".equals(ShadowToast.getTextOfLatestToast()));
        // Saving broadcasts a media scan for the file; the first broadcast's path must name a
        // non-empty file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertTrue(new java.io.File(scan.getData().getPath()).length() > 0);
        d.findViewById(R.id.btn_share_picture).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT holds the ACTION_SEND intent, with its
        // stream pointing at tempNewPicture.jpg.
        Intent share = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("imtApp/tempNewPicture.jpg"));
        surface(v, false);
    }
}
