/*
 * Fills the list with the first-page result only while the adapter is still empty, so it never
 * overwrites items already loaded, then updates the footer from the item count. Errors and
 * completion are ignored.
 */
package com.rallavo.imtapp.list;

import com.rallavo.imtapp.core.data.BasicItem;

import java.util.ArrayList;

class FirstPageCallback extends rx.Subscriber {
    final BaseListFragment fragment;

    FirstPageCallback(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object t) {
        populateAdapter((ArrayList) t);
    }

    public void populateAdapter(ArrayList<BasicItem> items) {
        if (fragment.adapter.getCount() == 0) {
            fragment.adapter.setItems(items);
            fragment.updateLoadMoreState(items.size());
        }
    }
}
