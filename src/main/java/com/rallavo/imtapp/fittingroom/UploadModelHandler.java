/*
 * Takes the modelId that UploadModelThread posts and stores it on the view and in figurePrefs
 * under "modelid". This runs on the thread whose Looper the handler was built on.
 */
package com.rallavo.imtapp.fittingroom;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.rallavo.imtapp.constants.MessageType;

class UploadModelHandler extends Handler {
	
	final ImageFittingView fittingImageView;

	UploadModelHandler(ImageFittingView fiv) {
		super();
		this.fittingImageView = fiv;
	}

	// 处理结果返回
	@Override
	public void handleMessage(Message msg) {
		Log.d(ImageFittingView.TAG, "UploadModelHandler msg.what = " + msg.what);
		if (msg.what == MessageType.MSG_UPDATE_MODEL_ID.getCode()) {
			// obj is whatever uploadModelImage returned, and it is stored as is.
			fittingImageView.modelId = (String) msg.obj;
	        // 把获得的modelid存在本地
            SharedPreferences.Editor ed = fittingImageView.figurePrefs.edit();
            ed.putString("modelid", fittingImageView.modelId);
            ed.commit(); 
		}
	}
}
