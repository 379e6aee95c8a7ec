/*
 * Row click handler shared by BasicItemAdapter and its subclasses; it opens the detail screen for
 * the clicked product.
 */
package com.rallavo.imtapp.ui.adapter;

import android.util.Log;
import android.view.View;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.data.ProductItem;

class ItemClickListener implements View.OnClickListener {

    final BasicItemAdapter adapter;

    ItemClickListener(BasicItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Reads the position that getView stored under R.id.list_item; the ProductItem cast below
        // requires that row to be a product entry.
        int position = (Integer) v.getTag(R.id.list_item);
        Log.d(BasicItemAdapter.TAG, "======i: " + position);
        adapter.openProductDetail(v,  (ProductItem) adapter.getItem(position));
    }
}
