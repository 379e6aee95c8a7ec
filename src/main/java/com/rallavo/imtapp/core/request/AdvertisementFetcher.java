/*
 * Deferred body of an advertisement-page Observable. Each subscription queues one Volley GET for
 * one page of adverts. AdvertisementRequest adds the token when the user is logged in. The
 * response listener caches page 1 and emits the parsed list, and the error listener forwards any
 * failure.
 */
package com.rallavo.imtapp.core.request;

import rx.Observable;
import rx.Subscriber;

import com.rallavo.imtapp.transport.ImcsClient;
import com.rallavo.imtapp.transport.pojo.Advertisement;

import java.util.ArrayList;

class AdvertisementFetcher implements Observable.OnSubscribe<ArrayList<Advertisement>> {

	final ShopService provider;
	final int pageNum;
	final int pageSize;
	final RequestHolder holder;
	
	AdvertisementFetcher(ShopService provider, int pageNum, int pageSize,
		RequestHolder holder) {
		this.provider = provider;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
		this.holder = holder;
	}
	
	@Override
	public void call(Subscriber<? super ArrayList<Advertisement>> subscriber) {
		// The URL depends on both pageNum and pageSize, so each page and page size gets its own
		// request.
		String url = ImcsClient.getInstance().getAdvertsUrl(pageNum, pageSize);
	
		com.android.volley.Response.Listener<String> listener = new AdvertisementResponseListener(this, subscriber);
		com.android.volley.Response.ErrorListener errorListener = new AdvertisementErrorListener(this, subscriber);
		AdvertisementRequest request = new AdvertisementRequest(this, url, listener, errorListener);
		
		// Replaces any earlier request in the holder before queueing, so the holder refers to the
		// latest page request.
		holder.request = request;
		ImcsClient.getInstance().getRequestQueue().add(request);
	}

}
