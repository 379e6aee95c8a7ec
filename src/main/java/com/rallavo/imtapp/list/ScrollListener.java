/*
 * Checks for the end of the list only when scrolling stops, not on every onScroll event, so a
 * fling triggers at most one next-page load once it settles.
 */
package com.rallavo.imtapp.list;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
    final BaseListFragment fragment;

    ScrollListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            fragment.loadMoreIfAtEnd();
        }
    }
}
