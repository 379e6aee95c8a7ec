/*
 * Advances the advertisement pager by one page. Near the end of the virtual range, it first jumps
 * to the middle without animation. With 3 advertisements, at page 2998 the next page 2999 reaches
 * 3000 − 1, so the pager jumps to 1499 and then animates to 1500.
 */
package com.rallavo.imtapp.ui.fragment;

class ScrollToNextRunnable implements Runnable {
	
	ScrollToNextRunnable(final AdvertisementScrollTask task) {
		this.task = task;
	}
	
	final AdvertisementScrollTask task;
	
	@Override
	public void run() {
		int nextItem = (task.pagerFragment.viewPager.getCurrentItem() + 1);

		if (nextItem >= task.pagerFragment.adapter.getCount() - 1) {
			nextItem = task.pagerFragment.advertisements.size() * 500;
			task.pagerFragment.viewPager.setCurrentItem(nextItem - 1, false);
		}
		task.pagerFragment.viewPager.setCurrentItem(nextItem);
	}
}
