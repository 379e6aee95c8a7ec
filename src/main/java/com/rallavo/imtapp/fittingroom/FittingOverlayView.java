/*
 * Draws a clothes bitmap over the fitting screen inside one resizable crop window, and lets the
 * user move, resize and pinch-zoom it. A product's clothes image is placed in one of three ways:
 * by mapping its reference points onto benchmarkParams, by the box saved for that product in
 * fittingPrefs, or by a default box. onTouch drives the CropWindow through down, move and up
 * events. On release outside mode 0, the box is saved and an adjust count for the image is bumped
 * in clothesCountPrefs; in every mode, benchmarkParams is then rebuilt from the box.
 * sendModelClothAdjustCountToServer later hands those counts to the activity and clears them.
 */
package com.rallavo.imtapp.fittingroom;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.constants.AppConfig;
import com.rallavo.imtapp.core.request.RequestHolder;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.transport.ImcsClient;
import com.rallavo.imtapp.transport.pojo.Model;
import com.rallavo.imtapp.transport.pojo.ModelClothAdjustCount;
import com.rallavo.imtapp.transport.pojo.Product;
import com.rallavo.imtapp.transport.pojo.ProductImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.opencv.samples.figuredetect.FigureParams;

public class FittingOverlayView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {
	public static final String TAG = FittingOverlayView.class.getSimpleName();

	/**
	 * Holds at most one window, since addHighlightView clears the list before adding; drawing,
	 * saving and zooming all read index 0.
	 */
	private ArrayList<CropWindow> highlightViews = new ArrayList<CropWindow>();
	/**
	 * The window grabbed by the current gesture: set when ACTION_DOWN hits a handle, and reset to
	 * null on ACTION_UP.
	 */
	private CropWindow activeView = null;
	private CropWindow selectedView;

	private Context context = null;
	private FittingRoomActivity activity = null;
	/**
	 * While true, onTouch ignores gestures; setLoadingVisible sets it while the loading overlay
	 * shows.
	 */
	private boolean adjustDisabled = false;
	/**
	 * True only between ACTION_DOWN and ACTION_UP, so window outlines are drawn only while a
	 * finger is down.
	 */
	private boolean drawHighlights = false;
	private boolean manualAdjustInProgress = false;

	public Product product = null;
	public ProductImage productImage = null;
	public Bitmap clothesBitmap = null;
	private Paint outlinePaint = null;

	/**
	 * Added by mapClothesRect and subtracted by computeFigureParams and saveFittingImage, so
	 * benchmark points stay free of this offset.
	 */
	public int offsetX = 0;
	public int offsetY = 0;
	public int previewWidth = 0;
	public int previewHeight = 0;

	/**
	 * 0 hands the mapped box to setClothesSelected and skips saving on release; other values use
	 * the per-product saved box and count adjustments, and 1 also fetches body points from the
	 * server.
	 */
	public int fittingMode = 0;

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	/**
	 * DRAG starts on ACTION_DOWN, ZOOM starts on a second finger more than 10 px away, and any
	 * finger lifting resets this to NONE.
	 */
	private int touchMode = NONE;

	static final int COLOR_OUTLINE = 0xFFADFF2F;

	/**
	 * Handle code from CropWindow.getHandleAt, passed back unchanged to moveHandle on each drag
	 * step.
	 */
	private int activeHandle;
	private float lastTouchX;
	private float lastTouchY;
	/**
	 * Finger distance at the last applied zoom step; only a change of more than 10 px from it
	 * triggers scaling.
	 */
	private float pinchStartDistance;
	private float pinchDistance;

	/**
	 * Reference points that mapClothesRect aligns clothes to; replaced through setBenchmarkFp, by
	 * resetBenchmarkFp, or from the box after each manual adjustment.
	 */
	public FigureParams benchmarkParams     = new FigureParams();
	/**
	 * Set through setLastBenchmarkFpFromServer; isSameBenchmark compares against it.
	 */
	public FigureParams lastBenchmarkParams = new FigureParams();

	private Thread refreshThread = null;
	long lastUpdateTime=0;
	/**
	 * Set by stopRefreshThread and surfaceDestroyed, and cleared by startRefreshThread.
	 */
	boolean stopRequested= false;

