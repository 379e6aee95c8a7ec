package com.rallavo.imtapp.core.request;

import a.j;

import com.a.a.t;
import com.rallavo.imtapp.transport.pojo.RegisterResult;

class RegisterResponseListener implements t<String> {

    final RegisterOnSubscribe owner;
    final j emitter;

    RegisterResponseListener(RegisterOnSubscribe owner, j emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void a(String response) {
        // Unlike most listeners here, nothing is logged; the result is parsed as RegisterResult
        // and emitted without being saved.
        if (!emitter.c()) {
            com.b.a.j gson = new com.b.a.j();
            RegisterResult registerResult = gson.a(response, RegisterResult.class);
            emitter.a(registerResult);
            emitter.a();
        }
    }
}
