package com.rallavo.imtapp.core.request;

import com.android.volley.Request;
import com.rallavo.imtapp.transport.ImcsClient;

import rx.Observable;
import rx.Subscriber;

class ClosetRemoveProductFetcher implements Observable.OnSubscribe<Object> {
    final ShopService service;
    final RequestHolder holder;
    final String productId;

    ClosetRemoveProductFetcher(ShopService service, RequestHolder holder, String productId) {
        this.service = service;
        this.holder = holder;
        this.productId = productId;
    }

    @Override
    public void call(final Subscriber<? super Object> observer) {
        // Posts the product id to the closet item delete URL built from the closet id. On success,
        // the response listener removes that id from the cached closet.
        final String url = ImcsClient.getClosetItemDeleteUrl(service.getLoginResult().getClosetId());
        holder.request = new ClosetRemoveProductRequest(this, Request.Method.POST, url, new ClosetRemoveProductResponseListener(this, observer), new ClosetRemoveProductErrorListener(this, observer));

        ImcsClient.getInstance().getRequestQueue().add(holder.request);
    }
}
