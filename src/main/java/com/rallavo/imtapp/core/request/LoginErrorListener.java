package com.rallavo.imtapp.core.request;

import android.util.Log;

import a.j;

import com.a.a.s;
import com.a.a.y;

class LoginErrorListener implements s {
    final j emitter;
    final LoginOnSubscribe owner;

    LoginErrorListener(LoginOnSubscribe owner, j emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void a(y error) {
        // Logged always; the emitter gets the error only while emitter.c() is false.
        Log.d(ShopService.TAG, "onErrorResponse: " + error);
        if (!emitter.c())
            emitter.a(error);
    }
}
