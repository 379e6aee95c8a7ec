/*
 * Timer task that posts a scroll-to-next step onto the pager view, so each page advance runs on
 * the UI thread rather than on the timer's thread.
 */
package com.rallavo.imtapp.ui.fragment;

import java.util.TimerTask;

class AdvertisementScrollTask extends TimerTask {

	AdvertisementScrollTask(AdvertisementPagerFragment pagerFragment) {
		this.pagerFragment = pagerFragment;
	}
	
	
	final AdvertisementPagerFragment pagerFragment;
	
	@Override
	public void run() {
		this.pagerFragment.viewPager.post(new ScrollToNextRunnable(this));
	}
}
