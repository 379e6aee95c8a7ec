package com.rallavo.imtapp.core.request;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends StringRequest {

    final LoginOnSubscribe owner;

    LoginRequest(LoginOnSubscribe owner, int method, String url, Listener<String> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("userName", owner.userName);
        params.put("password", owner.password);
        return params;
    }
}
