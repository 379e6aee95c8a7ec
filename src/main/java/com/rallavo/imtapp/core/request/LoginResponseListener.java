package com.rallavo.imtapp.core.request;

import android.util.Log;

import a.j;

import com.a.a.t;
import com.rallavo.imtapp.transport.pojo.LoginResult;

class LoginResponseListener implements t<String> {
    final LoginOnSubscribe owner;
    final j emitter;

    LoginResponseListener(LoginOnSubscribe owner, j emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void a(String response) {
        // the response carries the auth token, so it is not logged
        Log.d(ShopService.TAG, "onResponse");
        if (!emitter.c()) {
            com.b.a.j gson = new com.b.a.j();
            LoginResult loginResult = gson.a(response, LoginResult.class);
            // The request's password is set on the result before saveLoginResult, so the saved
            // result carries it. Saving happens before the item is emitted.
            loginResult.setPassword(owner.password);
            owner.repository.saveLoginResult(loginResult);
            emitter.a(loginResult);
            emitter.a();
        }
    }
}
