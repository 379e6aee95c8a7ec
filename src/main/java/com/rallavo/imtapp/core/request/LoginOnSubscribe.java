package com.rallavo.imtapp.core.request;

import rx.Observable;
import rx.Subscriber;

import com.android.volley.Request;
import com.rallavo.imtapp.transport.ImcsClient;
import com.rallavo.imtapp.transport.pojo.LoginResult;

class LoginOnSubscribe implements Observable.OnSubscribe<LoginResult> {

    final ShopService repository;
    final RequestHolder holder;
    final String password, userName;

    /**
     * The argument order is password before userName, the reverse of ShopService.login's
     * parameter order.
     */
    LoginOnSubscribe(ShopService repository, RequestHolder holder, String password, String userName) {
        this.repository = repository;
        this.holder = holder;
        this.password = password;
        this.userName = userName;
    }

    @Override
    public void call(final Subscriber<? super LoginResult> emitter) {
        final String url = ImcsClient.getLoginUrl();
        // POST and a fresh request on each call; the holder keeps only the latest.
        holder.request = new LoginRequest(this, Request.Method.POST, url,
                new LoginResponseListener(this, emitter),
                new LoginErrorListener(this, emitter)
        );

        ImcsClient.getInstance().getRequestQueue().add(holder.request);
    }
}
