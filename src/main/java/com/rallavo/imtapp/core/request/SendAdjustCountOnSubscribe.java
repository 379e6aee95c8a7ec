package com.rallavo.imtapp.core.request;

import a.c_2;
import a.j;

import com.rallavo.imtapp.transport.ImcsClient;

import java.util.ArrayList;

/**
 * items is a raw ArrayList; SendAdjustCountRequest serializes it into the single "items"
 * parameter.
 */
class SendAdjustCountOnSubscribe implements c_2<Object> {
    final ShopService repository;
    final RequestHolder holder;
    final ArrayList items;

    SendAdjustCountOnSubscribe(ShopService repository, RequestHolder holder, ArrayList items) {
        this.repository = repository;
        this.holder = holder;
        this.items = items;
    }

    @Override
    public void a(j<? super Object> emitter) {
        // Method 1 and a fresh request on each call; the holder keeps only the latest.
        final String url = ImcsClient.getAdjustCountUrl();
        holder.request = new SendAdjustCountRequest(this, 1, url,
                new SendAdjustCountResponseListener(this, emitter),
                new SendAdjustCountErrorListener(this, emitter)
        );

        ImcsClient.getInstance().getRequestQueue().a(holder.request);
    }

}
