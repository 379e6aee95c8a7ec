package com.rallavo.imtapp.fittingroom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.*;
import android.hardware.*;
import android.media.FaceDetector;
import android.os.*;
import android.view.*;
import android.widget.ListView;
import com.google.gson.Gson;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.data.BasicItem;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.event.SelectClothesEvent;
import com.rallavo.imtapp.list.BaseListAdapter;
import com.rallavo.imtapp.transport.pojo.Product;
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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h640dp-mdpi")
public class FittingRoomJobsTest {
    /** android.media.FaceDetector has no native library here: it "finds" one face in the upper middle. */
    @Implements(FaceDetector.class)
    public static class OneFace {
        @Implementation protected int findFaces(Bitmap b, FaceDetector.Face[] faces) {
            faces[0] = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                    ReflectionHelpers.ClassParameter.from(FaceDetector.class, null));
            ReflectionHelpers.setField(faces[0], "mMidPointX", b.getWidth() / 2f);
            ReflectionHelpers.setField(faces[0], "mMidPointY", b.getHeight() / 3f);
            ReflectionHelpers.setField(faces[0], "mEyesDist", 30f);
            return 1;
        }
    }

    @Before public void setUp() {
        ImcsServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReflectionHelpers.setStaticField(FittingRoomActivity.class, "lastDoubleClickTime", 0L);
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    static Product product(String id) throws Exception {
        Gson g = new Gson();
        Map<?, ?> data = g.fromJson(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/data.json")), "UTF-8"), Map.class);
        for (Object p : (List<?>) data.get("products"))
            if (id.equals(((Map<?, ?>) p).get("productId"))) return g.fromJson(g.toJson(p), Product.class);
        return null;
    }

    static FittingRoomActivity open(Product p, boolean camera) {
        RuntimeEnvironment.getApplication().getSharedPreferences("cameraMode", 0).edit()
                .putBoolean("cameraMode", camera).commit();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FittingRoomActivity.class);
        if (p != null) i.putExtra("product", (Parcelable) p);
        FittingRoomActivity a = Robolectric.buildActivity(FittingRoomActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The surface holder never calls back by itself. */
    static void surface(FittingOverlayView v, boolean create) {
        SurfaceHolder h = v.getHolder();
        for (SurfaceHolder.Callback cb : shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks()) {
            if (!create) { cb.surfaceDestroyed(h); continue; }
            cb.surfaceCreated(h);
            cb.surfaceChanged(h, 0, 480, 640);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<CropWindow> windows(FittingOverlayView v) {
        return ReflectionHelpers.getField(v, "highlightViews");
    }

    static void touch(View v, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Photo mode with p1: background from the default preference, one face, model uploaded. */
    static ImageFittingView photoRoom() throws Exception {
        FittingRoomActivity a = open(product("p1"), false);
        ImageFittingView v = (ImageFittingView) a.fittingView;
        surface(v, true);
        await(() -> !v.modelId.isEmpty());
        return v;
    }

    @Test public void j16_openRoomWithAndWithoutProduct() throws Exception {
        FittingRoomActivity a = open(null, false);
        assertEquals(View.VISIBLE, a.findViewById(R.id.clothes_list_for_select).getVisibility());
        assertEquals("图片试衣", ((android.widget.TextView) a.findViewById(R.id.tv_show_mode_name)).getText());
        AlertDialog guide = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        guide.getWindow().findViewById(R.id.btn_ok).performClick();
        assertFalse(guide.isShowing());
        assertFalse(a.getSharedPreferences("useGuide", 0).getBoolean("isUseGuideRemind", true));
        // the in-room closet: picking its first row puts that product on
        ListView list = (ListView) a.findViewById(R.id.clothes_list_for_select).findViewById(R.id.listView);
        BaseListAdapter<BasicItem> adapter = (BaseListAdapter<BasicItem>) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        adapter.setItems(new ArrayList<BasicItem>(Collections.singletonList(ShopService.toProductItem(product("p2")))));
        EventBus.getDefault().post(new SelectClothesEvent(0));
        assertEquals("p2", a.fittingView.product.getProductId());

        FittingRoomActivity b = open(product("p1"), false);
        assertEquals(View.INVISIBLE, b.findViewById(R.id.clothes_list_for_select).getVisibility());
        assertEquals("p1", b.fittingView.product.getProductId());
        assertNotNull(b.fittingView.clothesBitmap);
    }
}
