/*
 * Feeds the advertisement ViewPager. It reports a count far larger than the real number of
 * advertisements and maps each page position back onto the list with a modulo, so paging seems
 * endless in both directions. Each page inflates an image layout, gets the fragment's click and
 * touch listeners, and loads its advertisement image through the shared ImageLoader with a spinner
 * listener.
 */
package com.rallavo.imtapp.ui.fragment;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.transport.ImcsClient;

class AdvertisementPagerAdapter extends PagerAdapter {

	AdvertisementPagerAdapter(AdvertisementPagerFragment pagerFragment) {
		this.pagerFragment = pagerFragment;
		this.inflater = LayoutInflater.from(pagerFragment.getActivity());
	}

	private LayoutInflater inflater;

	final AdvertisementPagerFragment pagerFragment;

	@Override
	public int getCount() {// 设置成最大，使用户看不到边界
		// With 3 advertisements the pager reports 3000 pages.
		return pagerFragment.advertisements.size() * 1000;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the inflated view itself, as returned by instantiateItem.
		return view.equals(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Folds the virtual position onto the list: page 1004 with 3 advertisements shows
		// advertisement 2, since 1004 % 3 = 2.
		position %= pagerFragment.advertisements.size();

		View contentView = inflater.inflate(
				R.layout.item_general_pager_image, container, false);
		assert contentView != null;

		ImageView image = (ImageView) contentView.findViewById(R.id.image);
		image.setScaleType(pagerFragment.scaleType);
		image.setOnClickListener(pagerFragment.clickListener);
		image.setOnTouchListener(pagerFragment.touchListener);

		// Asynchronously load the image and set into the provided ImageView
		final ProgressBar spinner = (ProgressBar) contentView
				.findViewById(R.id.loading);

		String imageUrl = ImcsClient.getInstance().getHttpUrl(
				pagerFragment.advertisements.get(position).getImageId());

		ImageLoader.getInstance()
		.displayImage(imageUrl, image, pagerFragment.imageOptions,
				new AdvertisementImageLoadListener(this, spinner)
				);
		container.addView(contentView, 0);
		return contentView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, so restoreState never has anything to read back.
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		// no-op
	}

}
