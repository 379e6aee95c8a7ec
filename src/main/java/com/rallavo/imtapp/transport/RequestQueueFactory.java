/*
 * Builds and starts a Volley request queue with a disk cache in the "volley" folder under the
 * app's cache directory. The queue runs four network threads and delivers responses immediately on
 * Volley's own threads.
 */
package com.rallavo.imtapp.transport;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.RequestQueue;

import java.io.File;

public class RequestQueueFactory {
	public static RequestQueue createRequestQueue(
			Context context) {
		return createRequestQueue(context, null);
	}

	public static RequestQueue createRequestQueue(
			Context context, HttpStack stack) {
		File cacheDir = new File(context.getCacheDir(), "volley");
		String userAgent = "volley/0";
		try {
			String packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(
					packageName, 0);
			userAgent = packageName + "/" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		// With no stack given, HurlStack is used on Gingerbread and later. It is built on
		// HttpURLConnection, so HTTPS requests pick up the default socket factory and hostname
		// verifier that ImcsClient installs.
		if (stack == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				stack = new HurlStack();
			}
		}

		BasicNetwork network = new BasicNetwork(
				stack);
		// 4 is the size of the network dispatcher thread pool.
		RequestQueue queue = new RequestQueue(
				new com.android.volley.toolbox.DiskBasedCache(cacheDir), network, 4, new ImmediateResponseDelivery());
		// start() launches the cache and network dispatcher threads, so the returned queue accepts
		// and runs requests at once.
		queue.start();
		return queue;
	}
}
