package com.rallavo.imtapp.core.request;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import com.android.volley.AuthFailureError;

import java.util.HashMap;
import java.util.Map;

class AuthorizedRequest extends StringRequest {

    final BasicItemListFetcher service;

    AuthorizedRequest(BasicItemListFetcher service, String url, Listener<String> successListener, ErrorListener errorListener) {
        super(url, successListener, errorListener);
        this.service = service;
    }

    /**
     * When logged in, this returns a new map holding only the raw token, with no scheme prefix; it
     * does not add to super.getHeaders(). Otherwise the superclass headers are kept.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (service.provider.isLoggedIn()) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", service.provider.getLoginResult().getToken());
            return headers;
        } else {
            return super.getHeaders();
        }
    }
}
