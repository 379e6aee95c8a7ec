/*
 * Shows the live camera preview on a surface and keeps a clothes overlay placed against the
 * detected face, with tap focus, flash control, capture and a switch between the front and back
 * cameras. Surface callbacks drive the camera's life: surfaceCreated calls openCamera,
 * surfaceChanged and each finished autofocus restart face detection, and surfaceDestroyed releases
 * the camera. openCamera calls chooseCameraSizes before applying sizes, because that method writes
 * the chosen preview and picture sizes and the view offsets into static AppConfig fields that
 * later code reads. Face results go to faceHandler, photos to pictureCallback and one-shot preview
 * frames to uploadHandler, while the focus and upload threads share this view's flags.
 */
package com.rallavo.imtapp.fittingroom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import com.rallavo.imtapp.constants.AppConfig;

import org.opencv.samples.figuredetect.FigureParams;

class CameraFittingView extends FittingOverlayView implements Camera.AutoFocusCallback, SurfaceHolder.Callback, View.OnTouchListener {

    public final static String TAG = CameraFittingView.class.getSimpleName();
    /**
     * Reference rectangle that initialBodyRect was laid out against; updateClothesOverlay maps it
     * onto the box it is given, so the clothes follow how the face has moved and scaled since
     * then.
     */
    public Rect previewRect;
    /**
     * Latest face box, outlined in onDraw only for the front camera; setClothesSelected and
     * setManualClothesMove treat zero width or height as no face known.
     */
    public Rect faceRect;
    /**
     * Face box recorded when the clothes were last anchored: copied from lastBodyRect on a new
     * benchmark or from faceRect on a manual move, and used by setClothesSelected as the new
     * previewRect.
     */
    public Rect clothesRect;
    /**
     * Copied into clothesRect whenever onBenchmarkChanged accepts a new benchmark.
     */
    public Rect lastBodyRect;
    private SurfaceHolder surfaceHolder = null;
    Camera camera = null;
    boolean previewReady = true;
    // mCamera = null后的保护Lock，因为多线程会用到。
    Lock cameraLock = new ReentrantLock();
    String lastText = "";
    long lastFocusTime = 0;
    long lastFaceTime = 0;
    /**
     * Set on every camera release and cleared only when openCamera starts a new focus thread.
     */
    boolean cameraReleased = false;
    /**
     * Clothes placement chosen by the user, in the same coordinates as previewRect;
     * setInitialBodyRect keeps the passed Rect itself and reshapes its height to the clothes
     * image.
     */
    private Rect initialBodyRect = null;
    // 是否支持autofocus
    boolean autoFocusSupported = false;
    long lastAdjustTime = 0;
    /**
     * Set when the surface is destroyed and cleared when takeOnePictureAndUpload starts a new
     * upload thread.
     */
    boolean uploadStopped = false;
    boolean inPreview = false;
    /**
     * Selects which facing openCamera looks for; flipped by onCaptureFinish and read by hasFlash
     * and onDraw.
     */
    boolean frontCamera = false;
    private Thread autoFocusThread = null;
    private Thread uploadThread = null;
    private PreviewFrameCallback previewCallback = null;
    /**
     * Last mode passed to setFlashMode, applied again each time openCamera configures a camera;
     * starts as off.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    public Camera.PictureCallback pictureCallback = new PhotoSaveCallback(this);
    private Handler faceHandler = new CameraFaceDetectHandler(this);
    private Handler uploadHandler = new ModelUploadHandler(this);

    public CameraFittingView(Context context) {
        super(context);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // Push buffers is the surface type older Android versions need for a camera preview; newer
        // versions set it themselves and ignore this call.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // SurfaceView skips onDraw by default; clearing this flag lets onDraw draw the face
        // outline.
        setWillNotDraw(false);
        setOnTouchListener(this);

        previewRect = new Rect();
        faceRect = new Rect();
        initialBodyRect = new Rect();
        fittingMode = 0;
        clothesRect = new Rect();
        resetBenchmarkFp();
        lastBodyRect = new Rect();
        modelId = "";
    }

    private int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    // Maps a view position to the camera's -1000..1000 focus area coordinates
    private Rect computeFocusRect(float x, float y, float scale) {
        // Example with scale 1.0 and a tap at the middle of the AppConfig.offsetY by
        // AppConfig.offsetX area: sc = 300 and tx = ty = 0, giving the rect (-150, -150, 150,
        // 150). Rect takes left, top, right, bottom, so rw and rh are edges; near a border the far
        // edge is clamped, so tx = 1000 gives left 850 and right 1000, a narrower area.
        int sc = Float.valueOf(300 * scale).intValue();
        int tx = (int) ((x / AppConfig.offsetY) * 2000 - 1000);
        int ty = (int) ((y / AppConfig.offsetX) * 2000 - 1000);
        int rx = clamp(tx - sc / 2, -1000, 1000);
        int rw = clamp(rx + sc, -1000, 1000);
        int ry = clamp(ty - sc / 2, -1000, 1000);
        int rh = clamp(ry + sc, -1000, 1000);

        return new Rect(rx, ry, rw, rh);
    }

    /**
     * From the first list (openCamera passes the supported preview sizes) takes the widest
     * in-range size whose ratio equals the screen ratio and also occurs in the second list
     * (picture sizes), else the widest with a smaller ratio. It stores the width in
     * AppConfig.captureState and the height in AppConfig.displayState, then picks a matching
     * picture size.
     */
    private void chooseCameraSizes(List<Camera.Size> videoSizes, List<Camera.Size> previewSizes) {
        float screenRatio = 0;
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE; in any other orientation the
        // ratio is AppConfig.mode over AppConfig.rotation, the two values logged as the screen
        // size.
        if (getResources().getConfiguration().orientation != 2) {
            screenRatio = (float) AppConfig.mode / AppConfig.rotation;
        } else {
            screenRatio = (float) AppConfig.rotation / AppConfig.mode;
        }

        Log.d(TAG, "screen size: " + AppConfig.mode + "x" + AppConfig.rotation);

        int modeUp = 0, modeUpWidth = 0, modeUpHeight = 0;
        int modeDown = 0, modeDownWidth = 0, modeDownHeight = 0;
        // A list of fewer than two sizes is skipped entirely, as is the case where nothing
        // matches, leaving the AppConfig sizes from before unchanged.
        if (videoSizes.size() > 1) {
            for (Camera.Size mSize : videoSizes) {
                Log.d(TAG, "preview supported: " + mSize.width + "x" + mSize.height);
                if (this.isSizeInRange(mSize.width, mSize.height)) {
                    float ratio = (float) mSize.width / (float) mSize.height;

                    // Ratios are compared as exact floats, so 1920x1080 and 1280x720 match each
                    // other (both 16/9 rounded the same way), while a ratio only close to the
                    // screen's falls into the smaller branch or is ignored when larger.
                    if (ratio == screenRatio) {
                        if (mSize.width > modeUp && this.hasSizeWithRatio(mSize.width, mSize.height, previewSizes)) {
                            Log.d(TAG, "same ration match:" + mSize.width + "x" + mSize.height);
                            modeUp = mSize.width;
                            modeUpWidth = mSize.width;
                            modeUpHeight = mSize.height;
                        }
                    } else if (ratio < screenRatio) {
                        if (mSize.width > modeDown && this.hasSizeWithRatio(mSize.width, mSize.height, previewSizes)) {
                            Log.d(TAG, "diff ration match:" + mSize.width + "x" + mSize.height);
                            modeDown = mSize.width;
                            modeDownWidth = mSize.width;
                            modeDownHeight = mSize.height;
                        }
                    }
                }
            }

            if (modeUpWidth != 0 && modeUpHeight != 0) {
                Log.d(TAG, "Using same ratio" + modeUpWidth + "x" + modeUpHeight);
                AppConfig.displayState = modeUpHeight;
                AppConfig.captureState = modeUpWidth;
                this.chooseMatchingPictureSize(AppConfig.captureState, AppConfig.displayState, previewSizes);
            } else if (modeDownWidth != 0 && modeDownHeight != 0) {
                Log.d(TAG, "Using diff ratio" + modeDownWidth + "x" + modeDownHeight);
                AppConfig.displayState = modeDownHeight;
                AppConfig.captureState = modeDownWidth;
                this.chooseMatchingPictureSize(AppConfig.captureState, AppConfig.displayState, previewSizes);
            }
        }

        // Scales the other side to the chosen camera ratio with integer division: in portrait with
        // AppConfig.rotation 1080 and a 1920x1080 preview, offsetY = 1080 and offsetX = 1920 *
        // 1080 / 1080 = 1920.
        if (getResources().getConfiguration().orientation != 2) {
            AppConfig.offsetY = AppConfig.rotation;
            AppConfig.offsetX = AppConfig.captureState * AppConfig.offsetY / AppConfig.displayState;
        } else {
            AppConfig.offsetX = AppConfig.mode;
            AppConfig.offsetY = AppConfig.captureState * AppConfig.offsetX / AppConfig.displayState;
        }
    }

