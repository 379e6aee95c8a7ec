package com.rallavo.imtapp.core.request;

import rx.Observable;
import rx.Subscriber;

import com.rallavo.imtapp.core.data.BasicItem;
import com.rallavo.imtapp.transport.ImcsClient;

import java.util.ArrayList;

class HomePageOnSubscribe implements Observable.OnSubscribe<ArrayList<BasicItem>> {

    final ShopService repository;
    final int cacheType, page;
    final RequestHolder holder;

    HomePageOnSubscribe(ShopService repository, int cacheType, int page, RequestHolder holder) {
        this.repository = repository;
        this.cacheType = cacheType;
        this.page = page;
        this.holder = holder;
    }

    /**
     * Every call builds and queues a new request from cacheType and page, and holder.request is
     * overwritten with it. RequestHolder.cancel therefore reaches only the latest request.
     */
    @Override
    public void call(Subscriber<? super ArrayList<BasicItem>> emitter) {
        String url = ImcsClient.getInstance().getProductsUrl(cacheType, page);
        holder.request = new HomePageRequest(this, url,
                new HomePageResponseListener(this, emitter), new HomePageErrorListener(this, emitter)
        );
        ImcsClient.getInstance().getRequestQueue().add(holder.request);
    }
}
