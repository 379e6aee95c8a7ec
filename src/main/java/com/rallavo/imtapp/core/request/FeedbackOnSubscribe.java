package com.rallavo.imtapp.core.request;

import rx.Observable;
import rx.Subscriber;

import com.android.volley.Request;
import com.rallavo.imtapp.transport.ImcsClient;

class FeedbackOnSubscribe implements Observable.OnSubscribe<Object> {
    final ShopService repository;
    final RequestHolder holder;
    final String contact, content;

    FeedbackOnSubscribe(ShopService repository, RequestHolder holder, String contact, String content) {
        this.repository = repository;
        this.holder = holder;
        this.contact = contact;
        this.content = content;
    }

    /**
     * Builds a fresh request on each call; the holder keeps only the latest.
     */
    @Override
    public void call(Subscriber<? super Object> emitter) {
        final String url = ImcsClient.getFeedbackUrl();
        // POST is passed to the superclass; the body parameters come from FeedbackRequest.getParams().
        holder.request = new FeedbackRequest(this, Request.Method.POST, url,
                new FeedbackResponseListener(this, emitter),
                new FeedbackErrorListener(this, emitter)
        );
        ImcsClient.getInstance().getRequestQueue().add(holder.request);
    }
}
