/*
 * Hands the selected image's full path to the host listener when the use button is tapped.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

class ChoseModelUseClickListener implements View.OnClickListener {
	
	ChoseModelUseClickListener(final ChoseModelFragment fragment) {
		this.fragment = fragment;
	}
	
	final ChoseModelFragment fragment;

	@Override
	public void onClick(View v) {

		// Position 0 is the camera cell, so only positions 1 through count-1 are accepted; -1 (no
		// selection) does nothing.
		if (fragment.selectedPosition > 0
				&& fragment.selectedPosition < fragment.adapter.getCount()) {
			String selected = fragment.adapter.getFolderPrefix()
					+ fragment.adapter.getItem(fragment.selectedPosition);
			fragment.listener.onModelSelected(selected);
		}
	}
}
