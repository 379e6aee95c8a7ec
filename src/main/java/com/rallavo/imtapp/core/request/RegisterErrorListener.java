package com.rallavo.imtapp.core.request;

import a.j;

import com.a.a.s;
import com.a.a.y;

class RegisterErrorListener implements s {
    final RegisterOnSubscribe owner;
    final j emitter;

    RegisterErrorListener(RegisterOnSubscribe owner, j emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void a(y error) {
        // Not logged; the error is passed on only while emitter.c() is false.
        if (!emitter.c())
            emitter.a(error);
    }
}