    /**
     * True when any size in the list has exactly the same float ratio as width/height; a list of
     * fewer than two sizes always yields false.
     */
    private boolean hasSizeWithRatio(int width, int height, List<Camera.Size> sizes) {
        float ratio = (float) width / (float) height;

        if (sizes.size() > 1) {
            for (Camera.Size mSize : sizes) {
                float sizeRatio = (float) mSize.width / (float) mSize.height;
                if (sizeRatio == ratio) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isSizeInRange(int width, int height) {
        return width >= AppConfig.displayWidth && width <= AppConfig.previewWidth && height >= AppConfig.displayHeight && height <= AppConfig.previewHeight;
    }

    /**
     * Among sizes with exactly the ratio of width/height, keeps the widest no wider than
     * AppConfig.captureWidth, storing its width in AppConfig.cameraId and height in
     * AppConfig.frameIndex for setPictureSize; when none fits it returns false and leaves both
     * fields unchanged.
     */
    private boolean chooseMatchingPictureSize(int width, int height, List<Camera.Size> captureSizes) {
        int modeUpWidth = 0;
        int modeUpHeight = 0;
        float ratio = (float) width / (float) height;

        if (captureSizes.size() > 1) {
            for (Camera.Size mSize : captureSizes) {
                Log.d(TAG, "picture size supported: " + mSize.width + "x" + mSize.height);
                float sizeRatio = (float) mSize.width / (float) mSize.height;

                if (sizeRatio == ratio) {
                    if (mSize.width > modeUpWidth && mSize.width <= AppConfig.captureWidth) {
                        modeUpWidth = mSize.width;
                        modeUpHeight = mSize.height;
                    }
                }
            }

        }

        if (modeUpWidth != 0 && modeUpHeight != 0) {
            Log.d(TAG, "using picture size: " + modeUpWidth + "x" + modeUpHeight);
            AppConfig.frameIndex = modeUpHeight;
            AppConfig.cameraId = modeUpWidth;
            return true;
        }

        return false;
    }

    /**
     * Taps with x or y of zero or less are ignored. The focus area r1 (300 units) is narrower than
     * the metering area r2 (450 units), both centred on the tap with weight 1000, and each is set
     * only if the camera supports at least one such area; the autofocus result arrives in
     * onAutoFocus.
     */
    public void focusOnPosition(int x, int y) {
        if (x > 0 && y > 0) {
            Rect r1 = computeFocusRect(x, y, 1.0f);
            Rect r2 = computeFocusRect(x, y, 1.5f);

            if (camera != null) {
                // Any exception from the camera calls is caught and logged, so the unlock below is
                // still reached.
                cameraLock.lock();
                try {
                    Camera.Parameters parametersCamera = camera.getParameters();
                    List<String> focusModesCamera = parametersCamera.getSupportedFocusModes();
                    if (focusModesCamera != null && focusModesCamera.contains("auto")) {
                        parametersCamera.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        if (parametersCamera.getMaxNumFocusAreas() > 0) {
                            List<Camera.Area> mylist = new ArrayList<Camera.Area>();
                            mylist.add(new Camera.Area(r1, 1000));
                            parametersCamera.setFocusAreas(mylist);
                        }
                        if (parametersCamera.getMaxNumMeteringAreas() > 0) {
                            List<Camera.Area> mylist = new ArrayList<Camera.Area>();
                            mylist.add(new Camera.Area(r2, 1000));
                            parametersCamera.setMeteringAreas(mylist);
                        }
                        camera.setParameters(parametersCamera);
                        camera.autoFocus(this);
                    }
                } catch (Exception e) {
                    Log.d(TAG, "focusOnPosition: THIS PHONE DOES NOT SUPPORT AUTOFOCUS!!", e);
                    Log.d(TAG, "focusOnPosition: x = " + x + " y = " + y, e);
                }
                cameraLock.unlock();
            }
        }
    }

    /**
     * Takes body parameters from the server. AppConfig.offsetX is passed as offset_y and
     * AppConfig.offsetY as offset_x for validation. A valid, different benchmark is recorded as
     * the last server benchmark, and the face box at that moment (lastBodyRect) becomes
     * clothesRect before the benchmark is applied; an identical one changes nothing.
     */
    @Override
    public void onBenchmarkChanged(FigureParams newParams) {
        int offset_y = AppConfig.offsetX;
        int offset_x = AppConfig.offsetY;
        if (isValidFigureParams(newParams, offset_x, offset_y)) {
            Log.i(TAG, "FigureParams validate success!");
            if (!isSameBenchmark(newParams)) {
                setLastBenchmarkFpFromServer(newParams);
                clothesRect.set(lastBodyRect);
                setBenchmarkFp(newParams);
            }
        } else {
            Log.i(TAG, "FigureParams validate fail!");
        }
    }

    /**
     * Example with AppConfig.offsetY 1080 and AppConfig.offsetX 1920: the centre x must lie
     * strictly between 270 and 810 and the centre y below 1280.
     */
    public boolean isCentered(Rect rect) {
        int marginLeftAndRight = AppConfig.offsetY / 4;
        int centerX = rect.centerX();
        return (Math.abs(centerX - (AppConfig.offsetY / 2)) < marginLeftAndRight //
                && rect.centerY() < ((AppConfig.offsetX * 2) / 3)
        );
    }

    /**
     * The matrix maps previewRect onto box with FILL, scaling each axis on its own, and
     * initialBodyRect is mapped through it: previewRect (0,0,100,100) and box (50,50,250,250) turn
     * a clothes rect (10,20,60,80) into (70,90,170,210).
     */
    public void updateClothesOverlay(Rect box) {
        RectF startRect = new RectF(this.previewRect);
        RectF endRect = new RectF(box);
        Matrix mapper = new Matrix();
        mapper.setRectToRect(startRect, endRect, Matrix.ScaleToFit.FILL);

        RectF initialBodyRectF = new RectF(this.getInitialBodyRect());
        RectF clothesImgPos = new RectF();

        mapper.mapRect(clothesImgPos, initialBodyRectF);
        if (getClothesBitmap() != null) {
            // Height is then taken from the mapped width and the bitmap's aspect ratio in integer
            // arithmetic: width 200 with a 300x600 bitmap puts the bottom 200 * 600 / 300 = 400
            // below the top.
            clothesImgPos.bottom = (int) clothesImgPos.width() * getClothesBitmap().getHeight() / getClothesBitmap().getWidth() + clothesImgPos.top;
        }

        RectF highRect = new RectF((int) clothesImgPos.left, (int) clothesImgPos.top, (int) clothesImgPos.right, (int) clothesImgPos.bottom);
        this.createHighlightView(highRect);
    }

    /**
     * Shutter and raw callbacks are null, so only the JPEG data reaches pictureCallback.
     */
    @Override
    public void onCaptureStart() {
        cameraLock.lock();
        try {
        if (camera != null) {
            camera.takePicture(null, null, pictureCallback);
        }
        } finally {
        cameraLock.unlock();
        }
    }

    /**
     * Derives a benchmark from a box: for (100,100,200,200), width and height are 100 and
     * offCorner 25, giving left_m = right_m = 275, left_n = 288, middle_n = 150 and right_n = 12.
     * left_n lies beyond the right edge and right_n beyond the left edge, so a box near the left
     * border gives a negative right_n and the benchmark is left unchanged.
     */
    public void setBenchmarkFromRect(Rect rect) {
        int offWidth = Math.abs(rect.right - rect.left);
        int offHeight = Math.abs(rect.bottom - rect.top);
        int offCorner = offWidth / 4;
        FigureParams tmpFp = new FigureParams();
        tmpFp.left_m = rect.top + offHeight * 7 / 4;
        tmpFp.left_n = rect.right + offWidth - offCorner / 2;
        tmpFp.middle_n = rect.centerX();
        tmpFp.right_m = rect.top + offHeight * 7 / 4;
        tmpFp.right_n = rect.left - offWidth + offCorner / 2;
        if (tmpFp.left_m >= 0 && tmpFp.middle_n >= 0 && tmpFp.left_n >= 0 && tmpFp.right_m >= 0 && tmpFp.right_n >= 0) {
            this.setBenchmarkFp(tmpFp);
        }
    }

    /**
     * Each capture flips the facing and opens the other camera; face detection is restarted only
     * after openCamera, since it needs the new camera, and the overlay returns to its default
     * highlight.
     */
    @Override
    public void onCaptureFinish() {
        frontCamera = !frontCamera;
        openCamera();
        restartFaceDetection();
        this.createDefaultHighlightView();
    }

    /**
     * Reports a flash for the back camera and none for the front one, judged only by frontCamera.
     */
    @Override
    public boolean hasFlash() {
        return !this.frontCamera;
    }

    @Override
    public Rect getInitialBodyRect() {
        return initialBodyRect;
    }

    /**
     * Releases any open camera, then opens the first one whose facing matches frontCamera, sets
     * orientation and sizes and starts the preview. If no camera matches, camera stays null. Any
     * exception releases the camera under cameraLock and shows a toast.
     */
    public void openCamera() {
        try {
            if (camera != null) {
                try {
                    // A failure to stop face detection is logged and ignored so the release below
                    // still runs.
                    camera.stopFaceDetection();
                } catch (Exception e) {
                    Log.d(TAG, "startCamera: stopFaceDetection failed:", e);
                }
                camera.stopPreview();
                camera.release();
                camera = null;
                // Clearing autoFocusThread lets the block further down start a fresh focus thread
                // for the new camera.
                cameraReleased = true;
                autoFocusThread = null;
            }

            Camera.CameraInfo info = new Camera.CameraInfo();
            int numCameras = Camera.getNumberOfCameras();
            for (int id = 0; id < numCameras; id++) {
                Camera.getCameraInfo(id, info);
                if (frontCamera && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT || //
                        !frontCamera && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ) {
                    camera = Camera.open(id);
                    if (camera == null) {
                        return;
                    }
                    Camera.Parameters parameters = camera.getParameters();
                    if (parameters != null) {
                        // Outside landscape, both the preview display and the saved JPEG are
                        // rotated 90 degrees; landscape uses 0.
                        if (getResources().getConfiguration().orientation != 2) {
                            parameters.set("orientation", "portrait");
                            camera.setDisplayOrientation(90);
                            parameters.setRotation(90);
                        } else {
                            parameters.set("orientation", "landscape");
                            camera.setDisplayOrientation(0);
                            parameters.setRotation(0);
                        }

                        // Must run before setPreviewSize and setPictureSize below, which read the
                        // AppConfig fields it fills.
                        chooseCameraSizes(parameters.getSupportedPreviewSizes(), parameters.getSupportedPictureSizes());

                        // offsetY is half the difference between AppConfig.mode and
                        // AppConfig.offsetX, e.g. (1920 - 1600) / 2 = 160, and previewHeight
                        // leaves out the bottom bar's height.
                        if (this.getFittingActivity() != null) {
                            this.getFittingActivity().hideLoading();
                            this.offsetX = 0;
                            this.offsetY = ((AppConfig.mode - AppConfig.offsetX) / 2);
                            this.previewWidth = AppConfig.offsetY;
                            this.previewHeight = AppConfig.mode - this.getFittingActivity().getBottomBarHeight();
                        }
                    }
                    camera.setPreviewDisplay(surfaceHolder);
                    parameters.setPictureFormat(ImageFormat.JPEG);
                    parameters.setPreviewSize(AppConfig.captureState, AppConfig.displayState);
                    parameters.setPictureSize(AppConfig.cameraId, AppConfig.frameIndex);
                    parameters.setFlashMode(flashMode);
                    camera.setParameters(parameters);

                    camera.cancelAutoFocus();
                    camera.startPreview();

                    List<String> focusModes = parameters.getSupportedFocusModes();
                    if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        autoFocusSupported = true;
                        // At most one focus thread is started per opened camera, and
                        // cameraReleased is cleared only when one is.
                        if (autoFocusThread == null) {
                            autoFocusThread = new Thread(new FocusResetRunnable(this));
                            autoFocusThread.start();
                            cameraReleased = false;
                        }
                    } else {
                        Log.e(TAG, "Phone does not support autofocus! autoFocusScanThread not started");
                    }
                    break;
                }
            }
        } catch (Exception e) {
            cameraLock.lock();
            if (camera != null) {
                camera.release();
                camera = null;
            }
            Toast.makeText(getSuperContext(), "摄像头启动失败！", Toast.LENGTH_LONG).show();
            cameraLock.unlock();
            e.printStackTrace();
        }
    }

    /**
     * Runs after each autofocus started by focusOnPosition, whatever success says: it clears the
     * focus state and starts face detection again. The field, not the camera argument, is checked
     * and used.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (this.camera != null) {
            try {
                this.camera.cancelAutoFocus();
            } catch (Exception e) {
                Log.d(TAG, "onAutoFocus: cancelAutoFocus failed", e);
            }
            restartFaceDetection();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(COLOR_OUTLINE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        // The face outline is drawn only while the front camera is active.
        if (faceRect != null && frontCamera) {
            canvas.drawRect(faceRect, paint);
        }
    }

    /**
     * Returns true so every touch is consumed after the base view has handled it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouch(v, event);
        return true;
    }

    /**
     * Stopping first matters because Camera.startFaceDetection throws when detection is already
     * running. Each call installs a new listener bound to faceHandler; all failures, including a
     * camera without face detection, are logged and swallowed.
     */
    public void restartFaceDetection() {
        try {
            if (camera == null) {
                Log.d(TAG, "mCamera == null");
                return;
            }

            try {
                camera.stopFaceDetection();
            } catch (Exception e) {
                Log.d(TAG, "restartFaceDetect:", e);
            }
            camera.setFaceDetectionListener(new FaceDetectionListener(faceHandler));
            camera.startFaceDetection();
        } catch (Exception ex) {
            Log.e(TAG, "restartFaceDetect exception!", ex);
        }
    }

    public void takeOnePictureAndUpload() {
        Log.d(TAG, "takeOnePictureAndUpload");
        // Only the next preview frame goes to previewCallback. The polling thread starts once,
        // and again only after surfaceDestroyed clears it.
        if (camera != null) {
            if (previewCallback == null) {
                previewCallback = new PreviewFrameCallback(this.getSuperContext(), uploadHandler);
            }
            camera.setOneShotPreviewCallback(previewCallback);
            if (uploadThread == null) {
                uploadThread = new Thread(new BodyPosRefreshRunnable(this));
                uploadThread.start();
                uploadStopped = false;
            }
        }
    }

    /**
     * Re-anchors the clothes: the given rect becomes initialBodyRect, and previewRect takes the
     * face box recorded in clothesRect when one exists. With a known face the overlay is mapped
     * onto it at once, otherwise the default highlight is shown.
     */
    @Override
    public void setClothesSelected(Rect curRect) {
        setInitialBodyRect(curRect);
        if (clothesRect.width() > 0 && clothesRect.height() > 0) {
            previewRect.set(clothesRect);
        }
        if (faceRect.width() > 0 && faceRect.height() > 0) {
            updateClothesOverlay(faceRect);
        } else {
            createDefaultHighlightView();
        }
        invalidate();
    }

    /**
     * set flash mode, availableMode is @see ( Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_RED_EYE, Camera.Parameters.FLASH_MODE_TORCH )
     */

    @Override
    public void setFlashMode(String _flashMode) {
        // Expects camera to be open. The mode is also kept in flashMode so openCamera applies it
        // again after a reopen, and face detection is restarted once the preview runs again.
        camera.stopPreview();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(_flashMode);
        flashMode = _flashMode;
        camera.setParameters(parameters);
        camera.startPreview();
        this.restartFaceDetection();
    }

    /**
     * The passed Rect is stored itself and its bottom changed in place, so the caller's rect
     * changes too. With a clothes bitmap the height follows the bitmap ratio: width 200 and a
     * 300x600 bitmap give bottom = top + 400.
     */
    @Override
    public void setInitialBodyRect(Rect rect) {
        initialBodyRect = rect;
        if (clothesBitmap != null) {
            int maxHeight = initialBodyRect.width() * clothesBitmap.getHeight() / clothesBitmap.getWidth();
            initialBodyRect.bottom = maxHeight + initialBodyRect.top;
        }
    }

    /**
     * After a manual move the current face becomes the reference in both previewRect and
     * clothesRect, so later overlays map from this face; with no face known only initialBodyRect
     * changes.
     */
    @Override
    public void setManualClothesMove(Rect rect) {
        setInitialBodyRect(rect);
        if (faceRect.width() > 0 && faceRect.height() > 0) {
            previewRect.set(faceRect);
            clothesRect.set(faceRect);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);
        restartFaceDetection();
        this.createDefaultHighlightView();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        openCamera();
    }

    /**
     * Under cameraLock, releases the camera and resets both thread fields and their flags, so the
     * next openCamera and takeOnePictureAndUpload start fresh threads; nothing happens if no
     * camera is open.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);

        cameraLock.lock();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            cameraReleased = true;
            autoFocusThread = null;
            uploadStopped = true;
            uploadThread = null;
        }
        cameraLock.unlock();
    }
}
