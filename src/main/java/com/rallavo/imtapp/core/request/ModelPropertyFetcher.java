package com.rallavo.imtapp.core.request;

import com.rallavo.imtapp.transport.ImcsClient;
import com.rallavo.imtapp.transport.pojo.Model;

import rx.Observable;
import rx.Subscriber;

/**
 * Fetches one model by id. The request goes out with or without a login, and the token is added
 * only when logged in.
 */
class ModelPropertyFetcher implements Observable.OnSubscribe<Model> {
    final ShopService service;
    final String modelId;
    final RequestHolder holder;

    ModelPropertyFetcher(ShopService service, String modelId, RequestHolder holder) {
        this.service = service;
        this.modelId = modelId;
        this.holder = holder;
    }

    @Override
    public void call(final Subscriber<? super Model> observer) {
        String url = ImcsClient.getInstance().getModelUrl(modelId);


        holder.request = new ModelPropertyRequest(this, url, new ModelPropertyResponseListener(this, observer), new ModelPropertyErrorListener(this, observer));

        ImcsClient.getInstance().getRequestQueue().add(holder.request);
    }
}
