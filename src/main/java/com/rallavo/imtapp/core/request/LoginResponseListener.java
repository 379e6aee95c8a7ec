package com.rallavo.imtapp.core.request;

import android.util.Log;

import rx.Subscriber;

import com.android.volley.Response.Listener;
import com.rallavo.imtapp.transport.pojo.LoginResult;

class LoginResponseListener implements Listener<String> {
    final LoginOnSubscribe owner;
    final Subscriber emitter;

    LoginResponseListener(LoginOnSubscribe owner, Subscriber emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onResponse(String response) {
        // the response carries the auth token, so it is not logged
        Log.d(ShopService.TAG, "onResponse");
        if (!emitter.isUnsubscribed()) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            LoginResult loginResult = ShopService.parseOrNull(gson, response, LoginResult.class);
            // An empty or malformed body reaches the subscriber as Volley's ParseError, as the
            // error listener passes Volley's errors on.
            if (loginResult == null) {
                emitter.onError(new com.android.volley.ParseError());
                return;
            }
            // The request's password is set on the result before saveLoginResult, so the saved
            // result carries it. Saving happens before the item is emitted.
            loginResult.setPassword(owner.password);
            owner.repository.onLoginSuccess(loginResult);
            emitter.onNext(loginResult);
            emitter.onCompleted();
        }
    }
}
