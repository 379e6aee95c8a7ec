package com.rallavo.imtapp.core.request;

import android.util.Log;

import a.j;

/**
 * Forwards a failed cart request to the subscriber unless subscriber.c() is true.
 */
class AddProductToCartErrorListener implements com.a.a.s {
	
	final AddProductToCartFetcher parent;
	final j subscriber;
	
	AddProductToCartErrorListener(AddProductToCartFetcher fetcher, j subscriber) {
		this.parent = fetcher;
		this.subscriber = subscriber;
	}
	
	@Override
	public void a(com.a.a.y e) {
		Log.d(ShopService.TAG, "onErrorResponse: " + e);
		
		if (!subscriber.c()) {
			subscriber.a(e);
		}
	}
	
}
