package com.rallavo.imtapp.core.request;

import com.a.a.a.o;
import com.a.a.s;
import com.a.a.t;

import java.util.HashMap;
import java.util.Map;

class ClosetPageRequest extends o {
    final ClosetPageOnSubscribe owner;

    ClosetPageRequest(ClosetPageOnSubscribe owner, String url, t<String> listener, s errorListener) {
        super(url, listener, errorListener);
        this.owner = owner;
    }

    /**
     * Same header rule as AuthorizedRequest: a fresh map with only the Authorization token when
     * logged in, otherwise the superclass headers.
     */
    @Override
    public Map<String, String> h() {
        if (owner.repository.isLoggedIn()) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", owner.repository.getLoginResult().getToken());
            return headers;
        } else {
            return super.h();
        }
    }
}
