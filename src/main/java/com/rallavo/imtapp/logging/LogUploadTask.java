/*
 * Runs on an AsyncTask background thread and sends one log file to ImcsClient. doInBackground
 * gathers device fields into a map and serializes it to JSON with Gson. It then picks the
 * logged-in user's name if ShopService reports a login, else the guest name, and passes a
 * parameter string plus logFilePath to uploadLogFile.
 */
package com.rallavo.imtapp.logging;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.rallavo.imtapp.constants.AppConfig;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.transport.ImcsClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Background task that posts the device model, SDK, release and screen size, along with a user
 * name, and the file at logFilePath.
 */
class LogUploadTask extends AsyncTask<Void, Integer, Void> {
	final CrashHandler crashHandler;
	private String logFilePath;

	public LogUploadTask(CrashHandler crashHandler, String logFilePath) {
		this.crashHandler = crashHandler;
		this.logFilePath = logFilePath;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		// Guest name from AppConfig, used only when no user is logged in.
		String userName = AppConfig.guestUserName;
		// 组织上传的属性
		Map<String, Object> property = new HashMap<String, Object>();
		// Spaces in the model name become hyphens, so a model "A B" is sent as "A-B".
		property.put("model", Build.MODEL.replace(" ", "-"));
		property.put("sdk", Build.VERSION.SDK);
		property.put("release", Build.VERSION.RELEASE);
		property.put("screenwidth", AppConfig.rotation);
		property.put("screenheight", AppConfig.mode);
		String jsonString = new Gson().toJson(property);
		Log.d(CrashHandler.TAG, "uploadLog jsonString = " + jsonString);
		String userNameIdValue = null;
		// The login check and the name lookup are separate calls on the ShopService singleton.
		if (ShopService.getInstance().isLoggedIn()) {
			userNameIdValue = ShopService.getInstance().getLoginResult().getUserName();
		} else {
			userNameIdValue = userName;
		}
		// Sends mode=0 with the JSON property string appended after property=, for example
		// username=guest&mode=0&property={...}.
		String paramString = "username=" + userNameIdValue
				+ "&mode=0&property=" + jsonString;
		ImcsClient.getInstance().uploadLogFile(paramString, logFilePath);
		Log.d(CrashHandler.TAG, "UploadLogTask stop!");
		return null;
	}

}
