package com.rallavo.imtapp.core.request;

import com.android.volley.Request;
import com.rallavo.imtapp.core.data.BasicItem;
import com.rallavo.imtapp.transport.ImcsClient;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;

/**
 * Queues one closet page request. Offset 1 is the only page the response listener writes to the
 * closet cache.
 */
class ClosetListFetcher implements Observable.OnSubscribe<ArrayList<BasicItem>> {
    final ShopService service;
    final int offset, limit;
    final RequestHolder holder;

    ClosetListFetcher(ShopService service, int offset, int limit, RequestHolder holder) {
        this.service = service;
        this.offset = offset;
        this.limit = limit;
        this.holder = holder;
    }

    @Override
    public void call(final Subscriber<? super ArrayList<BasicItem>> observer) {
        final String url = ImcsClient.getClosetUrl(service.getLoginResult().getClosetId(), offset, limit);

        // Kept on the holder so the caller can reach the queued request. The closet id above is
        // read at subscription time.
        holder.request = new ClosetListRequest(this, Request.Method.GET, url, new ClosetListResponseListener(this, observer), new ClosetListErrorListener(this, observer));

        ImcsClient.getInstance().getRequestQueue().add(holder.request);
    }
}
