package com.rallavo.imtapp.logging;

import android.util.Log;

import java.io.File;

public class LogUtils {
	public static final String TAG = LogUtils.class.getSimpleName();

	public static String addHttpPrefix(String url) {
		if (!url.contains("http") && !url.contains("https")) {
			return "http://" + url;
		} else {
			return url;
		}
	}

	/**
	 * Returns true if the directory already existed or mkdirs created it.
	 */
	public static boolean ensureLogDir(File DIR) {
		if (DIR.exists() == false) {
			if (DIR.mkdirs() == false) {
				Log.d(TAG, "failed to log dir!");
				return false;
			}
		}
		return true;
	}

}
