/*
 * Shows one still photo as the fitting-room background and keeps body-position values and clothes
 * settings for each photo. setBackgroundImgUrl either scales a new photo into app storage or
 * restores a known one from CacheManager history; onReset then loads it through the file or asset
 * loader into setBackgroundImg. setBackgroundImg scales it to the size updateDisplaySize stored in
 * AppConfig. It then either reuses the benchmark cached in figurePrefs or starts FaceDetectTask,
 * whose result flows through ImageFaceDetectHandler to UploadModelThread and UploadModelHandler,
 * which set modelId. onFittingLeave writes the current state to history before a photo switch and
 * when the surface is destroyed.
 */
package com.rallavo.imtapp.fittingroom;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rallavo.imtapp.constants.AppConfig;
import com.rallavo.imtapp.core.cache.CacheManager;
import com.rallavo.imtapp.dao.ModelHistory;
import com.rallavo.imtapp.transport.pojo.ClothesFittingPref;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opencv.samples.figuredetect.FigureParams;

/**
 * 试衣间使用单张照片时用到的View。
 */
class ImageFittingView extends FittingOverlayView {
	/**
	 * Log tag shared with ImageFaceDetectHandler, UploadModelHandler and UploadModelThread.
	 */
	public static final String TAG = ImageFittingView.class.getSimpleName();

	private SurfaceHolder surfaceHolder = null;

	private Paint paint = null;
	boolean canFallback = true;     // 控制“打开图片失败，重新使用原有图片”的toast信息只打印一条
	/**
	 * Set by setBackgroundImgUrl for a changed photo. setBackgroundImg then clears modelId, starts
	 * face detection instead of reading cached values, and clears the flag.
	 */
	boolean newImageLoading = false;
	/**
	 * The background scaled to AppConfig.offsetX by AppConfig.offsetY. onDraw paints it,
	 * onBenchmarkChanged validates against its size, and UploadModelThread uploads it.
	 */
	Bitmap fittingBitmap = null;
	private String backgroundImageUrl = "";        // 背景图片路径
	private String pendingUrl = "";

	public Rect bounds = null;

	// record the last time showing background image
	private long lastShowTime = 0;

	private Handler faceDetectHandler = new ImageFaceDetectHandler(this); 

    /**
     * Package-visible so UploadModelThread can post the new modelId back to the thread that built
     * this view.
     */
    Handler uploadModelHandler = new UploadModelHandler(this);
    
    private SharedPreferences defaultPrefs;  // 保存图片加载错误退回前一张图片所需的变量
    SharedPreferences figurePrefs;  // 用来cache图片识别得到的人体参数
    
	public ImageFittingView(Context context) {
		super(context);
		
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		setWillNotDraw(false);
		
		// 本类特有的初始化值
		setOnTouchListener(this);

		// 定义画笔样式
		paint = new Paint();
		paint.setColor(COLOR_OUTLINE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3f);
		
		fittingMode = 1;
		
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Holds the last URL that decoded successfully. The show methods fall back to it on a
		// failed decode and rewrite it after each successful load.
		backgroundImageUrl = defaultPrefs.getString("backgroundImageUrl", "");
		
		// Holds the five benchmark ints written by onManualAdjustDone, plus "modelid".
		// setBackgroundImgUrl clears all of it for a changed photo.
		figurePrefs = context.getSharedPreferences("figureBodyPrefs", Context.MODE_PRIVATE);
		// 初始化成员变量
		bounds = new Rect();
		
		// 读入人体识别的缓存数据
		FigureParams newParams = new FigureParams();

        newParams.left_m = figurePrefs.getInt("left_m", 0);
        newParams.left_n = figurePrefs.getInt("left_n", 0);
        newParams.middle_n = figurePrefs.getInt("middle_n", 0);
        newParams.right_m = figurePrefs.getInt("right_m", 0);
        newParams.right_n = figurePrefs.getInt("right_n", 0);
        modelId = figurePrefs.getString("modelid", "");
        
        // left_m這些變數在沒有值的時候，好像最小也是0，因此一個一個判斷是否有小於0的值
        if (newParams.left_m > 0 && newParams.middle_n > 0 && newParams.left_n > 0 && newParams.right_m > 0 && newParams.right_n > 0) {
        	setBenchmarkFp(newParams);
        	Log.d("FittingImageView", "Body cached params loaded");
        } else {
        	// Reached when any key is missing (read as 0) or not positive, as on first run.
        	resetBenchmarkFp();
        }

		Log.i("FittingImageView", "FittingImageView created");
	}

