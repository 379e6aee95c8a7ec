/*
 * Deletes the model on the pager's current page from CacheManager, by its image URL. The index is
 * bounds-checked first, so an empty list removes nothing, but deleteListener is notified either
 * way.
 */
package com.rallavo.imtapp.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.rallavo.imtapp.core.cache.CacheManager;
import com.rallavo.imtapp.dao.ModelHistory;

class PagerDeleteModelClickListener implements View.OnClickListener {

    final ModelHistoryPagerFragment fragment;
    final ViewPager pager;

    PagerDeleteModelClickListener(ModelHistoryPagerFragment fragState, ViewPager p) {
        this.fragment = fragState;
        this.pager = p;
    }

    @Override
    public void onClick(View view) {
        if (pager.getCurrentItem() >= 0 && pager.getCurrentItem() < fragment.pagerAdapter.getCount()) {
            CacheManager.removeModelHistory(((ModelHistory)fragment.pagerAdapter.getItem(pager.getCurrentItem())).getImageUrl());
        }
        fragment.deleteListener.onModelDeleted();
    }
}
