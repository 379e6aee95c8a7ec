package com.rallavo.imtapp.core.request;

import android.util.Log;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rallavo.imtapp.transport.pojo.Model;

import rx.Subscriber;

class ModelPropertyResponseListener implements Response.Listener<String> {
    final ModelPropertyFetcher fetcher;
    final Subscriber observer;

    ModelPropertyResponseListener(ModelPropertyFetcher fetcher, Subscriber observer) {
        this.fetcher = fetcher;
        this.observer = observer;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ShopService.TAG, "onResponse: " + response);

        if (observer.isUnsubscribed()) return;

        // Parsing happens only after the isUnsubscribed() check, so nothing is parsed when that check is true.
        Gson gson = new Gson();
        Model model = ShopService.parseOrNull(gson, response, Model.class);
        // An empty or malformed body reaches the subscriber as Volley's ParseError, as the error
        // listener passes Volley's errors on.
        if (model == null) {
            observer.onError(new ParseError());
            return;
        }

        observer.onNext(model);
        observer.onCompleted();
    }
}