	/**
	 * 根据图片路径获取图片的旋转角度，获取不到返回0
	 * @param imageFile 图片文件路径 eg. /sdcard/a.jpg
	 * @return	旋转角度
	 */
	private int readExifRotation(String imageFile){
		int rotateDegree = 0;
		int orientation = ExifInterface.ORIENTATION_NORMAL;
		// If the file can't be read, orientation stays ORIENTATION_NORMAL and 0 is returned.
		try {
			ExifInterface exifInterface = new ExifInterface(imageFile);
			orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Only the three pure rotations give a non-zero angle; UNDEFINED and the flip or transpose
		// values all yield 0.
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotateDegree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotateDegree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotateDegree = 270;
				break;
			case ExifInterface.ORIENTATION_UNDEFINED:
				break;
			case ExifInterface.ORIENTATION_NORMAL:
			default:
				rotateDegree = 0;
				break;
		}
		return rotateDegree;
	}

    public int dpToPx(float dp) {
        // Rounds to the nearest pixel: at density 2.0, 40 dp gives 80.5, which truncates to 80; at
        // density 1.5 it gives 60.5, which becomes 60.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
    
    /**
     * 根据图片宽度和高度更新显示尺寸
     * @param width
     * @param height
     */
    public void updateDisplaySize(int width, int height) {
    	// Writes the shared AppConfig.offsetX/offsetY that generateScaledBackground and
    	// setBackgroundImg scale to. Portrait example: AppConfig.rotation 1080 and a 2000x3000
    	// image give offsetX 1080 and offsetY 1080*3000/2000 = 1620.
    	if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			AppConfig.offsetX = AppConfig.rotation;

			// 如果是縱向顯示，那麼按寬度等比例縮放
			AppConfig.offsetY = AppConfig.offsetX * height / width;

    	} else {
			// Landscape example: AppConfig.mode 1080 and a 3000x2000 image give offsetY 1080 and
			// offsetX 1080*3000/2000 = 1620.
			AppConfig.offsetY = AppConfig.mode;

			// 如果是橫向顯示，那麼按高度等比例縮放
			AppConfig.offsetX = AppConfig.offsetY * width / height;
    	}
    }
	
	/**
	 * 从Server端获得FigureParams需要的一些参数
	 * @param newParams
	 */
    @Override
	public void onBenchmarkChanged(FigureParams newParams) {
    	Log.i(TAG, "Image applyNewFigureParamsFromServer!");
    	
    	// Needs fittingBitmap to be set. setBackgroundImg does this before it starts the
    	// face-detection task whose result leads here.
    	int imageWidth = fittingBitmap.getWidth();
    	int imageHeight = fittingBitmap.getHeight();
    	
		boolean validate = isValidFigureParams(newParams, imageWidth, imageHeight);
		if (validate) {
	    	Log.i(TAG, "FigureParams validate success!");

	    	// 如果新的FigureParams和旧的不同，执行该改变
			if (!isSameBenchmark(newParams)) {
		    	// Both the current and the last-from-server copies take the new values, and
		    	// onManualAdjustDone persists them to figurePrefs. Identical params skip all three
		    	// steps.
		    	setLastBenchmarkFpFromServer(newParams);
		    	
				setBenchmarkFp(newParams);
				onManualAdjustDone();
			}
		} else {
	    	Log.i(TAG, "FigureParams validate fail!");
		}
	}

	/**
	 * Estimates the five body values from a face box. Example: left 100, top 50, right 200, bottom
	 * 170 give w 100 and h 120. Then left_m = right_m = 50 + 840/4 = 260, left_n = 200 + 100 - 12
	 * = 288, middle_n = 150, and right_n = 100 - 100 + 12 = 12.
	 */
	public FigureParams figureParamsFromFace(Rect faceRect) {
		int w = Math.abs(faceRect.right - faceRect.left);
		int h = Math.abs(faceRect.bottom - faceRect.top);
		
		FigureParams fp = new FigureParams();
		// 下半身的位置
		fp.left_m = faceRect.top + (h * 7) / 4;
		fp.left_n = faceRect.right + w - w / 4 /2;
		// 上半身的位置
		fp.middle_n = faceRect.centerX();		
		// 下半身的位置
		fp.right_m = faceRect.top + (h * 7) / 4;
		fp.right_n = faceRect.left - w + w / 4 / 2;
		
		// A face near the left edge can push right_n below zero. Any negative value makes the
		// result null, which callers must handle.
		if (fp.left_m < 0 || fp.middle_n < 0 || fp.left_n < 0 || fp.right_m < 0 || fp.right_n < 0) {
			fp = null;
		}
		return fp;
	}

