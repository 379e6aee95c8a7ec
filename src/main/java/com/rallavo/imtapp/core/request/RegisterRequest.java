package com.rallavo.imtapp.core.request;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

class RegisterRequest extends StringRequest {

    final RegisterOnSubscribe owner;

    RegisterRequest(RegisterOnSubscribe owner, int method, String url, Listener<String> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    /**
     * The key "emailaddr" differs from the field name emailAddress. HashMap accepts null values,
     * so null fields are still put into the map.
     */
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("userName", owner.userName);
        params.put("password", owner.password);
        params.put("emailaddr", owner.emailAddress);
        params.put("mobile", owner.mobile);
        return params;
    }
}