	/**
	 * Count of quick ACTION_DOWN taps; onTouch applies the 1 s window and the seventh-tap trigger.
	 */
	private int tapCount = 0;
	private long lastTapTime = 0;

	Handler handler = new AdjustCountHandler(this);

	public String modelId;

	public RequestHolder<Model> modelCall;
	/**
	 * Maps a product id to the box string written by saveRect and parsed by loadRect.
	 */
	public SharedPreferences fittingPrefs;
	/**
	 * Maps an image id to an int adjust count; sendModelClothAdjustCountToServer casts each value
	 * to Integer.
	 */
	public SharedPreferences clothesCountPrefs;
	private SharedPreferences defaultPrefs;
	public rx.Subscription subscription;

	/**
	 * The context must be a FittingRoomActivity whose layout already holds rlLoading, because the
	 * cast and setLoadingVisible both run here.
	 */
	public FittingOverlayView(Context context) {
		super(context);

		this.clothesBitmap = null;
		this.context = context;
		this.activity = (FittingRoomActivity) context;

		this.outlinePaint = new Paint();
		this.outlinePaint.setColor(COLOR_OUTLINE);
		this.outlinePaint.setStyle(Paint.Style.STROKE);
		this.outlinePaint.setStrokeWidth(3);

		this.fittingPrefs= context.getSharedPreferences("fittingParams", Context.MODE_PRIVATE);
		this.clothesCountPrefs = context.getSharedPreferences("clothesAdjustCountParams", Context.MODE_PRIVATE);
		this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);

