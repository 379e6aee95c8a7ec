package com.rallavo.imtapp.core.request;

import com.a.a.a.o;
import com.a.a.s;
import com.a.a.t;

import java.util.HashMap;
import java.util.Map;

class ProductRequest extends o {

    final ProductOnSubscribe owner;

    ProductRequest(ProductOnSubscribe owner, String url, t<String> listener, s errorListener) {
        super(url, listener, errorListener);
        this.owner = owner;
    }

    /**
     * A fresh header map holding only the token when logged in; it does not include the superclass
     * headers.
     */
    @Override
    public Map<String, String> h() {
        if (owner.repository.isLoggedIn()) {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", owner.repository.getLoginResult().getToken());
            return headers;
        } else {
            return super.h();
        }
    }
}
