package com.rallavo.imtapp.core.request;

import a.c_2;
import a.j;

class LoginRequiredOnSubscribe implements c_2 {
    final ShopService repository;

    LoginRequiredOnSubscribe(ShopService repository) {
        this.repository = repository;
    }

    /**
     * Never builds a request; it only passes a RequestException with a fixed message.
     */
    public void a(j emitter) {
        if (!emitter.c())
            emitter.a(new RequestException("请先登录"));
    }

    @Override
    public void a(Object subscriber) {
        a((j) subscriber);
    }
}
