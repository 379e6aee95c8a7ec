package com.rallavo.imtapp.transport;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.a.a.a.h;
import com.a.a.a.k;
import com.a.a.a.l;
import com.a.a.q;

import java.io.File;

public class RequestQueueFactory {
	public static q createRequestQueue(
			Context context) {
		return createRequestQueue(context, null);
	}

	public static q createRequestQueue(
			Context context, k stack) {
		File cacheDir = new File(context.getCacheDir(), "volley");
		String userAgent = "volley/0";
		try {
			String packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(
					packageName, 0);
			userAgent = packageName + "/" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		if (stack == null) {
			if (Build.VERSION.SDK_INT >= 9) {
				stack = new l();
			} else {
				// Older platforms use the HttpClient-based stack
				stack = new h(
						AndroidHttpClient.newInstance(userAgent));
			}
		}

		com.a.a.a.a_2 network = new com.a.a.a.a_2(
				stack);
		q queue = new q(
				new com.a.a.a.d(cacheDir), network, 4, new ImmediateResponseDelivery());
		queue.a();
		return queue;
	}
}
