package com.rallavo.imtapp.core.request;

import android.util.Log;

import a.j;

import com.a.a.t;

class ParsedResponseListener implements t<String> {

    final BasicItemListFetcher service;
    final j emitter;

    ParsedResponseListener(BasicItemListFetcher service, j emitter) {

        this.service = service;
        this.emitter = emitter;
    }

    @Override
    public void a(String response) {
        Log.d(ShopService.TAG, "onResponse: " + response);
        // Both emitter calls are skipped while emitter.c() is true; the response is still logged.
        if (!emitter.c()) {
            emitter.a(service.provider.parseProducts(response));
            emitter.a();
        }
    }
}
