/*
 * Runs a full-screen try-on screen that switches between a camera-based and an image-based fitting
 * view, persisting the chosen mode and the guide-reminder choice in shared preferences. The
 * current fitting view lives in a single field that setCameraMode replaces, and most actions (key
 * presses, activity results, product changes, flash controls) are forwarded to whichever view is
 * installed. A wardrobe fragment reports selections through onProductSelected, which hands the
 * product to the view. In camera mode an accelerometer listener keeps a count of quiet samples
 * that isPhoneStopMoving reads. A broadcast receiver is registered between onStart and onStop, and
 * pending uploads are cancelled in onDestroy.
 */
package com.rallavo.imtapp.fittingroom;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.constants.AppConfig;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.list.DownloadReceiver;
import com.rallavo.imtapp.list.UpgradeActivity;
import com.rallavo.imtapp.transport.pojo.ModelClothAdjustCount;
import com.rallavo.imtapp.transport.pojo.Product;
import com.rallavo.imtapp.ui.activity.DisplayNewPictureActivity;

import java.util.ArrayList;

public class FittingRoomActivity extends UpgradeActivity implements
        SensorEventListener, ProductSelectListener {
    /**
     * Replaced by a new CameraFittingView or ImageFittingView on every setCameraMode call, so any
     * product or background it held must be passed to the new instance again.
     */
    FittingOverlayView fittingView;
    /**
     * Mirrors the last state applied by setClothesListVisible: true while the wardrobe list is
     * shown and the closet button is hidden.
     */
    boolean clothesListVisible = true;
    boolean cameraMode = false;
    /**
     * Holds the persisted mode under the key "cameraMode"; toggleCameraMode writes it and onCreate
     * reads it back.
     */
    private SharedPreferences cameraModePrefs;
    public SharedPreferences guidePrefs;
    /**
     * setClothesListVisible ignores calls made less than 500 ms after this timestamp.
     */
    long lastModeSwitchTime = 0;
    Product product;

    /**
     * Its path becomes the fitting background when request code 0 returns OK, after the same Uri
     * is broadcast for media scanning.
     */
    private Uri tempImageUri = null;
    public static final String TAG = FittingRoomActivity.class.getSimpleName();
    Fragment clothesFragment = null;


    /**
     * Static, so the 2000 ms window in isRecentlyClicked is shared by every instance of this
     * activity in the process.
     */
    private static long lastDoubleClickTime;

    ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * Accelerometer reading from the previous accepted sample, used to measure change between
     * samples.
     */
    private float lastX, lastY, lastZ;
    /**
     * SENSOR_LISTEN_INTERVAL is the minimum gap in ms between accepted samples, STILL_JUDGE_EXPECT
     * the force at or below which a sample counts as quiet, and STILL_JUDGE_COUNT the number of
     * consecutive quiet samples that mean the phone is still.
     */
    private static final int SENSOR_LISTEN_INTERVAL = 100, STILL_JUDGE_COUNT = 3, STILL_JUDGE_EXPECT = 10;

    private long lastSensorTime = 0;
    /**
     * Consecutive quiet samples; reset to 0 by any sample above the threshold.
     */
    private int stillCounter = 0;

    /**
     * Collects upload subscriptions so onDestroy can cancel them together.
     */
    protected rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Non-null exactly while the flash popup is showing; toggleFlashPopup and onKeyDown use its
     * nullness as the popup state.
     */
    private PopupWindow flashPopup = null;

    AlertDialog reselectDialog = null;
    private AlertDialog guideDialog = null;


    private SensorManager sensorManager;
    private Sensor accelerometer;

    /**
     * Static, so the value loaded from "useGuide" persists across instances until the next
     * onCreate reloads it.
     */
    static boolean isUseGuideRemind = true;
    DownloadReceiver pictureReceiver;

    // hides the mode name label once the delayed task reports back
    private Handler modeNameHandler = new ModeNameHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why these window calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_fitting_room);


        // retrieve camera mode
        cameraModePrefs = getSharedPreferences("cameraMode", MODE_PRIVATE);
        cameraMode = cameraModePrefs.getBoolean("cameraMode", false);

        //retrieve the choice whether user guide dialog shows up or not
        guidePrefs = getSharedPreferences("useGuide", MODE_PRIVATE);
        isUseGuideRemind = guidePrefs.getBoolean("isUseGuideRemind", true);

        // set camera mode
        setCameraMode(cameraMode);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int heightPixels = dm.heightPixels; // screen height in pixels
        int widthPixels = dm.widthPixels; // screen width in pixels
        // The screen height is stored in AppConfig.mode and the width in AppConfig.rotation. The
        // user guide dialog and hideLoading size themselves from these values.
        AppConfig.mode = heightPixels;
        AppConfig.rotation = widthPixels;

        ImageButton imgButtonSwitchMode = (ImageButton) findViewById(R.id.btn_switch_mode);
        imgButtonSwitchMode.setOnClickListener(switchModeListener);
        ImageButton imgButtonTakePicture = (ImageButton) findViewById(R.id.btn_take_picture);
        imgButtonTakePicture.setOnClickListener(takePictureListener);
        ImageButton imgButtonHistory = (ImageButton) findViewById(R.id.btn_history);
        imgButtonHistory.setOnClickListener(historyListener);
        ImageButton imgButtonDisplayWardrobe = (ImageButton) findViewById(R.id.btn_show_closet);
        imgButtonDisplayWardrobe.setOnTouchListener(showClosetTouchListener);
        ImageButton imgButtonHomeCameraMode = (ImageButton) findViewById(R.id.btn_home_camera_mode);
        imgButtonHomeCameraMode.setOnClickListener(homeListener);
        ImageButton imgButtonFlashMode = (ImageButton) findViewById(R.id.btn_flash_mode);
        imgButtonFlashMode.setOnClickListener(flashModeListener);
        ImageButton imgButtonSwitchCamera = (ImageButton) findViewById(R.id.btn_sw_camera);
        imgButtonSwitchCamera.setOnClickListener(switchCameraListener);
        ImageButton imgButtonHomeImageMode = (ImageButton) findViewById(R.id.btn_home_image_mode);
        imgButtonHomeImageMode.setOnClickListener(homeListener);
        ImageButton imgButtonChoseModel = (ImageButton) findViewById(R.id.btn_chose_model);
        imgButtonChoseModel.setOnClickListener(chooseModelListener);

        // Looks up the fragment by tag so a fragment restored after recreation is reused instead
        // of a second one being created.
        String tag = WardrobeFragment.class.getSimpleName();
        clothesFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (clothesFragment == null) {
            clothesFragment = new WardrobeFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.clothes_list_for_select, clothesFragment, tag).commit();

        // set product to the fitting view and decide whether showing
        // clothesList or not
        setProduct((Product) getIntent().getParcelableExtra("product"));
        if (product != null) {
            setClothesListVisible(false);
        } else {
            setClothesListVisible(true);
        }

        // onStart runs after onCreate and also registers in camera mode; the repeat registration
        // has no extra effect.
        if (cameraMode) {
            // enable sensor
            registerSensor();
        }


        if (isUseGuideRemind) {
            showUserGuide();
        }

    }


    /**
     * These listeners are field initializers, so they exist before onCreate attaches them to the
     * buttons.
     */
    View.OnClickListener switchModeListener = new RotateModeButtonListener(this);

    View.OnClickListener takePictureListener = new TakePictureClickListener(this);
    View.OnClickListener historyListener = new OpenHistoryClickListener(this);
    View.OnClickListener homeListener = new FinishClickListener(this);
    View.OnClickListener flashModeListener = new FlashPopupClickListener(this);
    View.OnClickListener switchCameraListener = new SwitchCameraClickListener(this);
    View.OnClickListener chooseModelListener = new ChooseModelClickListener(this);
    View.OnTouchListener showClosetTouchListener = new PanelToggleTouchListener(this);

    /**
     * Builds a 60 x 160 dp popup with one button per flash mode but does not show it;
     * toggleFlashPopup shows it below the flash button.
     */
    private void showFlashPopup() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popup_select_flash_mode, null);
        flashPopup = new PopupWindow(contentView, dpToPx(60),
                dpToPx(160));

        ImageButton btnAuto = (ImageButton) contentView
                .findViewById(R.id.btn_flash_auto);
        btnAuto.setOnClickListener(new FlashAutoClickListener(this));
        ImageButton btnOn = (ImageButton) contentView
                .findViewById(R.id.btn_flash_on);
        btnOn.setOnClickListener(new FlashOnClickListener(this));
        ImageButton btnOff = (ImageButton) contentView
                .findViewById(R.id.btn_flash_off);
        btnOff.setOnClickListener(new FlashOffClickListener(this));
        ImageButton btnTorch = (ImageButton) contentView
                .findViewById(R.id.btn_flash_torch);
        btnTorch.setOnClickListener(new FlashTorchClickListener(this));
    }

    /**
     * Rounds half up: at density 1.5, 25 dp gives 37.5 + 0.5 = 38.0, so 38 px.
     */
    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (density * dp + 0.5f);
    }

    /**
     * Falls back to the version_unknown string resource when the package info lookup fails.
     */
    @Override
    public String getVersionName() {
        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(),
                    0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = getString(R.string.version_unknown);
        }
        return versionName;
    }

    /**
     * Returns 0 when the package info lookup fails.
     */
    @Override
    public int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(),
                    0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * Returns 0 when the bottom bar is absent or has not been laid out yet.
     */
    public int getBottomBarHeight() {
        int currentHeight = 0;

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.bottom_tab_layout);
        if (linearLayout != null) {
            currentHeight = linearLayout.getHeight();
        }
        return currentHeight;
    }

    /**
     * Sizes the container that holds the fitting view; does nothing if that container is absent.
     */
    public void hideLoading() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.cameraView);
        if (linearLayout != null) {

            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) linearLayout
                    .getLayoutParams();

            // The cameraView height is AppConfig.offsetX in camera mode and the screen height
            // otherwise.
            if (cameraMode) {
                linearParams.height = AppConfig.offsetX;
            } else {
                linearParams.height = AppConfig.mode;
            }
            linearLayout.setLayoutParams(linearParams);
        }
    }


    /**
     * Stores the product and forwards it to the current fitting view; null clears it, after which
     * isNoProduct returns true.
     */
    public void setProduct(Product newProduct) {
        product = null;
        product = newProduct;
        fittingView.setProduct(product);
    }


    /**
     * An empty list sends nothing; otherwise the request result goes to an EmptyResultCallback,
     * and the subscription is kept so onDestroy can cancel it.
     */
    public void uploadClothes(ArrayList<ModelClothAdjustCount> sendList) {

        if (sendList.isEmpty()) {
            Log.d(TAG, "sendList is empty, ignore send!");
            return;
        }
        subscriptions.add(ShopService.getInstance()
                .submitClothAdjustCounts(sendList).getEmitter().subscribe(new EmptyResultCallback(this)));

    }


    @Override
    public void onProductSelected(Product product) {
        // Closes the flash popup first so it does not stay over the view showing the new product.
        dismissFlashPopup();
        setProduct(product);
    }

    /**
     * The wardrobe list and the closet button are shown alternately; INVISIBLE rather than GONE
     * keeps their layout space reserved.
     */
    public void setClothesListVisible(boolean visible) {
        if (System.currentTimeMillis() - lastModeSwitchTime < 500) {
            return;
        }
        clothesListVisible = visible;
        if (visible) {
            ((LinearLayout) findViewById(R.id.clothes_list_for_select))
                    .setVisibility(View.VISIBLE);
            ((ImageButton) findViewById(R.id.btn_show_closet))
                    .setVisibility(View.INVISIBLE);
        } else {
            ((LinearLayout) findViewById(R.id.clothes_list_for_select))
                    .setVisibility(View.INVISIBLE);
            ((ImageButton) findViewById(R.id.btn_show_closet))
                    .setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only swaps the view and the UI; persisting the mode and starting or stopping the sensor are
     * done by toggleCameraMode.
     */
    public void setCameraMode(boolean isCameraMode) {
        cameraMode = isCameraMode;
        LinearLayout cameraView = (LinearLayout) findViewById(R.id.cameraView);
        // Clears the old fitting view before the new one is added at the end of this method.
        cameraView.removeAllViews();
        TextView tvModeName = (TextView) findViewById(R.id.tv_show_mode_name);

        if (cameraMode) {


            fittingView = null;
            fittingView = new CameraFittingView(this);
            ((LinearLayout) findViewById(R.id.top_tab_layout_camera_mode))
                    .setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.top_tab_layout_image_mode))
                    .setVisibility(View.GONE);
            tvModeName.setText("相机试衣");
            // Depends on fittingView, so it must follow creation of the camera view.
            updateFlashButton();

        } else {

            fittingView = null;
            fittingView = new ImageFittingView(this);
            ((LinearLayout) findViewById(R.id.top_tab_layout_camera_mode))
                    .setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.top_tab_layout_image_mode))
                    .setVisibility(View.VISIBLE);
            tvModeName.setText("图片试衣");
        }

        // The label slides up 30 px into place over 500 ms, and DelayedNotifyTask later signals
        // modeNameHandler, which hides it again.
        tvModeName.setVisibility(View.INVISIBLE);
        TranslateAnimation ta = new TranslateAnimation(0, 0, 30, 0);
        ta.setDuration(500);
        ta.setAnimationListener(new SwitchModeAnimationListener(this));
        tvModeName.startAnimation(ta);
        tvModeName.setVisibility(View.VISIBLE);
        new DelayedNotifyTask(this, modeNameHandler).execute();

        cameraView.addView(fittingView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns an image path in the "imageUrl" extra, which becomes the
        // background directly.
        if (requestCode == 1
                && resultCode == RESULT_OK) {
            String imagePath = (String) data.getExtras().get("imageUrl");
            fittingView.setBackgroundImgUrl(imagePath);

        } else if (requestCode == 0
                && resultCode == RESULT_OK) {

            // Announces the new file to the media scanner before using its path as the background.
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(tempImageUri);
            this.sendBroadcast(mediaScanIntent);

            fittingView.setBackgroundImgUrl(tempImageUri.getPath().toString());
        } else if (requestCode == 2
                && resultCode == RESULT_OK) {

            String pictureUrl = (String) data.getExtras().get("imageUrl");
            if (cameraMode) {
                this.toggleCameraMode();
            }
            fittingView.onPhotoUrlChanged(pictureUrl);

        }
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The camera key starts a capture but does not return, so the event still reaches the
        // fitting view at the end.
        if (keyCode == KeyEvent.KEYCODE_CAMERA && fittingView != null) {
            fittingView.onCaptureStart();

        }

        // Back always consumes the event: it closes an open flash popup first and finishes the
        // activity only when no popup is open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (flashPopup != null) {
                dismissFlashPopup();
            } else {
                finish();
            }
            return true;
        }

        return fittingView.onKeyDown(keyCode, event);
    }


    /**
     * Flips the mode, starts or stops the accelerometer to match, gives the product to the new
     * view and saves the mode.
     */
    public void toggleCameraMode() {
        setCameraMode(!cameraMode);
        // The accelerometer listens in camera mode only.
        if (cameraMode) {
            registerSensor();
        } else if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // The view created by setCameraMode starts without a product, so the current one is passed
        // again.
        fittingView.setProduct(product);
        fittingView.invalidate();
        SharedPreferences.Editor editor = cameraModePrefs.edit();
        editor.putBoolean("cameraMode", cameraMode);
        // commit writes synchronously, so the saved mode is on disk when this method returns.
        editor.commit();
    }


    /**
     * Registers this activity for accelerometer events at normal delay.
     */
    public void registerSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensorManager == null) {
            Log.d(TAG, "setSensorParam: deveice not support SensorManager");
        } else {
            sensorManager.registerListener(this, accelerometer,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    /**
     * Accepts at most one sample per 100 ms and grades it by change per time. Example: if x+y+z
     * changed by 0.05 over 200 ms, force = 0.05 / 200 * 10000 = 2.5, at most 10, so stillCounter
     * grows; a change of 0.5 gives 25 and resets it. Only the summed change is used, so opposite
     * changes on two axes cancel out.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        if (event.sensor == null) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            long currentUpdateTime = System.currentTimeMillis();
            long timeInterval = currentUpdateTime - lastSensorTime;
            if (timeInterval > SENSOR_LISTEN_INTERVAL) {
                timeInterval = currentUpdateTime - lastSensorTime;
                lastSensorTime = currentUpdateTime;

                // 力量平均值
                float force = x + y + z - lastX - lastY - lastZ;
                // The first accepted sample compares with zeroed readings over an interval
                // measured from time 0, so its force is near zero and it counts as quiet.
                force = Math.abs(force) / timeInterval * 10000;

                if (force > STILL_JUDGE_EXPECT) {
                    stillCounter = 0;
                } else {

                    stillCounter++;
                }

                if (stillCounter == STILL_JUDGE_COUNT) {
                }
                // The baseline moves only on accepted samples, so change is measured between
                // samples at least 100 ms apart.
                lastX = x;
                lastY = y;
                lastZ = z;

            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onStart() {
        super.onStart();
        pictureReceiver = new DownloadReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.displayPicturePosition");
        this.registerReceiver(pictureReceiver, filter);
        // Listens again after onStop removed the listener; a repeated registration is ignored.
        if (cameraMode) {
            registerSensor();
        }
    }


    @Override
    public void onStop() {

        super.onStop();
        // Matches the registration in onStart; the field is recreated on the next start.
        this.unregisterReceiver(pictureReceiver);
        pictureReceiver = null;
        if (cameraMode) {
            if (sensorManager == null) {
                Log.d(TAG, "onStop: deveice not support SensorManager");
            } else {
                sensorManager.unregisterListener(this);
            }
        }
    }

    /**
     * True once at least 3 consecutive accepted samples were quiet, which spans at least about 300
     * ms of sampling.
     */
    public boolean isPhoneStopMoving() {
        if (stillCounter >= STILL_JUDGE_COUNT) {
            Log.d(TAG, " isPhoneStopMoving = true");
            return true;
        }

        return false;
    }

    public boolean isNoProduct() {
        return product == null;
    }


    /**
     * Hides the flash button when the current view reports no flash; otherwise shows it with the
     * flash-off image.
     */
    public void updateFlashButton() {
        ImageButton img = (ImageButton) findViewById(R.id.btn_flash_mode);
        if (!fittingView.hasFlash()) {
            img.setVisibility(View.INVISIBLE);
        } else {
            img.setVisibility(View.VISIBLE);
            img.setImageDrawable(getResources()
                    .getDrawable(R.drawable.ic_camera_top_bar_flash_off_pressed));
        }
    }

    /**
     * Popup state comes from flashPopup: a non-null popup is closed, otherwise a new one is built
     * and shown.
     */
    public void toggleFlashPopup() {
        if (flashPopup != null) {
            dismissFlashPopup();
        } else {
            showFlashPopup();
            flashPopup.showAsDropDown(findViewById(R.id.btn_flash_mode), 0, 0);
        }
    }

    /**
     * Setting the field to null is what makes toggleFlashPopup and onKeyDown treat the popup as
     * closed.
     */
    void dismissFlashPopup() {
        if (flashPopup != null) {
            flashPopup.dismiss();
            flashPopup = null;
        }
    }

    /**
     * Posting to cameraView defers the guide until after onCreate finishes and the view is
     * attached.
     */
    public void showUserGuide() {
        View view = findViewById(R.id.cameraView);
        view.post(new ShowUserGuideRunnable(this));
    }

    /**
     * Returns true within 2000 ms of the last accepted click. The timestamp moves only when false
     * is returned, so repeated clicks do not extend the window. Example: clicks at 0, 1500 and
     * 2500 ms give false, true, false.
     */
    public boolean isRecentlyClicked() {
        long temp = System.currentTimeMillis();
        long timeD = temp - lastDoubleClickTime;
        if (0 < timeD && timeD < 2000) {
            return true;
        } else {
            lastDoubleClickTime = temp;
        }


        return false;
    }


    /**
     * Opens DisplayNewPictureActivity without extras.
     */
    public void openDisplayNewPicture() {

        Intent intent=new Intent(FittingRoomActivity.this,DisplayNewPictureActivity.class);
        FittingRoomActivity.this.startActivity(intent);

    }


    /**
     * The layout is set on the window after show(), and its reselect button gets a listener that
     * closes the dialog.
     */
    public void showNotMeetRequirementsDialog() {
        reselectDialog = new AlertDialog.Builder(FittingRoomActivity.this).create();
        reselectDialog.show();
        Window window = reselectDialog.getWindow();
        window.setContentView(R.layout.alert_background_not_meet_the_requirements);
        window.findViewById(R.id.btn_reselect)
                .setOnClickListener(new DialogDismissClickListener(this));
    }

    /**
     * Shows the guide only in image mode, sized to the full screen through the width and height
     * stored in AppConfig during onCreate.
     */
    public void showUserGuideDialog() {

        if (!cameraMode) {
            guideDialog = new AlertDialog.Builder(FittingRoomActivity.this).create();
            guideDialog.show();
            WindowManager.LayoutParams params = guideDialog.getWindow().getAttributes();
            params.width = AppConfig.rotation;
            params.height = AppConfig.mode;
            guideDialog.getWindow().setAttributes(params);
            guideDialog.getWindow().setContentView(R.layout.alert_user_guide);
            ImageButton imageButton = (ImageButton) guideDialog.getWindow().findViewById(R.id.btn_ok);
            imageButton.setOnClickListener(new GuideRemindClickListener(this));
        }
    }

    /**
     * Safe to call repeatedly; the reference is cleared so a later call does nothing.
     */
    public void dismissUserGuideDialog() {

        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }
    }

}
