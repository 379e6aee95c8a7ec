/*
 * POST whose Authorization header and form body are built from the provider's login result and the
 * fetcher's product when Volley asks for them.
 */
package com.rallavo.imtapp.core.request;

import java.util.HashMap;
import java.util.Map;

class AddProductToCartRequest extends com.android.volley.toolbox.StringRequest {

	final AddProductToCartFetcher parent;
	
	AddProductToCartRequest(AddProductToCartFetcher parent, int method, String url,
		com.android.volley.Response.Listener listener,
		com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.parent = parent;
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		// getLoginResult() is read here with no login check, so a login result must exist before
		// this request is sent.
		headers.put("Authorization", parent.provider.getLoginResult().getToken());
		return headers;
	}
	
	@Override
	protected Map<String, String> getParams() {
		// Volley form-encodes these as the POST body: id is the cart id and productId is the
		// product's id.
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", parent.provider.getLoginResult().getCartId());
		params.put("productId", parent.product.getProductId());
		return params;
	}
}
