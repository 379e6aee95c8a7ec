/*
 * Called by the footer when the user taps to load more.
 */
package com.rallavo.imtapp.ui.loadmore;

public interface LoadMoreListener {

    void onLoadMore();

}
