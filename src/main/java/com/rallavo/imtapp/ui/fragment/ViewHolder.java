package com.rallavo.imtapp.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

class ViewHolder {
    ImageView image;
    ImageButton button;
    View container;

    /**
     * imagePath starts as an empty string, never null.
     */
    String imagePath = "";
}
