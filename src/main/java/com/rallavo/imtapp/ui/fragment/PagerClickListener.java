/*
 * Opens a tapped advertisement's target as a web link, then reports its index to the fragment's
 * optional position listener.
 */
package com.rallavo.imtapp.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rallavo.imtapp.logging.LogUtils;

class PagerClickListener implements View.OnClickListener {

	PagerClickListener(final AdvertisementPagerFragment pagerFragment) {
		this.pagerFragment = pagerFragment;
	}

	final AdvertisementPagerFragment pagerFragment;
	
	@Override
	public void onClick(View v) {
		// 点击的时候要取余
		try {
			// For example, page 2999 with 3 advertisements gives list index 2.
			int position = this.pagerFragment.viewPager.getCurrentItem()
					% this.pagerFragment.advertisements.size();

			Uri uri = Uri
					.parse(LogUtils
							.addHttpPrefix(this.pagerFragment.advertisements
									.get(position).getTarget()));
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			this.pagerFragment.startActivity(it);

			if (this.pagerFragment.positionListener != null) {
				this.pagerFragment.positionListener.onPositionChanged(position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
