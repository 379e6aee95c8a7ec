package com.rallavo.imtapp.core.request;

import com.a.a.a.o;
import com.a.a.s;
import com.a.a.t;

import java.util.HashMap;
import java.util.Map;

class FeedbackRequest extends o {
    final FeedbackOnSubscribe owner;

    FeedbackRequest(FeedbackOnSubscribe owner, int method, String url, t<String> listener, s errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    /**
     * Reads contact and content from the owner when m() runs; no Authorization header is set for
     * this request.
     */
    protected Map<String, String> m() {
        Map<String, String> params = new HashMap<>();
        params.put("contact", owner.contact);
        params.put("content", owner.content);
        return params;
    }
}
