package com.rallavo.imtapp.core.request;

import android.util.Log;

import a.j;

/**
 * Forwards a request failure to the subscriber; nothing is cached on error.
 */
class AdvertisementErrorListener implements com.a.a.s {
	
	final AdvertisementFetcher fetcher;
	final j subscriber;
	
	AdvertisementErrorListener(AdvertisementFetcher fetcher, j subscriber) {
		this.fetcher = fetcher;
		this.subscriber = subscriber;
	}
	
	@Override
	public void a(com.a.a.y e) {
		Log.d(ShopService.TAG, "onErrorResponse: " + e);
		
		// The error is passed on only while subscriber.c() is false, and nothing follows it.
		if (!subscriber.c()) {
			subscriber.a(e);
		}
	}
	
}