		this.setLoadingVisible(false);
	}

	/**
	 * Distance between the first two pointers; every call site runs with at least two pointers
	 * down, which getX(1) needs.
	 */
	private float pinchSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Scales the clothes box so the image's span from middle_n to right_n matches the benchmark's
	 * span, then shifts the box so the image point (middle_n, right_m) lands on the benchmark
	 * point. With benchmark middle_n 356, right_n 254, right_m 256 and image middle_n 205, right_n
	 * 154, right_m 100: scale is -102 / -51 = 2, a 200x300 image becomes 400x600, its point
	 * (205,100) maps to (410,200), and the box moves by (-54,56) before offsetX and offsetY are
	 * added.
	 */
	public RectF mapClothesRect(int left_m, int middle_m, int middle_n, int right_m, int right_n,
	                            int clothesWidth, int clothesHeight) {
		RectF rect = new RectF(0, 0, clothesWidth, clothesHeight);
		// 第一步：缩放服装图片加工方案为标杆比例
		float scale = (float)(this.benchmarkParams.right_n - this.benchmarkParams.middle_n ) / (float)(right_n - middle_n);
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		m.mapRect(rect);

		// 第二步：平移服装图片加工方案的中心点到标杆中心
		float[] midpoint = new float[]{(float)middle_n,(float)right_m};
		m.mapPoints(midpoint);
		rect.offset(this.benchmarkParams.middle_n-midpoint[0], this.benchmarkParams.right_m-midpoint[1]);

		// 第三步：根据比例尺还原服装图片（左上角）到预览画面放置位置
		rect.offset(offsetX, offsetY);

		return rect;
	}

	/**
	 * Parses the "left;top;width;height;" string written by saveRect. A missing key, a string
	 * shorter than 6 characters, or a width or height that is not positive yields an empty RectF;
	 * a non-numeric field makes Integer.valueOf throw NumberFormatException.
	 */
	public RectF loadRect(String productID) {
		String rectStr = fittingPrefs.getString(productID,"");
		RectF rect= new RectF();
		if (rectStr!= null && rectStr.length()>=6) {
			String[] sub = rectStr.split(";");
			int left = Integer.valueOf(sub[0]);
			int top = Integer.valueOf(sub[1]);
			int width = Integer.valueOf(sub[2]);
			int height = Integer.valueOf(sub[3]);
			Log.d(TAG, "loading from fittingPrefs, left,top,width,height value = " + rectStr);
			if (width>0 && height>0) {
				rect.left = left;
				rect.top = top;
				rect.right = rect.left + width;
				rect.bottom = rect.top + height;
			}
		}
		return rect;
	}

	/**
	 * Fits the whole bitmap onto the box, less offsetX and offsetY, and maps the image's reference
	 * points into that space, with n as x and m as y. For a 200x300 bitmap and a box from (100,50)
	 * to (500,650), both scales are 2, so the image point (n 50, m 100) becomes (200,250). The
	 * middle pair's y is 0 and is not read back. With no bitmap, the result is a fresh
	 * FigureParams that nothing has filled.
	 */
	public FigureParams computeFigureParams(Rect myRect){
		FigureParams aFigureParams = new FigureParams();
		if (this.clothesBitmap == null){
			Log.e(TAG, "getFigureParamsByClothesRect: mClothesBitmap == null");
		} else {
			RectF src = new RectF(0, 0, clothesBitmap.getWidth(), clothesBitmap.getHeight());
			RectF dst = new RectF(myRect);
			dst.offset(-this.offsetX, -this.offsetY);
			Matrix mx = new Matrix();
			mx.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
			float []mybuf = new float[]{(float)productImage.getLeft_n(),(float)productImage.getLeft_m(),
					(float)productImage.getMid_n(),0,
					(float)productImage.getRight_n(),(float)productImage.getRight_m()};
			mx.mapPoints(mybuf);
			aFigureParams.left_n = (int)mybuf[0];
			aFigureParams.left_m = (int)mybuf[1];
			aFigureParams.middle_n = (int)mybuf[2];
			aFigureParams.right_n = (int)mybuf[4];
			aFigureParams.right_m = (int)mybuf[5];
		}
		return aFigureParams;
	}

	/**
	 * Starts an AdjustCountTask thread only when no thread reference is held; stopRefreshThread or
	 * surfaceDestroyed must clear that reference before another thread can start.
	 */
	public void startRefreshThread(){
		if (refreshThread == null) {
			refreshThread = new Thread(new AdjustCountTask(this));
			refreshThread.start();
			stopRequested = false;
		}
	}

	/**
	 * Signals the refresh thread to stop and drops the reference, so startRefreshThread can start
	 * a new one.
	 */
	public void stopRefreshThread(){
		stopRequested = true;
		refreshThread = null;
	}

	/**
	 * In mode 1 a server request for body points is issued first, so modelId must be non-null
	 * there. Mode 0 hands a mappable box to setClothesSelected, which is empty in this class, and
	 * returns without creating a window. Other modes try the saved box, then the mapped box, then
	 * the default box. A null bitmap changes nothing beyond the request.
	 */
	public void selectClothes(Bitmap clothes) {
		Log.d(TAG,"selectClothes entry");
		if (fittingMode == 1){
			updateBodyPosFromServer();
		}
		if (clothes != null) {
			this.setClothesBitmap(clothes);
			if (fittingMode == 0){
				RectF rect = (!(productImage==null || clothesBitmap==null))?mapClothesRect(
						productImage.getLeft_m(),
						productImage.getLeft_n(),
						productImage.getMid_n(),
						productImage.getRight_m(),
						productImage.getRight_n(),
						clothesBitmap.getWidth(),
						clothesBitmap.getHeight()) : null;
				if (rect != null) {
					Rect aRect = new Rect();
					rect.round(aRect);
					this.setClothesSelected(aRect);
					return;
				}// else go default highlight view
			} else {
				// priority 1. if fpr has been saved in local, use the rect
				if (this.product != null) {
					String productID = this.product.getProductId();
					RectF cachedRect = loadRect(productID);
					if (cachedRect != null && cachedRect.width() > 0 && cachedRect.height() > 0) {
						createHighlightView(cachedRect);
						Log.d("selectClothes", "createHighlightView(cachedRect)");
						return;
					}
				}
				// priority 2. use rect aligned by initial fp
				RectF rect = (!(productImage == null || clothesBitmap==null)) ? mapClothesRect(
						productImage.getLeft_m(),
						productImage.getLeft_n(),
						productImage.getMid_n(),
						productImage.getRight_m(),
						productImage.getRight_n(),
						clothesBitmap.getWidth(),
						clothesBitmap.getHeight()) : null;
				if (rect != null && rect.width() > 0 && rect.height() > 0) {
					createHighlightView(rect);
					Log.d("selectClothes", "createHighlightView(clothesRect)");
					return;
				}
			}
			// fall back to the default highlight view
			createDefaultHighlightView();
		}
	}

	/**
	 * If AppConfig.rotation or AppConfig.mode - getBottomBarHeight() comes out zero,
	 * addHighlightView ignores the request.
	 */
	public void createHighlightView(RectF initialBox) {
		// Windows are bounded by a box from the origin that is AppConfig.rotation wide and
		// AppConfig.mode minus the bottom bar height high.
		RectF initialImageBoundingBox = new RectF(
				0,
				0,
				AppConfig.rotation,
				AppConfig.mode - activity.getBottomBarHeight());
		addHighlightView(initialBox, initialImageBoundingBox);
	}

	/**
	 * Input of zero width or height leaves the current window in place. Otherwise the list is
	 * replaced by one new window, which becomes selected and active because it is the only one,
	 * and a redraw is queued.
	 */
	public void addHighlightView(RectF initialBox, RectF imageBoundingRect) {
		if (initialBox.height() == 0 ||
				initialBox.width() == 0 ||
				imageBoundingRect.height() == 0 ||
				imageBoundingRect.width() == 0) {
			return;
		}
		CropWindow hv = new CropWindow(this);
		hv.initialize(new Matrix(), imageBoundingRect, initialBox, true);
		this.highlightViews.clear();
		this.highlightViews.add(hv);
		this.invalidate();

		if (this.highlightViews.size() == 1) {
			this.selectedView = this.highlightViews.get(0);
			this.selectedView.setActive(true);
		}
	}

	/**
	 * Picks the first image whose function type is 1, loads it with loadImageSync, which blocks
	 * the calling thread, and places it through selectClothes. Null input changes nothing; if no
	 * image matches, product is replaced but the bitmap stays as it was.
	 */
	public void setProduct(Product pd) {
		if (pd == null){
			return;
		}
		this.product = pd;
		if (this.product.getProductImage() != null){
			for (ProductImage pindex : this.product.getProductImage()){
				if (pindex.getFunctionType() == 1){
					this.clothesBitmap = ImageLoader.getInstance().loadImageSync(ImcsClient.getHttpUrl(pindex.getOriginalUrl()));
					productImage = pindex;
					selectClothes(this.clothesBitmap);
					return;
				}
			}//for
		}
	}//setSelectClothes()

    /**
     * Stores the box under the product id in the format loadRect parses; commit writes
     * synchronously before the log line.
     */
    public void saveRect(String productID, Rect rect){
	    SharedPreferences.Editor editor = this.fittingPrefs.edit();

	    String rectStr = "" + rect.left + ";"+rect.top+";"+rect.width()+";"+rect.height()+";";
	    editor.putString(productID, rectStr);
	    editor.commit();
	    Log.d(TAG, "save fittingPrefs: " + productID + " " + rectStr);
    }

    public void savePref(String key, String value){
	    SharedPreferences.Editor editor = fittingPrefs.edit();
	    editor.putString(key, value);
	    editor.commit();

	    Log.d(TAG, "save fittingPrefs: " + key + " " + value);
    }

    public void onBenchmarkChanged(FigureParams fp){

    }

	/**
	 * Showing the loading overlay also blocks touch adjustments, and hiding it re-enables them.
	 */
	public void setLoadingVisible(boolean value){
		if (value) {
			activity.findViewById(R.id.rlLoading).setVisibility(View.VISIBLE);
			this.setAdjustDisabled(true);
		} else {
			activity.findViewById(R.id.rlLoading).setVisibility(View.INVISIBLE);
			this.setAdjustDisabled(false);
		}
	}

	/**
	 * True when every m lies in (0, height] and every n lies in (0, width], with right_n also
	 * allowed to be 0.
	 */
	public boolean isValidFigureParams(FigureParams aFP, int width, int height){
		boolean isOK = aFP.left_m>0 && aFP.left_m<=height &&
				aFP.left_n>0 && aFP.left_n <=width &&
				aFP.right_m>0 && aFP.right_m <=height &&
				aFP.right_n>=0 && aFP.right_n <=width &&
				aFP.middle_n >0 && aFP.middle_n<=width;
		return isOK;
	}

	public void onMultipleClick(){
		Log.d(TAG,"multipleClickAction");
	}

	public void onPhotoUrlChanged(String backgroundUrl) {
	}

	/**
	 * Scales the window from screen size (AppConfig.offsetY wide, AppConfig.offsetX high) to the
	 * background's size, draws the clothes there, then saves the background. With a 1080x1920
	 * background on a 720x1280 screen, a box at left 84 and 384 wide draws at x 126 - offsetX and
	 * 576 wide; the integer math multiplies before it divides. A true result means the background
	 * has been recycled and must not be used again.
	 */
	public boolean saveFittingImage(Bitmap backgroundBMP){
		boolean isOK=false;
		if (backgroundBMP == null) {
			Log.e(TAG, "saveFittingImage: backgroundBMP = null");
			return isOK;
		}
		if (highlightViews.size() == 0){
			Log.e(TAG, "mHighlightViews.size() == 0");
			return isOK;
		}
		CropWindow hv = highlightViews.get(0);
		if (hv == null) {
			Log.e(TAG, "hv == null");
			return isOK;
		}

		// draw the clothes onto the background bitmap
		Canvas canvas = new Canvas(backgroundBMP);
		int dx = backgroundBMP.getWidth() * hv.getCropRect().left / AppConfig.offsetY - this.offsetX;
		int dy = backgroundBMP.getHeight() * hv.getCropRect().top / AppConfig.offsetX - this.offsetY;
		int drawWidth =  backgroundBMP.getWidth() * hv.getCropRect().width() / AppConfig.offsetY;
		int drawHeight = backgroundBMP.getHeight() * hv.getCropRect().height() / AppConfig.offsetX;

		Bitmap bmpTemp = Bitmap.createScaledBitmap(this.getClothesBitmap(), drawWidth, drawHeight, true);
		canvas.drawBitmap(bmpTemp, dx, dy, null);

		canvas.save(Canvas.MATRIX_SAVE_FLAG |
				Canvas.CLIP_SAVE_FLAG |
				Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
				Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
				Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		canvas.restore();

		isOK = saveImageToExternalStorage(backgroundBMP);
		return isOK;
	}

	/**
	 * True only when all five reference values equal those of the last server benchmark.
	 */
	public boolean isSameBenchmark(FigureParams curMaxflagFP){
		return (this.lastBenchmarkParams.left_m == curMaxflagFP.left_m &&
				this.lastBenchmarkParams.left_n == curMaxflagFP.left_n &&
				this.lastBenchmarkParams.right_m == curMaxflagFP.right_m &&
				this.lastBenchmarkParams.right_n == curMaxflagFP.right_n &&
				this.lastBenchmarkParams.middle_n == curMaxflagFP.middle_n);
	}

	/**
	 * The default box is 4/5 of the shorter side, fitted to the bitmap's aspect ratio. On 720x1280
	 * with a 400x600 bitmap it is 384x576 at left (720-384)/4 = 84, top (1280-576)/2 = 352. Mode 1
	 * replaces it with the saved rect unless that is empty.
	 */
	public void createDefaultHighlightView() {
		Log.d(TAG,"createDefaultHighlightView()");
		if (this.clothesBitmap == null) {
			return;
		}
		int width = this.clothesBitmap.getWidth();
		int height = this.clothesBitmap.getHeight();
		int screenwidth = AppConfig.offsetY;
		int screenheight = AppConfig.offsetX;
		RectF imageRect = new RectF();
		int cropWidth = Math.min(screenwidth, screenheight) * 4 / 5;
		int cropHeight = cropWidth;
		// A bitmap with a zero side keeps the square box instead of dividing by zero.
		if (width != 0 && height != 0) {
			if (width > height) {
				cropHeight = (cropWidth * height / width);
			} else {
				cropWidth = (cropHeight * width / height);
			}
		}
		imageRect.left = (screenwidth - cropWidth) / 4;
		imageRect.top = (screenheight - cropHeight) / 2;
		imageRect.right = imageRect.left + cropWidth;
		imageRect.bottom = imageRect.top + cropHeight;
		if (this.fittingMode == 1 && this.product!=null) {
			RectF savedRect = loadRect(product.getProductId());
			if (!savedRect.isEmpty()) imageRect = savedRect;
		}
		createHighlightView(imageRect);
	}

	/**
	 * Writes the bitmap as PNG at quality 100 to imtApp/tempNewPicture.jpg under external storage,
	 * replacing the previous file. Returns false when storage is not mounted or any write fails; a
	 * failed mkdir surfaces as a caught FileNotFoundException.
	 */
	public boolean saveImageToExternalStorage(Bitmap bmp) {
		boolean isOk=false;
		if (bmp == null) {
			Log.e(TAG, "saveImageToExternalStorage: bmp = null");
			return isOk;
		}
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File rootSDDir = Environment.getExternalStorageDirectory();
			File tempDir = new File(rootSDDir.getAbsolutePath() + "/imtApp");
			if (!tempDir.exists()){
				tempDir.mkdir();
			}
			File destFile = new File(tempDir, "tempNewPicture.jpg");
			try {
				destFile.createNewFile();
				FileOutputStream destOut = new FileOutputStream(destFile);
				BufferedOutputStream bos = new BufferedOutputStream(destOut);
				// The stream is closed even if compress or flush throws.
				try {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
				} finally {
				bos.close();
				}
				// The bitmap is recycled only after a full write; on failure it stays usable.
				bmp.recycle();
				isOk = true;
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Log.e(TAG, "ExternalStorageDirectory not found!");
		}
		return isOk;
	}

	public void onCaptureStart(){

	}

	public void onCaptureFinish(){
	}

	public boolean hasFlash(){
		return false;
	}

	public void onReset() {
	}

	//////////////////////////////////////////////////////////////////
	public Bitmap getClothesBitmap() {
		return clothesBitmap;
	}

	public FittingRoomActivity getFittingActivity(){
		return activity;
	}

	public Rect getInitialBodyRect(){
		return null;
	}

	public boolean getIsManualAdjustInprogress() {
		return manualAdjustInProgress;
	}

	public Context getSuperContext() {
		return this.context;
	}

	/**
	 * Requests the model's properties and subscribes a FigureParamsCallback to the reply, keeping
	 * the call and the subscription in fields. An empty modelId skips the request, and a null one
	 * throws on isEmpty.
	 */
	public void updateBodyPosFromServer(){
		if (this.modelId.isEmpty()){
			Log.d(TAG, "updateBodyPosFromServer modelId is empty");
			return;
		}
		this.modelCall = ShopService.getInstance().getModelProperty(modelId);
		this.subscription = modelCall.getEmitter()
				.subscribe(new FigureParamsCallback(this, this.modelCall));
	}

	public void onManualAdjustDone(){

	}

	/**
	 * Restores fixed benchmark values, which mapClothesRect scales and shifts against until the
	 * next update.
	 */
	public void resetBenchmarkFp(){
		this.benchmarkParams.left_m = 256;
		this.benchmarkParams.left_n = 456;
		this.benchmarkParams.middle_n=356;
		this.benchmarkParams.right_m=256;
		this.benchmarkParams.right_n=254;
		Log.d(TAG, "resetBenchmarkFp");
	}

	/**
	 * Adds one to the counter stored under the current image id, starting from 0; a missing image
	 * or an empty id changes nothing.
	 */
	public void increaseClothesAdjustCount(){
        if (this.productImage!=null){
            if (this.productImage.getImageId().isEmpty()){
                Log.e(TAG, "IncreaseClothesAdjustCount: imageId is empty!");
                return;
            }

			int oldCount = this.clothesCountPrefs.getInt(productImage.getImageId(), 0);
            final String imageId = this.productImage.getImageId();
			Log.d(TAG,"IncreaseClothesAdjustCount: imageId = " + imageId + " oldCount = " + oldCount + " newCount = " + (oldCount+1));
			SharedPreferences.Editor editor = this.clothesCountPrefs.edit();
			editor.putInt(imageId, oldCount+1);
			editor.commit();
		} else {
            Log.e(TAG,"IncreaseClothesAdjustCount: mSelectClothesImage is empty!");
        }
	}

	/**
	 * Gathers every nonzero count into a list for activity.uploadClothes, then clears all counts
	 * right after handing the list over. With counts a=2 and b=0, only a is sent.
	 */
	public void sendModelClothAdjustCountToServer() {
		if (this.modelId.isEmpty()) {
			Log.e(TAG, "sendModelClothAdjustCountToServer: modelId is empty!");
			return;
		}

		Map<String, ?> prefsMap = this.clothesCountPrefs.getAll();
		ArrayList<ModelClothAdjustCount> countList = new ArrayList<ModelClothAdjustCount>();
		for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
			String imageId = entry.getKey();
			// Stored values must be ints; any other type makes this cast throw ClassCastException.
			Integer count = (Integer) entry.getValue();
			if (imageId.isEmpty() || count == 0) {
				continue;
			}
			ModelClothAdjustCount clothCount = new ModelClothAdjustCount(this.modelId, imageId, count);
			countList.add(clothCount);
		}

		activity.uploadClothes(countList);

		SharedPreferences.Editor editor = this.clothesCountPrefs.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Drops every saved box and every other key in fittingPrefs.
	 */
	public void clearFittingPrefs(){
		SharedPreferences.Editor editor = this.fittingPrefs.edit();
		editor.clear();
		editor.commit();
	}

	public void onFittingLeave() {
	}

	//缩放拖拽实现逻辑部分
	@Override
	public void onDraw(Canvas canvas) {
		// Outlines appear only while a finger is down; the clothes themselves are drawn on every
		// pass.
		if (this.drawHighlights) {
			for (int i = 0; i < highlightViews.size(); i++) {
				highlightViews.get(i).draw(canvas);
			}
		}
		CropWindow hv = null;
		if (this.highlightViews.size()>0){
			hv = this.highlightViews.get(0);
		}
		if (hv != null && this.clothesBitmap != null) {
			// The bitmap is rescaled to the window's current size on each draw, so it always fills
			// the box.
			Bitmap bmpTemp = Bitmap.createScaledBitmap(this.clothesBitmap, hv.getCropRect().width(), hv.getCropRect().height(), true);
			canvas.drawBitmap(bmpTemp, hv.getCropRect().left, hv.getCropRect().top, outlinePaint);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		// These run for every touch event, even when adjustments are disabled.
		activity.setClothesListVisible(false);
		activity.dismissFlashPopup();

		if (!this.adjustDisabled) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					Log.d(TAG, "MotionEvent.ACTION_DOWN, multipleClickcount = " + this.tapCount);
					// The first tap, or a tap within 1 s of the previous one, is counted; a later
					// tap resets the count to 0 without being counted. A run of quick taps reaches
					// onMultipleClick once, on the seventh.
					if (tapCount == 0 || System.currentTimeMillis()-lastTapTime<1000){
						this.lastTapTime = System.currentTimeMillis();
						this.tapCount++;
					}else{
						this.tapCount = 0;
						this.lastTapTime = 0;
					}
					if (this.tapCount == 7){
						onMultipleClick();
					}
					touchMode = DRAG;
					if (event.getPointerCount()==2){
						this.pinchStartDistance = pinchSpacing(event);
					}
					this.drawHighlights = true;
					// The first window with a handle hit takes the gesture; the break inside
					// leaves only this loop, not the switch.
					for (int i = 0; i < this.highlightViews.size(); i++) {
						CropWindow hv = this.highlightViews.get(i);
						int edge = hv.getHandleAt(event.getX(), event.getY());
						// 1: no handle hit, 32: the move area
						if (edge != 1) {
							this.manualAdjustInProgress = true;
							this.activeHandle = edge;
							this.activeView = hv;
							this.lastTouchX = event.getX();
							this.lastTouchY = event.getY();
							this.activeView.setMode((edge == 32) ?
									CropMode.Move : CropMode.Grow);
							break;
						}
					}

					break;
				case MotionEvent.ACTION_UP:
					touchMode = NONE;
					this.drawHighlights = false;
					if (this.activeView != null) {
						this.manualAdjustInProgress = false;
						this.activeView.setMode(CropMode.None);
						// Mode 0 passes the box to setManualClothesMove; other modes save it under
						// the product id, which needs product to be set, and count the adjustment.
						if (this.fittingMode == 0){
							this.setManualClothesMove(activeView.getCropRect());
						} else {
							String productID = this.product.getProductId();
							saveRect(productID, this.activeView.getCropRect());
							increaseClothesAdjustCount();
						}
						// The benchmark is rebuilt from the box, so later placement follows where
						// the user left the clothes.
						if (highlightViews.size()>0){
							FigureParams curFP = computeFigureParams(highlightViews.get(0).getCropRect());
							setBenchmarkFpByManualAdjust(curFP);
						}
					}
					this.activeView = null;
					invalidate();
					break;
				// Lifting any finger ends both drag and zoom, and the remaining finger does not
				// resume dragging.
				case MotionEvent.ACTION_POINTER_UP:
					touchMode = NONE;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// Fingers 10 px apart or closer do not start a zoom.
					if (pinchSpacing(event) > 10f) {
						touchMode = ZOOM;
						this.pinchStartDistance = pinchSpacing(event);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (touchMode == DRAG) {
						if (this.activeView != null) {
							this.manualAdjustInProgress = true;
							// Deltas are taken from the previous event, and the last position is
							// updated after each step, so the moves add up.
							float deltaX = event.getX() - this.lastTouchX;
							float deltaY = event.getY() - this.lastTouchY;
							this.activeView.moveHandle(activeHandle, deltaX, deltaY);
							this.lastTouchX = event.getX();
							this.lastTouchY = event.getY();
						}
					} else if (touchMode == ZOOM) {
						this.manualAdjustInProgress = true;
						if (pinchSpacing(event) > 10f) {
							this.pinchDistance = pinchSpacing(event);
							// The number of scale steps comes from the change in finger distance.
							// A 32 px spread gives 32/15 = 2.13, so three 1.05 steps (about
							// 1.16x); a 12 px pinch gives one 0.95 step. Changes of 10 px or less
							// keep the start distance, so small moves add up until they pass 10
							// px.
							float scale = this.pinchDistance - this.pinchStartDistance;
							if (scale != 0 && Math.abs(scale) > 10f) {
								if (this.highlightViews.size() > 0 && this.highlightViews.get(0) != null) {
									for (int k = 0; k < Math.abs(scale) / 15; k++) {
										if (scale > 0) {
											this.highlightViews.get(0).scaleCropRect(1.05F);
										} else {
											this.highlightViews.get(0).scaleCropRect(0.95F);
										}
									}
								}
								this.pinchStartDistance = this.pinchDistance;
							}
						}
					}
					break;
				default:
					break;
			}
			handled = true;
		}
		return handled;
	}

    public void setAdjustDisabled(boolean value){
        this.adjustDisabled = value;
    }

	public void setBackgroundImg(Bitmap backgroundImg){
	}

	public void setBackgroundImgUrl(String photoUrl){
	}

	public void setBenchmarkFp(FigureParams curMaxflagFP){
		this.benchmarkParams.set(curMaxflagFP);
		Log.i(TAG, "setBenchmarkFp:" + this.benchmarkParams.getLogInfo());
	}

	/**
	 * Works like setBenchmarkFp, but in mode 1 also calls onManualAdjustDone, which is empty in
	 * this class.
	 */
	public void setBenchmarkFpByManualAdjust(FigureParams curMaxFlagFP){
		this.benchmarkParams.set(curMaxFlagFP);
		Log.i(TAG, "setBenchmarkFpByManualAdjust:" + this.benchmarkParams.getLogInfo());
		if (this.fittingMode == 1){
			onManualAdjustDone();
		}
	}

	public void setClothesBitmap(Bitmap clothes) {
	    this.clothesBitmap = clothes;
    }

	public void setClothesSelected(Rect rect) {
	}

	public void setFlashMode(String mode){
	}

	public void setInitialBodyRect(Rect rect){
		return;
	}

	/**
	 * Sets the reference values that isSameBenchmark compares against.
	 */
	public void setLastBenchmarkFpFromServer(FigureParams aBenchmarkFP) {
		this.lastBenchmarkParams.set(aBenchmarkFP);
		Log.i(TAG, this.lastBenchmarkParams.getLogInfo());
	}

	public void setManualClothesMove(Rect rect){
	}


	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Has the same effect as stopRefreshThread, so a new surface can start a fresh thread.
		stopRequested = true;
		refreshThread = null;
	}
}
