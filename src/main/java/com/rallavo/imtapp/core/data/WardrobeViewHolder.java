/*
 * Holds the child views of one wardrobe row so that recycling skips findViewById.
 */
package com.rallavo.imtapp.core.data;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class WardrobeViewHolder {
    
    ImageView image;
    TextView title;
    TextView price;
    /**
     * Tagged with the Product that opens the detail screen.
     */
    Button buyButton;
    
    /* this reference is not strictly necessary */
    final ProductItem item;
    
    WardrobeViewHolder(ProductItem item) {
        this.item = item;
    }
}
