package com.rallavo.imtapp.core.request;

import android.util.Log;

import com.a.a.a.o;
import com.a.a.s;
import com.a.a.t;

import java.util.HashMap;
import java.util.Map;

class SendAdjustCountRequest extends o {
    final SendAdjustCountOnSubscribe owner;

    SendAdjustCountRequest(SendAdjustCountOnSubscribe owner, int method, String url, t<String> listener, s errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> m() {
        // items is serialized when m() runs, so later changes to the owner's list are included;
        // the whole string is logged.
        com.b.a.j gson = new com.b.a.j();
        String gsonString = gson.a(owner.items);
        Log.d(ShopService.TAG, "sendModelClothAdjustCount gsonString = " + gsonString);
        Map<String, String> params = new HashMap<>();
        params.put("items", gsonString);
        return params;
    }
}
