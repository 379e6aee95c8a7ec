package com.rallavo.imtapp.core.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ClosetAddProductRequest extends StringRequest {
    final ClosetAddProductFetcher fetcher;

    ClosetAddProductRequest(ClosetAddProductFetcher fetcher, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fetcher = fetcher;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The token is read when the headers are built, not when the fetcher was created.
        headers.put("Authorization", this.fetcher.service.getLoginResult().getToken());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("id", this.fetcher.service.getLoginResult().getClosetId());
        params.put("productId", this.fetcher.product.getProductId());
        return params;
    }
}
