package com.rallavo.imtapp.core.request;

import android.util.Log;

import rx.Subscriber;

/**
 * Forwards a request failure to the subscriber; nothing is cached on error.
 */
class AdvertisementErrorListener implements com.android.volley.Response.ErrorListener {
	
	final AdvertisementFetcher fetcher;
	final Subscriber subscriber;
	
	AdvertisementErrorListener(AdvertisementFetcher fetcher, Subscriber subscriber) {
		this.fetcher = fetcher;
		this.subscriber = subscriber;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError e) {
		Log.d(ShopService.TAG, "onErrorResponse: " + e);
		
		// The error is passed on only while subscriber.isUnsubscribed() is false, and nothing follows it.
		if (!subscriber.isUnsubscribed()) {
			subscriber.onError(e);
		}
	}
	
}
