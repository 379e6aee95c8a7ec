package com.rallavo.imtapp.core.request;

import rx.Observable;
import rx.Subscriber;

import com.android.volley.Request;
import com.rallavo.imtapp.transport.ImcsClient;

import java.util.ArrayList;

/**
 * items is a raw ArrayList; SendAdjustCountRequest serializes it into the single "items"
 * parameter.
 */
class SendAdjustCountOnSubscribe implements Observable.OnSubscribe<Object> {
    final ShopService repository;
    final RequestHolder holder;
    final ArrayList items;

    SendAdjustCountOnSubscribe(ShopService repository, RequestHolder holder, ArrayList items) {
        this.repository = repository;
        this.holder = holder;
        this.items = items;
    }

    @Override
    public void call(Subscriber<? super Object> emitter) {
        // POST and a fresh request on each call; the holder keeps only the latest.
        final String url = ImcsClient.getAdjustCountUrl();
        holder.request = new SendAdjustCountRequest(this, Request.Method.POST, url,
                new SendAdjustCountResponseListener(this, emitter),
                new SendAdjustCountErrorListener(this, emitter)
        );

        ImcsClient.getInstance().getRequestQueue().add(holder.request);
    }

}