    /**
     * 读入新的图片URL
     * 当图片url变化后，导致该事件触发。
     * 此时从历史记录恢复该图片的modelId、服装配置和人体参数
     * @param imageUrl      新的图片URL
     */
    @Override
    public void onPhotoUrlChanged(String imageUrl) {
        Log.d("loadAndUseModelData", "imageUrl: " + imageUrl);
        // Saves the outgoing photo's state under the old backgroundImageUrl before that field is
        // replaced.
        onFittingLeave();
        
        // The item is dereferenced below, so callers check hasCachedImage first, as
        // setBackgroundImgUrl does.
        ModelHistory modelHistoryItem = CacheManager.getModelHistoryItem(imageUrl);
        
        // 计算新背景图片文件名，读对应的配置信息。
        backgroundImageUrl = imageUrl;
        
		canFallback = true;
		newImageLoading = false;
        modelId = modelHistoryItem.getModelId();
        // Keeps figurePrefs in step with the restored photo, so the next setBackgroundImg reads
        // the matching modelId.
        figurePrefs.edit().putString("modelid", modelId).commit();
        restoreClothesFittingPrefs(modelHistoryItem.getClothesFittingPrefs());
        // Restoring the benchmark also writes it to figurePrefs through onManualAdjustDone, so
        // setBackgroundImg then takes the cached-params path instead of detecting again.
        restoreBenchmarkFp(modelHistoryItem.getModelBenchmarkFp());
        restoreLastBenchmarkFp(modelHistoryItem.getModelLastBenchmarkFp());
        
		// Zero lets the next showBackgroundImgThrottled call through, unless a caller such as
		// setBackgroundImgUrl sets the time again afterwards.
		lastShowTime = 0;
        
        invalidate();
    }
	
    /**
     * 接收新的背景图片URL，生成真正用的缩放图片和缩略图，
     * 以原路径的hash命名，返回新图片路径，失败返回空字符串
     * @param url
     */
	public String generateScaledBackground(String url) {
		Log.d(TAG, "generateBgImage entry");
		String newImageFilePath = "";

        // An empty url yields an empty path; so do a failed decode and any exception thrown below.
        if (url.isEmpty()) {
            newImageFilePath = "";
        }
        else {

			try {
				BitmapFactory.Options optsBounds = new BitmapFactory.Options();
				optsBounds.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(url, optsBounds);
				// 图片宽度超过屏幕宽度时按比例降采样
				if (optsBounds.outWidth > AppConfig.rotation) {
					// Uses integer division: a photo 4000 pixels wide with AppConfig.rotation 1080
					// gives inSampleSize 3. The check uses the width before EXIF rotation.
					optsBounds.inSampleSize = optsBounds.outWidth / AppConfig.rotation;
				} else
					optsBounds.inSampleSize = 1;
				// The second decode reuses the same options, now reading pixels in RGB_565 at the
				// chosen sample size.
				optsBounds.inJustDecodeBounds = false;
				optsBounds.inPurgeable = true;
				optsBounds.inInputShareable = true;

				optsBounds.inPreferredConfig = Bitmap.Config.RGB_565;

				Bitmap tempBitmap = BitmapFactory.decodeFile(url, optsBounds);
				if (tempBitmap == null) {
					Log.e(TAG, "bmp == null, url=" + url);
				}
				// 如果url带的图片有角度的话，bitmap会被旋转，所以即使原本很矮的图片，也可能变很扁。
				else {
					// 仍然旋转bitmap
					int rotateDegree = 0;
					rotateDegree = readExifRotation(url);
					Log.d(TAG, "generateBgImage: rotateDegree = " + rotateDegree);
					if (rotateDegree != 0) {
						Matrix m = new Matrix();
						// 旋转图片 动作
						m.postRotate(rotateDegree);
						Bitmap rotatedBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), m, true);
						tempBitmap.recycle();
						tempBitmap = rotatedBitmap;
					}
					// Sizing uses the rotated dimensions, so a photo stored sideways is scaled by
					// its upright aspect ratio.
					updateDisplaySize(tempBitmap.getWidth(), tempBitmap.getHeight());
					// 根据计算出来的offsetX和offsetY缩放
					Bitmap scaledBitmap = Bitmap.createScaledBitmap(tempBitmap, AppConfig.offsetX, AppConfig.offsetY, true);

					// 1. 写文件（图片）
					// 图片名字和图片存放路径
					String newImageFileName = Integer.toString(url.hashCode()) + ".jpg";
					// The name comes from url.hashCode() and may start with a minus sign.
					// setBackgroundImgUrl builds the same name to find the image in history, so
					// the two must stay in step.
					Log.i(TAG, "generateBgImage: newImageFileName = " + newImageFileName);

					// MODE_PRIVATE replaces an existing file of the same name, so the same source
					// url regenerates the same file.
					FileOutputStream fosimage = getFittingActivity().openFileOutput(newImageFileName, Context.MODE_PRIVATE);

					try {
					// The finally block closes the stream even when compress or flush throws; the
					// exception then reaches the outer catch and the result is empty.
					scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosimage);
					fosimage.flush();
					} finally {
					fosimage.close();
					}

					// 生成縮略圖（原圖的1/4）
					Bitmap thumbnailBitmap = Bitmap.createScaledBitmap(scaledBitmap, AppConfig.offsetX/4, AppConfig.offsetY/4, true);
					// The thumbnail is a quarter of each side, so 1080x1620 becomes 270x405. It is
					// saved beside the image as "<hash>_thumbNail.jpg".
					String tempThumbNail = thumbnailName(newImageFileName);

					FileOutputStream fosicon = getFittingActivity().openFileOutput(tempThumbNail, Context.MODE_PRIVATE);
					try {
					thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosicon);
					fosicon.flush();
					} finally {
					fosicon.close();
					}

