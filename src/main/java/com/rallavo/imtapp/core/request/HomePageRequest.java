package com.rallavo.imtapp.core.request;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import com.android.volley.AuthFailureError;

import java.util.HashMap;
import java.util.Map;

class HomePageRequest extends StringRequest {
    final HomePageOnSubscribe owner;

    HomePageRequest(HomePageOnSubscribe owner, String url, Listener<String> listener, ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.owner = owner;
    }

    /**
     * Same header rule as AuthorizedRequest: a fresh map with only the Authorization token when
     * logged in, otherwise the superclass headers.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (owner.repository.isLoggedIn()) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", owner.repository.getLoginResult().getToken());
            return headers;
        } else {
            return super.getHeaders();
        }
    }
}
