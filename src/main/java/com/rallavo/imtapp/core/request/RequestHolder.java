package com.rallavo.imtapp.core.request;

/**
 * Fields are package-private; each OnSubscribe class sets request when it runs.
 */
public class RequestHolder<T> {
    com.android.volley.toolbox.StringRequest request;
    rx.Observable<T> emitter;

    /**
     * Does nothing if no request has been built yet.
     */
    public void cancel() {
        if (request != null)
            request.cancel();
    }

    public rx.Observable<T> getEmitter() {
        return emitter;
    }
}
