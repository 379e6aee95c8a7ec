/*
 * Plain GET, using StringRequest's three-argument constructor, for one advertisement page.
 */
package com.rallavo.imtapp.core.request;

import java.util.HashMap;
import java.util.Map;

class AdvertisementRequest extends com.android.volley.toolbox.StringRequest {

	final AdvertisementFetcher fetcher;
	
	AdvertisementRequest(AdvertisementFetcher fetcher, String url,
		com.android.volley.Response.Listener listener,
		com.android.volley.Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
		this.fetcher = fetcher;
	}

	@Override
	public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
		// Checked on every call. A logged-in user sends the token as Authorization; otherwise
		// Volley's default headers are used, which are an empty map.
		if (fetcher.provider.isLoggedIn()) {
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Authorization", fetcher.provider.getLoginResult().getToken());
			return headers;
		} else {
			return super.getHeaders();
		}
	}
	
}
