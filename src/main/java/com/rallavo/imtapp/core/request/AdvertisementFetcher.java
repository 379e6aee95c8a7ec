package com.rallavo.imtapp.core.request;

import rx.Observable;
import rx.Subscriber;

import com.rallavo.imtapp.transport.ImcsClient;
import com.rallavo.imtapp.transport.pojo.Advertisement;

import java.util.ArrayList;

/**
 * Emits one list of advertisements per subscription by queuing a single HTTP request; the response
 * and error listeners below finish the subscription.
 */
class AdvertisementFetcher implements Observable.OnSubscribe<ArrayList<Advertisement>> {

	final ShopService provider;
	final int cacheMode;
	final int page;
	final RequestHolder holder;
	
	AdvertisementFetcher(ShopService provider, int cacheMode, int page,
		RequestHolder holder) {
		this.provider = provider;
		this.cacheMode = cacheMode;
		this.page = page;
		this.holder = holder;
	}
	
	@Override
	public void call(Subscriber<? super ArrayList<Advertisement>> subscriber) {
		// The URL depends on both cacheMode and page, so each page and cache mode gets its own
		// request.
		String url = ImcsClient.getInstance().getAdvertsUrl(cacheMode, page);
	
		com.android.volley.Response.Listener<String> listener = new AdvertisementResponseListener(this, subscriber);
		com.android.volley.Response.ErrorListener errorListener = new AdvertisementErrorListener(this, subscriber);
		AdvertisementRequest request = new AdvertisementRequest(this, url, listener, errorListener);
		
		// The request is stored in the holder before it is queued, so the holder already points at
		// it when a listener fires.
		holder.request = request;
		ImcsClient.getInstance().getRequestQueue().add(request);
	}

}
