/*
 * Swipe-to-refresh callback that restarts the fragment's list at page 1 through refresh, the same
 * path the menu refresh item takes.
 */
package com.rallavo.imtapp.list;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseListFragment fragment;

    RefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}