					// tempBitmap may already be the rotated copy; the pre-rotation bitmap was
					// recycled earlier.
					tempBitmap.recycle();
					scaledBitmap.recycle();
					thumbnailBitmap.recycle();
					newImageFilePath = "file://" + getFittingActivity().getFilesDir().toString() + "/" + newImageFileName;
					Log.i(TAG, "newImageFilePath = " + newImageFilePath);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				newImageFilePath = "";
			}
        }

		return newImageFilePath;
	}

	public String thumbnailName(String fileName){

		// Example: "123.jpg" becomes "123_thumbNail.jpg". A name without ".jpg", or one where it
		// sits at index 0, is returned unchanged.
		int posSubstring = fileName.lastIndexOf(".jpg");
		if(posSubstring >0 ){
			return fileName.substring(0, posSubstring)+"_thumbNail.jpg";
		}else{
			return fileName;
		}
	}

	/**
	 * 在截图开始时会触发该事件。
	 */
	@Override
	public void onCaptureStart() {
		if (getFittingActivity() != null && fittingBitmap != null) {
			// A mutable ARGB_8888 copy is saved, so fittingBitmap stays as drawn. The preview
			// opens only if saving succeeds.
			Bitmap bitmap = fittingBitmap.copy(Bitmap.Config.ARGB_8888, true);
			if(saveFittingImage(bitmap))
				getFittingActivity().openDisplayNewPicture();
		}
	}

	/**
	 * 历史记录中是否已有该图片的记录
	 * @param newImageUrl
	 */
	public boolean hasCachedImage(String newImageUrl) {
		ModelHistory item = CacheManager.getModelHistoryItem(newImageUrl);
		return item != null;
	}
	

	public void restoreClothesFittingPrefs(String clothesFittingPrefs) {
		// Existing preferences are cleared first, so products missing from the JSON lose their
		// settings, and "[]" leaves none.
		clearFittingPrefs();
		
		Gson gson = new Gson();
		java.lang.reflect.Type type = new ClothesFittingPrefListType(this).getType();
		List<ClothesFittingPref> list = gson.fromJson(clothesFittingPrefs, type);
		for (ClothesFittingPref clothesFittingPref: list) {
			savePref(clothesFittingPref.getProductId(), clothesFittingPref.getFittingPref());			
		}
	}
	
	@Override
	public void onReset() {
		Log.d(TAG, "FittingImageView: showBackgroundImg");
		if (backgroundImageUrl.isEmpty()) {
			return;
		}

		if (backgroundImageUrl.startsWith("assets://")) {
			showBackgroundImgFromAssets();
		}
		else {
			showBackgroundImgFromFile();
		}
	}

	public void restoreBenchmarkFp(String jsonBenchmarkFpParams) {
		Gson gson = new Gson();

		java.lang.reflect.Type type = new BenchmarkFpMapType(this).getType();
		Map<String, Object> newParams = gson.fromJson(jsonBenchmarkFpParams, type);
		// A null map, as Gson returns for a null or empty JSON string, leaves the benchmark
		// untouched.
		if (newParams != null) {
	        FigureParams figureParams = new FigureParams();
	        // Gson reads untyped JSON numbers as Double, so a value comes back as "260.0".
	        // parseFloat and the int cast turn it into 260, dropping any fraction.
	        figureParams.left_m = (int) Float.parseFloat(newParams.get("left_m").toString());
	        figureParams.left_n = (int) Float.parseFloat(newParams.get("left_n").toString());
	        figureParams.middle_n = (int) Float.parseFloat(newParams.get("middle_n").toString());
	        figureParams.right_m = (int)Float.parseFloat(newParams.get("right_m").toString());
	        figureParams.right_n = (int)Float.parseFloat(newParams.get("right_n").toString());		
			setBenchmarkFp(figureParams);
			
			// Also writes the restored values into figurePrefs so later loads reuse them.
			onManualAdjustDone();
		}
	}

	/**
	 * 从json字符串恢复上次服务器返回的基准人体参数
	 */
	public void restoreLastBenchmarkFp(String json2LastBenchmarkFpParams) {
		Gson gson = new Gson();

		java.lang.reflect.Type type = new LastBenchmarkFpMapType(this).getType();
		Map<String, Object> newParams = gson.fromJson(json2LastBenchmarkFpParams, type);
		if (newParams != null) {
	        FigureParams figureParams = new FigureParams();
	        figureParams.left_m = (int) Float.parseFloat(newParams.get("left_m").toString());
	        figureParams.left_n = (int) Float.parseFloat(newParams.get("left_n").toString());
	        figureParams.middle_n = (int) Float.parseFloat(newParams.get("middle_n").toString());
	        figureParams.right_m = (int)Float.parseFloat(newParams.get("right_m").toString());
	        figureParams.right_n = (int)Float.parseFloat(newParams.get("right_n").toString());
	        // Unlike restoreBenchmarkFp, this stores only the last-from-server copy and writes
	        // nothing to figurePrefs.
	        setLastBenchmarkFpFromServer(figureParams);
		}
	}

	@Override
	public void onManualAdjustDone() {
		// 把当前的基准人体参数写入缓存
		SharedPreferences.Editor ed = figurePrefs.edit();
        // The constructor and setBackgroundImg read these five keys back. commit writes
        // synchronously on the calling thread.
        ed.putInt("left_m", benchmarkParams.left_m);
        ed.putInt("left_n", benchmarkParams.left_n);
        ed.putInt("middle_n", benchmarkParams.middle_n);
        ed.putInt("right_m", benchmarkParams.right_m);
        ed.putInt("right_n", benchmarkParams.right_n);
        ed.commit();
        Log.i("figurePrefs", "figurePrefs write success");

	}

	@Override
    public void onFittingLeave() {
        Log.d(TAG, "saveModelData()");
        Log.d(TAG, "saveModelData backgroundImageUrl = " + backgroundImageUrl);
        Log.d(TAG, "saveModelData modelId = " + modelId);
        
        // Records under the current backgroundImageUrl, stamped with the current time, the modelId
        // and the three JSON strings that onPhotoUrlChanged restores.
        CacheManager.saveModelHistory(
        		backgroundImageUrl, 
        		System.currentTimeMillis(),
        		modelId, 
        		getClothesFittingPrefsString(), 
        		getBenchmarkFpString(),
        		getLastBenchmarkFpString());
    }

	/**
	 * 重新显示背景图，两次显示间隔过短时取消本次显示
	 */
	public void showBackgroundImgThrottled() {
		// A call within 2500 ms of the last shown one is skipped and resets lastShowTime to 0, so
		// only one call is swallowed. For example: shown at t=0, skipped at t=1000, shown again at
		// t=1500.
		if (System.currentTimeMillis() - lastShowTime < 2500) {
			Log.d(TAG, "ShowBackGroundImg canceled due to short interval between two show!!");
			lastShowTime = 0;
		}
		else {
			onReset();
			lastShowTime = System.currentTimeMillis();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (fittingBitmap != null) {
			// The photo is drawn at the view's offsetX/offsetY before super.onDraw, so the overlay
			// lands on top of it.
			canvas.drawBitmap(fittingBitmap, offsetX, offsetY, paint);
		}
		
		super.onDraw(canvas);
	}
	
	/** 
	 * 从本地路径读入start mode的背景图像
	 */
	public void showBackgroundImgFromFile() {
		try {
			// 自拍的图片等保存在本地的文件
			// 这里读入start mode的背景图
			String url = backgroundImageUrl;
            if (backgroundImageUrl.startsWith("file://")) {
            	url = backgroundImageUrl.substring("file://".length());
            }
            
            BitmapFactory.Options optsBounds = new BitmapFactory.Options();
            optsBounds.inJustDecodeBounds = false;
            optsBounds.inPreferredConfig = Bitmap.Config.RGB_565;
            // Decoded at full size in RGB_565; setBackgroundImg scales it down afterwards.
            Bitmap bmp = BitmapFactory.decodeFile(url, optsBounds);
            if (bmp == null) {
            	Log.e(TAG, "showBackgroundImgFromFile bmp == null, url=" + url);
            	
            	// canFallback limits this to one retry: the last good URL from defaultPrefs is
            	// loaded through onReset. If that load also fails, the flag is already false,
            	// which stops the recursion. An empty stored URL makes onReset return at once.
            	if (canFallback) {
					Toast.makeText(getSuperContext(), "打开图片失败，重新使用原有图片", Toast.LENGTH_LONG).show();		
					// 为了避免背景加载错误一直被使用到退出去，保存上次的背景图路径
					backgroundImageUrl = defaultPrefs.getString("backgroundImageUrl", "");
					canFallback = false;
            		onReset();
            	}
            } else {
            	setBackgroundImg(bmp);
            	// Only a successful load becomes the fallback URL.
            	defaultPrefs.edit().putString("backgroundImageUrl", backgroundImageUrl).commit();
            }
				
		}
		catch(Exception ex) {
			Log.e(TAG, "showBackgroundImgFromFile: " + ex.toString());
		}
	}
	
	public void showBackgroundImgFromAssets() {
		
		String url = backgroundImageUrl;
		if (backgroundImageUrl.startsWith("assets://")) {
			url = backgroundImageUrl.substring("assets://".length());
		}

	    AssetManager assetManager = getFittingActivity().getAssets();
	    InputStream inputStream;
	    
	    inputStream = null;
	    try {
			inputStream = assetManager.open(url);
		} catch (IOException e) {
			e.printStackTrace();
		}
	    Bitmap bmp = BitmapFactory.decodeStream(inputStream);
	    try {
			if (inputStream != null) inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
        if (bmp == null) {
        	Log.e(TAG, "showBackgroundImgFromFile bmp == null, url=" + url);
        	
        	// Uses the same one-shot fallback as showBackgroundImgFromFile. The stored fallback
        	// URL may be a file path, and onReset then routes it to the file loader.
        	if (canFallback) {
				Toast.makeText(getSuperContext(), "打开图片失败，重新使用原有图片", Toast.LENGTH_LONG).show();		
				// 为了避免背景加载错误一直被使用到退出去，保存上次的背景图路径
				backgroundImageUrl = defaultPrefs.getString("backgroundImageUrl", "");
				canFallback = false;
        		onReset();
        	}
        } else {
        	setBackgroundImg(bmp);
        	defaultPrefs.edit().putString("backgroundImageUrl", backgroundImageUrl).commit();
        }

	}

	/**
	 * 把同一模特的图片对应服装的配置信息合并为一个json字符串，用于保存到历史记录中
	 */
	public String getClothesFittingPrefsString() {
		// Each value is cast to String. Entries with an empty product id or an empty preference
		// are dropped, and no entries give "[]".
		Map<String, ?> allPrefs = fittingPrefs.getAll();
		List<ClothesFittingPref> prefList = new ArrayList();
		for (Map.Entry<String, ?> entry : allPrefs.entrySet())
		{
		    String productId = entry.getKey();
		    String fittingPref = (String) entry.getValue();
		    if (productId.isEmpty() || fittingPref.isEmpty()) {
		    	continue;
		    }
		    ClothesFittingPref item = new ClothesFittingPref(productId, fittingPref);
		    prefList.add(item);
		}
		Gson gson = new Gson();
		String listToJson = gson.toJson(prefList);
		Log.d(TAG, "getClothesFittingPrefsString listToJson = " + listToJson);
		return listToJson;
	}

	/**
	 * 把基准FigureParams对象转为json格式的字符串，用于写入历史记录中
	 */
	public String getBenchmarkFpString() {

		// Keys match those restoreBenchmarkFp reads back by name, so the HashMap order in the JSON
		// doesn't matter, as in {"left_n":288,"left_m":260,...}.
		Map<String, Object> myClassToupload = new HashMap();
		myClassToupload.put("left_n", benchmarkParams.left_n);
		myClassToupload.put("left_m", benchmarkParams.left_m);
		myClassToupload.put("middle_n", benchmarkParams.middle_n);
		myClassToupload.put("right_n", benchmarkParams.right_n);
		myClassToupload.put("right_m", benchmarkParams.right_m);
		
		Gson gson = new Gson();
		String jsonString = gson.toJson(myClassToupload);
		Log.d(TAG, "getBenchmarkFpString jsonString = " + jsonString);
		return jsonString;
	}

	/* 
	 * 设置背景图，计算显示位置，并读入缓存的人体参数或者启动人体识别。
	 */
	@Override
	public void setBackgroundImg(Bitmap newBackImg) {
		Log.d(TAG, "FittingImageView: setBackgroundImg");

		if (newBackImg == null)
			return;

        // Sets AppConfig.offsetX/offsetY, the size fittingBitmap is scaled to below.
        updateDisplaySize(newBackImg.getWidth(), newBackImg.getHeight());
		
		if (getFittingActivity() != null)
			getFittingActivity().hideLoading();
		
		offsetX = 0;
		int verticalMargin = dpToPx((float)40.0);
		
		// Example: AppConfig.mode 1920 at density 2 gives a margin of 80. An image 1620 high is
		// under 1920 - 160 = 1760, so offsetY = (1920 - 1620) / 2 = 150. Taller images sit 80 from
		// the top.
		if (AppConfig.offsetY < (AppConfig.mode - verticalMargin * 2)) {
			offsetY = (AppConfig.mode - AppConfig.offsetY) / 2;
		} else {
			offsetY = verticalMargin;
		}
		previewWidth = AppConfig.offsetX;
		// previewHeight is kept above the bottom bar even when the image extends behind it.
		if (offsetY + AppConfig.offsetY < AppConfig.mode - getFittingActivity().getBottomBarHeight()) {
			// With offsetY 150, height 1620 and a bottom bar of 200, the sum 1770 is not below
			// 1720, so previewHeight becomes 1720.
			previewHeight = offsetY + AppConfig.offsetY;
		} else {
			previewHeight = AppConfig.mode - getFittingActivity().getBottomBarHeight();			
		}
		
		// Scaled to the display size so onDraw can paint it directly.
		fittingBitmap = Bitmap.createScaledBitmap(newBackImg, AppConfig.offsetX, AppConfig.offsetY, true);

		invalidate();

		if (newImageLoading) {
			// 准备使用新模特
			modelId = ""; // 清空上次modelId

			// 启动人脸识别过程
			FaceDetectTask faceTask = new FaceDetectTask(this, faceDetectHandler);
			// The task reports to faceDetectHandler, where ImageFaceDetectHandler hides the
			// loading view and applies or resets the result.
			faceTask.execute();
			setLoadingVisible(true);
			
			// Cleared so later reloads of the same photo use the values that detection stores.
			newImageLoading = false;
		} else {
			// 读入本地参数
	    	FigureParams newParams = new FigureParams();
	    	
	        newParams.left_m = figurePrefs.getInt("left_m", 0);
	        newParams.left_n = figurePrefs.getInt("left_n", 0);
	        newParams.middle_n = figurePrefs.getInt("middle_n", 0);
	        newParams.right_m = figurePrefs.getInt("right_m", 0);
	        newParams.right_n = figurePrefs.getInt("right_n", 0);
	        modelId = figurePrefs.getString("modelid", "");
	        
			// 显示衣服或者识别
	        // left_m這些變數在沒有值的時候，好像最小也是0，因此一個一個判斷是否有小於0的值
	        if (newParams.left_m > 0 && newParams.middle_n > 0 && newParams.left_n > 0 && newParams.right_m > 0 && newParams.right_n >= 0) {
	        	// Here right_n may be 0 while the other four must be positive, which is looser
	        	// than the check in the constructor.
	        	Log.d(TAG, "setBackgroundImg: Body cached params loaded");
	        	setBenchmarkFp(newParams);

				setLoadingVisible(false);
				
				// 选择衣服	        
		        
	        	selectClothes(clothesBitmap);
	        } else {
	        	// A missing or non-positive cache leads to detecting again; this path keeps the
	        	// modelId just read.
	        	Log.d(TAG, "setBackgroundImg: start new body detect task");

				// 启动人脸识别过程
				FaceDetectTask faceTask = new FaceDetectTask(this, faceDetectHandler);
				faceTask.execute();
				setLoadingVisible(true);
	        }
		}
	}

	@Override
	public void setBackgroundImgUrl(String oriBackImgUrl) {
		// 把oriBackImg更改到本地路径
		if (oriBackImgUrl == null) {
			Log.e(TAG, "setBackgroundImgUrl: oriBackImgUrl == null");

			// The current background stays in place.
			Toast.makeText(getSuperContext(), "打开图片失败，重新使用原有图片", Toast.LENGTH_LONG).show();

			return;
		}
		
		// Saves the current photo's state before switching.
		onFittingLeave();
		
		Log.d("setBackgroundImgUrl", "backImgUrl: " + oriBackImgUrl);
		String newImageFilePath = "";
		// Uses the same hash naming as generateScaledBackground, so an already-imported source
		// maps to its scaled file and history entry.
		String newImageFileName = Integer.toString(oriBackImgUrl.hashCode()) + ".jpg";
		newImageFilePath = "file://" + getFittingActivity().getFilesDir().toString() + "/" + newImageFileName;

    	// 如果已经启用过这个图片，则简单恢复即可
		if (hasCachedImage(newImageFilePath)) {
			// Restores modelId, clothes prefs and benchmark from history; onReset below then loads
			// the file.
			onPhotoUrlChanged(newImageFilePath);
		}
		else {
			// May be empty if scaling failed, in which case onReset below shows nothing.
			backgroundImageUrl = generateScaledBackground(oriBackImgUrl);
			canFallback = true;
			
			// Records the new path in history along with the settings still in memory.
			onFittingLeave();
			// 如果当前的图片和defaultPrefs里的图片不一样，则代表图片真的有更新，因此重新加载新图
			if(!backgroundImageUrl.equals(defaultPrefs.getString("backgroundImageUrl", ""))){
				// Clears the cached benchmark and modelid so setBackgroundImg can't take the
				// cached path, then drops every clothes preference.
				SharedPreferences.Editor edBodyInfo = figurePrefs.edit();
		    	edBodyInfo.clear();
		    	edBodyInfo.commit();
				
		    	clearFittingPrefs();
				
		        // 启动第一次人脸识别
		    	Log.d(TAG, "setBackgroundImgUrl: new image loading...");
		    	newImageLoading = true;
			}
		}
		
		// Makes a showBackgroundImgThrottled call from a surfaceCreated within 2500 ms skip its
		// load, because onReset below already loads the image.
		lastShowTime = System.currentTimeMillis(); // 取消一次

		// 使用新的参数->读入已经保存的迎合度参数，如果失败继续识别
    	onReset();
	}

	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		super.surfaceChanged(holder, format, width, height);
		Log.v(TAG, "ImageView: surfaceChanged");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);

		Log.i(TAG, "ImageView: surfaceCreated");

		
		// Throttled so it doesn't load again right after setBackgroundImgUrl.
		showBackgroundImgThrottled();

		stopRefreshThread();
		startRefreshThread();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);

		Log.v(TAG, "ImageView: surfaceDestroyed");

		// 这里执行实际的数据保存
		stopRefreshThread();
		// Saves the current photo's state to history when the surface goes away.
		onFittingLeave();
	}

	/**
	 * 同getBenchmarkFpString，使用上次服务器返回的参数
	 */
	public String getLastBenchmarkFpString() {
		// Mirrors getBenchmarkFpString for lastBenchmarkParams; restoreLastBenchmarkFp reads these
		// keys back.
		Map<String, Object> myClassToupload = new HashMap();
		myClassToupload.put("left_n", lastBenchmarkParams.left_n);
		myClassToupload.put("left_m", lastBenchmarkParams.left_m);
		myClassToupload.put("middle_n", lastBenchmarkParams.middle_n);
		myClassToupload.put("right_n", lastBenchmarkParams.right_n);
		myClassToupload.put("right_m", lastBenchmarkParams.right_m);
		Gson gson = new Gson();
		String jsonString = gson.toJson(myClassToupload);
		Log.d(TAG, "getLastBenchmarkFpString jsonString = " + jsonString);
		return jsonString;
	}
}
