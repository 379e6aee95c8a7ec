/*
 * Reruns the product search with the fragment's current query when the spinner selects a sort key
 * different from fragment.sortType. Spinners also report their initial selection, and that
 * callback starts no search when sortType already holds that key.
 */
package com.rallavo.imtapp.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ProductSearchSpinnerListener implements AdapterView.OnItemSelectedListener {

    final ProductSearchFragment fragment;

    ProductSearchSpinnerListener(ProductSearchFragment f) {
        this.fragment = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        Log.d(ProductSearchFragment.TAG, "onItemSelected");
        // SORT_KEYS needs an entry for every spinner position, in the same order as SORT_NAMES.
        String newSort = ProductSearchFragment.SORT_KEYS[position];

        // do search only if sort field changed
        if (!newSort.equals(fragment.sortType)) {
            fragment.sortType = newSort;
            fragment.doSearch(fragment.query);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        Log.d(ProductSearchFragment.TAG, "onNothingSelected");
    }
}
