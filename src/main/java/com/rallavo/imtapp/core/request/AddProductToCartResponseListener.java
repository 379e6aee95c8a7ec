/*
 * Success callback for the add-to-cart POST. The response text is only logged. The product is
 * copied into the local cart cache under the logged-in user name, and the subscriber gets one null
 * item followed by completion.
 */
package com.rallavo.imtapp.core.request;

import android.util.Log;

import rx.Subscriber;

import com.rallavo.imtapp.core.cache.CacheManager;
import com.rallavo.imtapp.core.data.ProductItem;

class AddProductToCartResponseListener implements com.android.volley.Response.Listener<String> {
	
	final AddProductToCartFetcher parent;
	final Subscriber subscriber;
	
	AddProductToCartResponseListener(AddProductToCartFetcher parent, Subscriber subscriber) {
		this.parent = parent;
		this.subscriber = subscriber;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(String response) {
		
		Log.d(ShopService.TAG, "onResponse: " + response);
		
		// Runs before the subscriber check, so the cache is updated even after an unsubscribe.
		if (parent.provider.isLoggedIn()) {
			ProductItem productItem = ShopService.toProductItem(parent.product);
			CacheManager.saveCartItem(parent.provider.loginResult.getUserName(), productItem);
		}
		
		if (!subscriber.isUnsubscribed()) {
			subscriber.onNext(null);
			subscriber.onCompleted();
		}
	}
}
