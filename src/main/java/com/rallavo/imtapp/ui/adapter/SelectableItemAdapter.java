/*
 * Keeps the filtered adapter's row flow, but each entry builds its row through
 * getSearchViewWithDelete, which also receives the filter and the selectable flag.
 */
package com.rallavo.imtapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.data.BasicItem;

public class SelectableItemAdapter extends FilteredItemAdapter {
    /**
     * 是否可以选择
     */
    protected boolean selectable = false;

    /**
     * Read only in getView, so rows already on screen keep the old state until the list redraws.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public View getView(int i, View v, ViewGroup vg) {
        BasicItem dp = items.get(i);
        if (v == null) {
            v = dp.getSearchViewWithDelete(i, v, vg, filter, selectable);
            v.setOnClickListener(itemClickListener);
        } else {
            dp.getSearchViewWithDelete(i, v, vg, filter, selectable);
        }
        v.setTag(R.id.list_item, i);
        return v;
    }
}
