package com.rallavo.imtapp.core.request;

import android.util.Log;

import rx.Subscriber;

import com.rallavo.imtapp.core.cache.CacheManager;

/**
 * Delivers the parsed advertisement list to the subscriber that started the fetch.
 */
class AdvertisementResponseListener implements com.android.volley.Response.Listener<String> {
	
	final AdvertisementFetcher fetcher;
	final Subscriber subscriber;
	
	AdvertisementResponseListener(AdvertisementFetcher fetcher, Subscriber subscriber) {
		this.fetcher = fetcher;
		this.subscriber = subscriber;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(String response) {
		
		Log.d(ShopService.TAG, "onResponse: " + response);
		
		// Only page 1 stores the raw response, and it does so before the subscriber check, so
		// it is cached even if nothing receives the list.
		if (fetcher.pageNum == 1) {
			CacheManager.saveAdvertisement(response);
		}
		
		if (!subscriber.isUnsubscribed()) {
			subscriber.onNext(fetcher.provider.parseAdvertisements(response));
			subscriber.onCompleted();
		}
	}
}
