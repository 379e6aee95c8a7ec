package com.rallavo.imtapp.list;

import android.support.v4.widget.bl;

/**
 * A swipe gesture reloads from page 1 through refresh().
 */
class RefreshListener implements bl {
    final BaseListFragment fragment;

    RefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.refresh();
    }
}
