package com.rallavo.imtapp.core.data;

import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;

/**
 * The view holder of product items in the home list.
 */
class ProductItemViewHolder {

    /**
     * Fields are looked up once, when a home list row is inflated, and reused for each rebind.
     */
    DynamicHeightImageView image; // uses custom view
    TextView title;
    TextView price;

    /* this reference is not strictly necessary */
    final ProductItem item;

    ProductItemViewHolder(ProductItem item) {
        this.item = item;
    }
}
