package com.rallavo.imtapp.core.request;

import rx.Observable;
import rx.Subscriber;

import com.android.volley.Request;
import com.rallavo.imtapp.transport.ImcsClient;
import com.rallavo.imtapp.transport.pojo.RegisterResult;

class RegisterOnSubscribe implements Observable.OnSubscribe<RegisterResult> {

    final ShopService repository;
    final RequestHolder holder;
    /**
     * All four values are fixed at construction and read later by RegisterRequest.getParams().
     */
    final String userName, password, emailAddress, mobile;

    RegisterOnSubscribe(ShopService repository, RequestHolder holder, String userName, String password, String emailAddress, String mobile) {
        this.repository = repository;
        this.holder = holder;
        this.userName = userName;
        this.password = password;
        this.emailAddress = emailAddress;
        this.mobile = mobile;
    }

    /**
     * POST and a fresh request on each call; holder.request always holds the latest.
     */
    @Override
    public void call(final Subscriber<? super RegisterResult> emitter) {
        final String url = ImcsClient.getRegisterUrl();
        holder.request = new RegisterRequest(this, Request.Method.POST, url,
                new RegisterResponseListener(this, emitter), new RegisterErrorListener(this, emitter)
        );

        ImcsClient.getInstance().getRequestQueue().add(holder.request);
    }
}
