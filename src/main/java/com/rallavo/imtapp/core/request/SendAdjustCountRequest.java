package com.rallavo.imtapp.core.request;

import android.util.Log;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

class SendAdjustCountRequest extends StringRequest {
    final SendAdjustCountOnSubscribe owner;

    SendAdjustCountRequest(SendAdjustCountOnSubscribe owner, int method, String url, Listener<String> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        // items is serialized when getParams() runs, so later changes to the owner's list are included;
        // the whole string is logged.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String gsonString = gson.toJson(owner.items);
        Log.d(ShopService.TAG, "sendModelClothAdjustCount gsonString = " + gsonString);
        Map<String, String> params = new HashMap<>();
        params.put("items", gsonString);
        return params;
    }
}
