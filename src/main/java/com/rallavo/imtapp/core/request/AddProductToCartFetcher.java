/*
 * Deferred body of an add-to-cart Observable. Each subscription sends one POST to the cart URL
 * through the shared Volley queue. The request takes its headers and form fields from this
 * fetcher's provider and product, and the two listeners finish the subscriber.
 */
package com.rallavo.imtapp.core.request;

import rx.Observable;
import rx.Subscriber;

import com.android.volley.Request;
import com.rallavo.imtapp.transport.ImcsClient;
import com.rallavo.imtapp.transport.pojo.Product;

class AddProductToCartFetcher implements Observable.OnSubscribe<Object> {

	final ShopService provider;
	final RequestHolder holder;
	final Product product;
	
	AddProductToCartFetcher(ShopService provider, RequestHolder holder, Product product) {
		this.provider = provider;
		this.holder = holder;
		this.product = product;
	}
	
	@Override
	public void call(Subscriber<? super Object> subscriber) {
		String url = ImcsClient.getCartUrl();

		com.android.volley.Response.Listener<String> listener = new AddProductToCartResponseListener(this, subscriber);
		com.android.volley.Response.ErrorListener errorListener = new AddProductToCartErrorListener(this, subscriber);
		AddProductToCartRequest request = new AddProductToCartRequest(this, Request.Method.POST,
			url, listener, errorListener);

		// Stored before queueing so the holder refers to the request in flight. A second
		// subscription replaces the first one's reference.
		holder.request = request;
		ImcsClient.getInstance().getRequestQueue().add(request);
	}

}
