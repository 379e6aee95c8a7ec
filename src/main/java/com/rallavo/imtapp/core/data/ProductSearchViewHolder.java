/*
 * Holds the child views of one inflated product search row so that a recycled row skips
 * findViewById.
 */
package com.rallavo.imtapp.core.data;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class ProductSearchViewHolder {
    
    ImageView image;
    TextView title;
    TextView price;
    /**
     * In the delete variant, its Integer tag carries the row position for the shared listener.
     */
    ImageButton deleteButton;
    
    /* this reference is not strictly necessary */
    final ProductItem item;
    
    ProductSearchViewHolder(ProductItem item) {
        this.item = item;
    }
}
