package com.rallavo.imtapp.core.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ClosetListRequest extends StringRequest {
    final ClosetListFetcher fetcher;

    ClosetListRequest(ClosetListFetcher fetcher, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fetcher = fetcher;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", fetcher.service.getLoginResult().getToken());
        return headers;
    }
}
