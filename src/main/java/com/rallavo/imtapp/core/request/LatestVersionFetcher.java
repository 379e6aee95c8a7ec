package com.rallavo.imtapp.core.request;

import com.rallavo.imtapp.transport.ImcsClient;
import com.rallavo.imtapp.transport.pojo.LatestVersionInfo;

import rx.Observable;
import rx.Subscriber;

/**
 * The fields receive, in order, the versionName and versionCode arguments of getLatestVersion,
 * and they are passed to getVersionUrl in that same order.
 */
class LatestVersionFetcher implements Observable.OnSubscribe<LatestVersionInfo> {
    final ShopService service;
    final String versionName;
    final String versionCode;
    final RequestHolder holder;

    LatestVersionFetcher(ShopService service, String versionName, String versionCode, RequestHolder holder) {
        this.service = service;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.holder = holder;
    }

    @Override
    public void call(final Subscriber<? super LatestVersionInfo> observer) {
        String url = ImcsClient.getInstance().getVersionUrl(versionName,versionCode);
        // Built with the URL-only StringRequest constructor, which Volley sends as GET.
        holder.request = new LatestVersionRequest(this, url, new LatestVersionResponseListener(this, observer), new LatestVersionErrorListener(this, observer));

        ImcsClient.getInstance().getRequestQueue().add(holder.request);
    }
}
