/*
 * Supplies the sort spinner's rows from SORT_NAMES, with row ids equal to positions. Row positions
 * line up with SORT_KEYS, which ProductSearchSpinnerListener indexes by the same position.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallavo.imtapp.R;

class ProductSearchSpinnerAdapter extends BaseAdapter {

    final ProductSearchFragment fragment;

    ProductSearchSpinnerAdapter(ProductSearchFragment f) {
        this.fragment = f;
    }

    @Override
    public int getCount() {
        return ProductSearchFragment.SORT_NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return ProductSearchFragment.SORT_NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused; otherwise view_spinner_item is inflated. The layout's root
        // must be a TextView, or the cast below throws ClassCastException.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.view_spinner_item, parent, false);
        }

        TextView textView = (TextView) view;
        textView.setText(ProductSearchFragment.SORT_NAMES[position]);

        return view;
    }
}
