/*
 * Receives the list index of an advertisement after it is tapped.
 */
package com.rallavo.imtapp.ui.fragment;

public interface OnPositionChangedListener {
	void onPositionChanged(int position); 
}
