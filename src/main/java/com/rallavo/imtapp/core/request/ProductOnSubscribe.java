package com.rallavo.imtapp.core.request;

import rx.Observable;
import rx.Subscriber;

import com.rallavo.imtapp.transport.ImcsClient;
import com.rallavo.imtapp.transport.pojo.Product;

class ProductOnSubscribe implements Observable.OnSubscribe<Product> {

    final String productId;
    final ShopService repository;
    final RequestHolder holder;

    ProductOnSubscribe(final ShopService repository, final String productId, final RequestHolder holder) {
        this.repository = repository;
        this.productId = productId;
        this.holder = holder;
    }

    @Override
    public void call(final Subscriber<? super Product> emitter) {
        // The URL is built from productId when the subscription runs, not at construction.
        final String url = ImcsClient.getInstance().getProductUrl(productId);

        // A new request replaces holder.request on each call, so cancel reaches only the latest.
        holder.request = new ProductRequest(this, url,
                new ProductResponseListener(this, emitter), new ProductErrorListener(this, emitter));
        ImcsClient.getInstance().getRequestQueue().add(holder.request);
    }
}
