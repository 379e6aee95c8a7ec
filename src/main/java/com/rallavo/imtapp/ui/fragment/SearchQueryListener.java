/*
 * Callback taking one query string to apply.
 */
package com.rallavo.imtapp.ui.fragment;

public interface SearchQueryListener {
    public void applyQuery(String query);
}
