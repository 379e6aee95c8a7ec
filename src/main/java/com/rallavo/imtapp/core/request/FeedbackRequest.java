package com.rallavo.imtapp.core.request;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

class FeedbackRequest extends StringRequest {
    final FeedbackOnSubscribe owner;

    FeedbackRequest(FeedbackOnSubscribe owner, int method, String url, Listener<String> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    /**
     * Reads contact and content from the owner when getParams() runs; no Authorization header is set for
     * this request.
     */
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("contact", owner.contact);
        params.put("content", owner.content);
        return params;
    }
}
