/*
 * PagerAdapter that fakes an endless image carousel for GeneralImageViewPagerFragment. It reports
 * a thousand times the real image count and maps each page position back onto the image list with
 * a modulo. Each page is inflated fresh, its image is loaded asynchronously with the fragment's
 * options, and the page is removed from the container when the pager destroys it.
 */
package com.rallavo.imtapp.ui.fragment;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.rallavo.imtapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

class ImagePagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    final GeneralImageViewPagerFragment fragment;

    ImagePagerAdapter(GeneralImageViewPagerFragment fragment) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.getActivity());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 images the pager has 3000 positions, and position 1004 shows image 1004
        // % 3 = 2. With an empty list getCount is 0.
        int virtualPosition = position % fragment.images.size();
        View imageLayout = inflater.inflate(R.layout.item_general_pager_image, container, false);
        assert imageLayout != null;
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        imageView.setScaleType(fragment.scaleType);
        imageView.setOnClickListener(fragment.clickListener);
        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

        ImageLoader.getInstance().displayImage(fragment.images.get(virtualPosition), imageView,
                fragment.imageOptions,
                new ImageLoadProgressListener(this, spinner));
        imageLayout.setOnTouchListener(fragment.touchListener);
        // The page view itself is returned as the key object, which isViewFromObject relies on.
        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so pages are built again from the current image list.
        return null;
    }

    @Override
    public int getCount() {
        //乘以1000模拟无限循环
        return fragment.images.size() * 1000;
    }
}
