/*
 * Host activity callback that fires after the pager deletes a model.
 */
package com.rallavo.imtapp.ui.fragment;

public interface OnModelDeletedListener {
    public void onModelDeleted();
}
