/*
 * Volley failure callback for the add-to-cart POST. The VolleyError is logged under
 * ShopService.TAG and then ends the subscriber's stream.
 */
package com.rallavo.imtapp.core.request;

import android.util.Log;

import rx.Subscriber;

/**
 * Forwards a failed cart request to the subscriber unless subscriber.isUnsubscribed() is true.
 */
class AddProductToCartErrorListener implements com.android.volley.Response.ErrorListener {
	
	final AddProductToCartFetcher parent;
	final Subscriber subscriber;
	
	AddProductToCartErrorListener(AddProductToCartFetcher fetcher, Subscriber subscriber) {
		this.parent = fetcher;
		this.subscriber = subscriber;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError e) {
		// The error is logged even when nobody is still subscribed; only the delivery is skipped.
		Log.d(ShopService.TAG, "onErrorResponse: " + e);
		
		if (!subscriber.isUnsubscribed()) {
			subscriber.onError(e);
		}
	}
	
}
