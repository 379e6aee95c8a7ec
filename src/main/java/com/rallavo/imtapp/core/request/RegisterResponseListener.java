package com.rallavo.imtapp.core.request;

import rx.Subscriber;

import com.android.volley.Response.Listener;
import com.rallavo.imtapp.transport.pojo.RegisterResult;

class RegisterResponseListener implements Listener<String> {

    final RegisterOnSubscribe owner;
    final Subscriber emitter;

    RegisterResponseListener(RegisterOnSubscribe owner, Subscriber emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onResponse(String response) {
        // Unlike most listeners here, nothing is logged; the result is parsed as RegisterResult
        // and emitted without being saved.
        if (!emitter.isUnsubscribed()) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            RegisterResult registerResult = gson.fromJson(response, RegisterResult.class);
            emitter.onNext(registerResult);
            emitter.onCompleted();
        }
    }
}
