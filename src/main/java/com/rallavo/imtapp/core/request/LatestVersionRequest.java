package com.rallavo.imtapp.core.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class LatestVersionRequest extends StringRequest {
    final LatestVersionFetcher fetcher;
    LatestVersionRequest(LatestVersionFetcher fetcher, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.fetcher = fetcher;
    }
    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        Map<String, String> headers;
        // Logged-out callers still send the request. They fall back to the parent headers, with no
        // token added here.
        if (fetcher.service.isLoggedIn()) {
            headers = new HashMap<>();
            headers.put("Authorization", this.fetcher.service.getLoginResult().getToken());
        } else {
            headers = super.getHeaders();
        }

        return headers;
    }
}
