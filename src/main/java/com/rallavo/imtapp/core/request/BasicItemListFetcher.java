/*
 * Deferred body of a product-search Observable that produces a list of BasicItem. Each
 * subscription builds the search URL, logs it, and queues one AuthorizedRequest on the shared
 * Volley queue. ParsedResponseListener and ErrorResponseListener each receive this fetcher and the
 * subscriber; Volley calls the first on success and the second on failure.
 */
package com.rallavo.imtapp.core.request;

import rx.Observable;
import rx.Subscriber;

import android.util.Log;

import com.rallavo.imtapp.core.data.BasicItem;
import com.rallavo.imtapp.transport.ImcsClient;

import java.util.ArrayList;

/**
 * Runs one product search built from keyword, sortBy, priceMin, priceMax, page and pageSize;
 * every one of them goes into the URL.
 */
class BasicItemListFetcher implements Observable.OnSubscribe<ArrayList<BasicItem>> {

	final ShopService provider;
	final String keyword;
	final String sortBy;
	final int priceMin;
	final int priceMax;
	final int page;
	final int pageSize;
	/**
	 * Overwritten by each subscription, so it holds only the latest search request.
	 */
	final RequestHolder holder;
	
	BasicItemListFetcher(ShopService provider, String keyword, String sortBy, int priceMin,
		int priceMax, int page, int pageSize, RequestHolder holder) {
		this.provider = provider;
		this.keyword = keyword;
		this.sortBy = sortBy;
		this.priceMin = priceMin;
		this.priceMax = priceMax;
		this.page = page;
		this.pageSize = pageSize;
		this.holder = holder;
	}
	
	@Override
	public void call(Subscriber<? super ArrayList<BasicItem>> subscriber) {
		String url = ImcsClient.getInstance().getProductSearchUrl(keyword, sortBy, priceMin, priceMax,
			page, pageSize);
		
		// Logged before queueing, so the exact query shows in the log even when the request fails.
		Log.d(ShopService.TAG, "url: " + url);
		
		com.android.volley.Response.Listener<String> listener = new ParsedResponseListener(this, subscriber);
		com.android.volley.Response.ErrorListener errorListener = new ErrorResponseListener(this, subscriber);
		AuthorizedRequest request = new AuthorizedRequest(this, url, listener, errorListener);
		
		holder.request = request;
		ImcsClient.getInstance().getRequestQueue().add(request);
	}
}
