package com.rallavo.imtapp.core.request;

import rx.Observable;
import rx.Subscriber;

class LoginRequiredOnSubscribe implements Observable.OnSubscribe {
    final ShopService repository;

    LoginRequiredOnSubscribe(ShopService repository) {
        this.repository = repository;
    }

    /**
     * Never builds a request; it only passes a RequestException with a fixed message.
     */
    public void call(Subscriber emitter) {
        if (!emitter.isUnsubscribed())
            emitter.onError(new RequestException("请先登录"));
    }

    @Override
    public void call(Object subscriber) {
        call((Subscriber) subscriber);
    }
}
