package com.rallavo.imtapp.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.rallavo.imtapp.dao.ModelHistory;

class PagerUseModelClickListener implements View.OnClickListener {

    final ModelHistoryPagerFragment fragment;
    final ViewPager pager;

    PagerUseModelClickListener(ModelHistoryPagerFragment fragState, ViewPager p) {
        this.fragment = fragState;
        this.pager = p;
    }

    @Override
    public void onClick(View view) {
        // getCount() is the item count. The check skips the callback when the list is empty or the index
        // is out of range.
        if (pager.getCurrentItem() >= 0 && pager.getCurrentItem() < fragment.pagerAdapter.getCount()) {
            ModelHistory modelHistory = (ModelHistory) fragment.pagerAdapter.getItem(pager.getCurrentItem());
            fragment.listener.onModelSelected(modelHistory.getImageUrl());
        }
    }
}
