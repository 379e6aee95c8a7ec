/*
 * Footer callback that requests the next page through the fragment, by the same path that reaching
 * the list end uses.
 */
package com.rallavo.imtapp.list;

class FooterLoadMoreListener implements com.rallavo.imtapp.ui.loadmore.LoadMoreListener {
    final BaseListFragment fragment;

    FooterLoadMoreListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadNextPage();
    }
}
