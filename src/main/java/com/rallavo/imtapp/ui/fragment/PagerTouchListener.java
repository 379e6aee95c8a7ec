/*
 * Stops the pager's auto scrolling at the first finger-down on a page; returning false leaves the
 * event to the view's click handling and to the pager.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener {
	
	PagerTouchListener(final AdvertisementPagerFragment pagerFragment) {
		this.pagerFragment = pagerFragment;
	}
	
	final AdvertisementPagerFragment pagerFragment;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pagerFragment.stopAutoScroll();
			break;
		default:
			break;
		}

		return false;
	}
}
