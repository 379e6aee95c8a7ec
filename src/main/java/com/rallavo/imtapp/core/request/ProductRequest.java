package com.rallavo.imtapp.core.request;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import com.android.volley.AuthFailureError;

import java.util.HashMap;
import java.util.Map;

class ProductRequest extends StringRequest {

    final ProductOnSubscribe owner;

    ProductRequest(ProductOnSubscribe owner, String url, Listener<String> listener, ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.owner = owner;
    }

    /**
     * A fresh header map holding only the token when logged in; it does not include the superclass
     * headers.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (owner.repository.isLoggedIn()) {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", owner.repository.getLoginResult().getToken());
            return headers;
        } else {
            return super.getHeaders();
        }
    }
}
