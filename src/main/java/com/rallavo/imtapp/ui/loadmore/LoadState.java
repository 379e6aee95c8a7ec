/*
 * The four states LoadMoreFooterView can show.
 */
package com.rallavo.imtapp.ui.loadmore;

public enum LoadState {
    LOADING, CLICK_TO_LOAD, NO_MORE_DATA, HIDE
}
