/*
 * Records a tapped grid position as the selection without redrawing, so overlays and the use
 * button change only on the next bind.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class ChoseModelItemClickListener implements AdapterView.OnItemClickListener {

	ChoseModelItemClickListener(final ChoseModelFragment fragment) {
		this.fragment = fragment;
	}

	final ChoseModelFragment fragment;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.selectedPosition = position;
	}
}
