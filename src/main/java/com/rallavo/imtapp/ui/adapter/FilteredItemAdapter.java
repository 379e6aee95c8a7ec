/*
 * Keeps BasicItemAdapter's row flow, but each entry builds its row through getSearchView with the
 * current filter string.
 */
package com.rallavo.imtapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.data.BasicItem;

public class FilteredItemAdapter extends BasicItemAdapter {
    String filter;

    /**
     * Only stores the filter; rows already shown keep the old one until the list redraws.
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    public View getView(int i, View v, ViewGroup vg) {
        BasicItem dp = items.get(i);
        if (v == null) {
            v = dp.getSearchView(i, v, vg, filter);
            v.setOnClickListener(itemClickListener);
        } else {
            dp.getSearchView(i, v, vg, filter);
        }
        v.setTag(R.id.list_item, i);
        return v;
    }
}
