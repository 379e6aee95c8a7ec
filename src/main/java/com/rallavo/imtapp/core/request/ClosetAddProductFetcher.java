package com.rallavo.imtapp.core.request;

import com.android.volley.Request;
import com.rallavo.imtapp.transport.ImcsClient;
import com.rallavo.imtapp.transport.pojo.Product;

import rx.Observable;
import rx.Subscriber;

/**
 * Posts one product to the closet list URL. The form body holds the closet id and product id, and
 * success also writes the closet cache.
 */
class ClosetAddProductFetcher implements Observable.OnSubscribe<Object> {
    final ShopService service;
    final RequestHolder holder;
    final Product product;

    ClosetAddProductFetcher(ShopService service, RequestHolder holder, Product product) {
        this.service = service;
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void call(final Subscriber<? super Object> observer) {
        final String url = ImcsClient.getClosetListUrl();
        holder.request = new ClosetAddProductRequest(this, Request.Method.POST, url, new ClosetAddProductResponseListener(this, observer), new ClosetAddProductErrorListener(this, observer));

        ImcsClient.getInstance().getRequestQueue().add(holder.request);
    }
}
