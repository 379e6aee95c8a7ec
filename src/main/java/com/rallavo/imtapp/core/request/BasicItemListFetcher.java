package com.rallavo.imtapp.core.request;

import rx.Observable;
import rx.Subscriber;

import android.util.Log;

import com.rallavo.imtapp.core.data.BasicItem;
import com.rallavo.imtapp.transport.ImcsClient;

import java.util.ArrayList;

/**
 * Runs one product search built from keyword, category, page, pageSize, sortType and filterType;
 * every one of them goes into the URL.
 */
class BasicItemListFetcher implements Observable.OnSubscribe<ArrayList<BasicItem>> {

	final ShopService provider;
	final String keyword;
	final String category;
	final int page;
	final int pageSize;
	final int sortType;
	final int filterType;
	final RequestHolder holder;
	
	BasicItemListFetcher(ShopService provider, String keyword, String category, int page,
		int pageSize, int sortType, int filterType, RequestHolder holder) {
		this.provider = provider;
		this.keyword = keyword;
		this.category = category;
		this.page = page;
		this.pageSize = pageSize;
		this.sortType = sortType;
		this.filterType = filterType;
		this.holder = holder;
	}
	
	@Override
	public void call(Subscriber<? super ArrayList<BasicItem>> subscriber) {
		String url = ImcsClient.getInstance().getProductSearchUrl(keyword, category, page, pageSize,
			sortType, filterType);
		
		// Logs the full search URL, which shows the exact query parameters sent.
		Log.d(ShopService.TAG, "url: " + url);
		
		com.android.volley.Response.Listener<String> listener = new ParsedResponseListener(this, subscriber);
		com.android.volley.Response.ErrorListener errorListener = new ErrorResponseListener(this, subscriber);
		AuthorizedRequest request = new AuthorizedRequest(this, url, listener, errorListener);
		
		// Stored before queuing, as with the other fetchers, so the holder refers to the live
		// request.
		holder.request = request;
		ImcsClient.getInstance().getRequestQueue().add(request);
	}
}
