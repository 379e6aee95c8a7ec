package com.rallavo.imtapp.core.cache;

/**
 * Checked exception with only a message; callers must catch or declare it.
 */
public class CacheException extends Exception {
    public CacheException(String message) {
        super(message);
    }
}
