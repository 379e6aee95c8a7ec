package com.rallavo.imtapp.core.request;

import com.a.a.a.o;
import com.a.a.s;
import com.a.a.t;

import java.util.HashMap;
import java.util.Map;

class AuthorizedRequest extends o {

    final BasicItemListFetcher service;

    AuthorizedRequest(BasicItemListFetcher service, String url, t<String> successListener, s errorListener) {
        super(url, successListener, errorListener);
        this.service = service;
    }

    /**
     * When logged in, this returns a new map holding only the raw token, with no scheme prefix; it
     * does not add to super.h(). Otherwise the superclass headers are kept.
     */
    @Override
    public Map<String, String> h() {
        if (service.provider.isLoggedIn()) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", service.provider.getLoginResult().getToken());
            return headers;
        } else {
            return super.h();
        }
    }
}
