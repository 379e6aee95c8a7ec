package com.rallavo.imtapp.core.request;

import android.util.Log;

import a.j;

import com.a.a.s;
import com.a.a.y;

class ClosetPageErrorListener implements s {
    final j emitter;
    final ClosetPageOnSubscribe owner;

    ClosetPageErrorListener(ClosetPageOnSubscribe owner, j emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void a(y error) {
        // Logged every time; the emitter gets the error only while emitter.c() is false.
        Log.d(ShopService.TAG, "onErrorResponse: " + error);
        if (!emitter.c())
            emitter.a(error);
    }
}
