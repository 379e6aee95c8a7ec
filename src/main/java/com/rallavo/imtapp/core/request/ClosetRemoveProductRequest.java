package com.rallavo.imtapp.core.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ClosetRemoveProductRequest extends StringRequest {
    final ClosetRemoveProductFetcher fetcher;

    ClosetRemoveProductRequest(ClosetRemoveProductFetcher fetcher, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fetcher = fetcher;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", this.fetcher.service.getLoginResult().getToken());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("productId", this.fetcher.productId);
        return params;
    }
}
