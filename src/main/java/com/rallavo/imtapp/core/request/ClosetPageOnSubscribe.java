package com.rallavo.imtapp.core.request;

import a.c_2;
import a.j;

import com.rallavo.imtapp.core.data.BasicItem;
import com.rallavo.imtapp.transport.ImcsClient;

import java.util.ArrayList;

class ClosetPageOnSubscribe implements c_2<ArrayList<BasicItem>> {

    final ShopService repository;
    final int cacheType, page;
    final RequestHolder holder;

    ClosetPageOnSubscribe(ShopService repository, int cacheType, int page, RequestHolder holder) {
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
    public void a(j<? super ArrayList<BasicItem>> emitter) {
        String url = ImcsClient.getInstance().getProductsUrl2(cacheType, page);
        holder.request = new ClosetPageRequest(this, url,
                new ClosetPageResponseListener(this, emitter), new ClosetPageErrorListener(this, emitter)
        );
        ImcsClient.getInstance().getRequestQueue().a(holder.request);
    }
}
