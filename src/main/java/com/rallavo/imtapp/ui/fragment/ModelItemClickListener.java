/*
 * Records the tapped grid position on ModelHistoryFragment for the use button to read later;
 * nothing is shown or selected here.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class ModelItemClickListener implements AdapterView.OnItemClickListener {
    final ModelHistoryFragment fragment;

    ModelItemClickListener(ModelHistoryFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedPosition = position;
    }
}
