/*
 * Inflates the product discovery layout and adds no behaviour of its own; every view comes from
 * that layout.
 */
package com.rallavo.imtapp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallavo.imtapp.R;

public class ProductDiscoverFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_product_discover, container, false);
    }
}
