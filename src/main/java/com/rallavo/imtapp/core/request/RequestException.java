package com.rallavo.imtapp.core.request;

/**
 * Checked exception with only a message; LoginRequiredOnSubscribe passes one to its emitter.
 */
public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
