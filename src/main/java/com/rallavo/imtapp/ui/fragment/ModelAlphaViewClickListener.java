/*
 * Click listener that passes the position fixed at construction to owner.toggleSelection and
 * ignores which view was clicked.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

class ModelAlphaViewClickListener implements View.OnClickListener {

	final ModelAdapter owner;
	final int position;

	 ModelAlphaViewClickListener(ModelAdapter owner, final int position) {
	    this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.toggleSelection(position);
		 
	}
	
}
