/*
 * Caches one grid cell's child views and the image URL last loaded into it.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

class GridViewHolder {

    ImageView image;
    View alphaView;
    ImageButton checkButton;
    String imageUrl = "";
}
