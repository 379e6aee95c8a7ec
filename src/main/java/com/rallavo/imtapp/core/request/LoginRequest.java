package com.rallavo.imtapp.core.request;

import com.a.a.a.o;
import com.a.a.s;
import com.a.a.t;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends o {

    final LoginOnSubscribe owner;

    LoginRequest(LoginOnSubscribe owner, int method, String url, t<String> listener, s errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> m() {
        Map<String, String> params = new HashMap<>();
        params.put("userName", owner.userName);
        params.put("password", owner.password);
        return params;
    }
}
