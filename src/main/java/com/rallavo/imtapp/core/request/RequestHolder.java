package com.rallavo.imtapp.core.request;

/**
 * Fields are package-private; each OnSubscribe class sets request when it runs.
 */
public class RequestHolder<T> {
    com.a.a.a.o request;
    a.a_2<T> emitter;

    /**
     * Does nothing if no request has been built yet.
     */
    public void cancel() {
        if (request != null)
            request.f();
    }

    public a.a_2<T> getEmitter() {
        return emitter;
    }
}
