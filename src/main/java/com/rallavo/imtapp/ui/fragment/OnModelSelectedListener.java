/*
 * Callback that is given the chosen model's image location as a string.
 */
package com.rallavo.imtapp.ui.fragment;

public interface OnModelSelectedListener {

    public void onModelSelected(String filename);
}
