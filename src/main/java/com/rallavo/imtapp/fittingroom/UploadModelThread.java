/*
 * Uploads the current fittingBitmap with device details and the five benchmark values, off the UI
 * thread, then hands the returned modelId to the view's uploadModelHandler. ImageFaceDetectHandler
 * starts it after each detection, with withFigure true for a successful result and false for a
 * failed one. The benchmark is read straight from the view on this worker thread.
 */
package com.rallavo.imtapp.fittingroom;

import android.os.Build;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.rallavo.imtapp.constants.AppConfig;
import com.rallavo.imtapp.constants.MessageType;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.transport.ImcsClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传模特图片和人体参数，获得modelId的线程。
 */
class UploadModelThread implements Runnable {
    
	final ImageFittingView fittingImageView;
	private boolean withFigure;

	public UploadModelThread(ImageFittingView fiv, boolean withFigure) {
		this.fittingImageView = fiv;
		this.withFigure = withFigure;
	}
	
    @Override
    public void run() {
    	Log.d(ImageFittingView.TAG, "UploadModelThread start!");
    	
        // Without a background bitmap or an activity, nothing is uploaded and no message is sent.
        if (fittingImageView.fittingBitmap == null || fittingImageView.getFittingActivity() == null)
        	return;

        String userName = AppConfig.guestUserName;
        
		Map<String, Object> myClassToupload = new HashMap<String, Object>();
		// Spaces become dashes, so "ABC 12" becomes "ABC-12".
		myClassToupload.put("model", Build.MODEL.replace(" ", "-"));
		myClassToupload.put("sdk", Build.VERSION.SDK);
		myClassToupload.put("release", Build.VERSION.RELEASE);
		myClassToupload.put("versionname", fittingImageView.getFittingActivity().getVersionName());
		myClassToupload.put("versioncode", Integer.toString(fittingImageView.getFittingActivity().getVersionCode()));
		// The screen size is sent as AppConfig.rotation and AppConfig.mode, the same values used
		// to size the background.
		myClassToupload.put("screenwidth", AppConfig.rotation);	// 这里写下实际虚显分辨率。
		myClassToupload.put("screenheight", AppConfig.mode);	// 这里写下实际虚显分辨率。

		if (withFigure) {
			myClassToupload.put("left_n", fittingImageView.benchmarkParams.left_n);
			myClassToupload.put("left_m", fittingImageView.benchmarkParams.left_m);
			myClassToupload.put("middle_n", fittingImageView.benchmarkParams.middle_n);
			myClassToupload.put("right_n", fittingImageView.benchmarkParams.right_n);
			myClassToupload.put("right_m", fittingImageView.benchmarkParams.right_m);
		}
		else {
			// When withFigure is false, all five keys are sent as 0, so the payload keeps the same
			// keys.
			myClassToupload.put("left_n", 0);
			myClassToupload.put("left_m", 0);
			myClassToupload.put("middle_n", 0);
			myClassToupload.put("right_n", 0);
			myClassToupload.put("right_m", 0);			
		}
		Gson gson = new Gson();
		String jsonString = gson.toJson(myClassToupload);

		Log.d(ImageFittingView.TAG, "UploadModelThread jsonString = " + jsonString);

		// 上传图片
		String parameters = "username=" + 
				(ShopService.getInstance().isLoggedIn() ? 
						ShopService.getInstance().getLoginResult().getUserName() : userName)
			+ "&mode=0"
			+ "&property=" + jsonString;
		// The JSON goes both inside the parameters string after "property=" and as its own
		// argument. The user name is the logged-in one, or AppConfig.guestUserName otherwise.
		String newModelId = ImcsClient.getInstance().uploadModelImage(fittingImageView.fittingBitmap, parameters, jsonString);
		Message msg = Message.obtain();
		// The result is posted rather than assigned, so modelId and figurePrefs are updated on the
		// handler's thread.
		msg.what = MessageType.MSG_UPDATE_MODEL_ID.getCode();
		msg.obj = newModelId;
	    if (fittingImageView.uploadModelHandler != null)
	    	fittingImageView.uploadModelHandler.sendMessage(msg);
        Log.d(ImageFittingView.TAG, "UploadModelThread stop!");
    }
}
