package com.rallavo.imtapp.core.request;

import a.c_2;
import a.j;

import com.rallavo.imtapp.transport.ImcsClient;
import com.rallavo.imtapp.transport.pojo.Product;

/**
 * Sends one request that adds the given product to the logged-in user's cart.
 */
class AddProductToCartFetcher implements c_2<Object> {

	final ShopService provider;
	final RequestHolder holder;
	final Product product;
	
	AddProductToCartFetcher(ShopService provider, RequestHolder holder, Product product) {
		this.provider = provider;
		this.holder = holder;
		this.product = product;
	}
	
	@Override
	public void a(j<? super Object> subscriber) {
		// The cart URL is static and does not name the product; the product and cart ids travel in
		// the request parameters.
		String url = ImcsClient.getCartUrl();

		com.a.a.t<String> listener = new AddProductToCartResponseListener(this, subscriber);
		com.a.a.s errorListener = new AddProductToCartErrorListener(this, subscriber);
		AddProductToCartRequest request = new AddProductToCartRequest(this, 1,
			url, listener, errorListener);

		holder.request = request;
		ImcsClient.getInstance().getRequestQueue().a(request);
	}

}
