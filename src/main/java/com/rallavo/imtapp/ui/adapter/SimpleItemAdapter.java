/*
 * Draws each entry through getWardrobeView and attaches no click listener of its own, so tapping a
 * row doesn't go through ItemClickListener.
 */
package com.rallavo.imtapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.data.BasicItem;

public class SimpleItemAdapter extends BasicItemAdapter {
    @Override
    public View getView(int i, View v, ViewGroup vg) {
        BasicItem dp = items.get(i);
        if (v == null) {
            v = dp.getWardrobeView(i, v, vg);
        } else {
            dp.getWardrobeView(i, v, vg);
        }
        v.setTag(R.id.list_item, i);
        return v;
    }
}
