package com.rallavo.imtapp.core.request;

import com.a.a.a.o;
import com.a.a.s;
import com.a.a.t;

import java.util.HashMap;
import java.util.Map;

class RegisterRequest extends o {

    final RegisterOnSubscribe owner;

    RegisterRequest(RegisterOnSubscribe owner, int method, String url, t<String> listener, s errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    /**
     * The key "emailaddr" differs from the field name emailAddress. HashMap accepts null values,
     * so null fields are still put into the map.
     */
    protected Map<String, String> m() {
        Map<String, String> params = new HashMap<>();
        params.put("userName", owner.userName);
        params.put("password", owner.password);
        params.put("emailaddr", owner.emailAddress);
        params.put("mobile", owner.mobile);
        return params;
    }
}
