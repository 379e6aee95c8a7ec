/*
 * Forwards a click on a carousel page to the fragment's page listener, giving the index in the
 * real image list rather than the virtual pager position.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

class ImagePagerClickListener implements View.OnClickListener {
    final GeneralImageViewPagerFragment fragment;

    ImagePagerClickListener(GeneralImageViewPagerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            //无限循环下换算为实际集合中的位置
            int index = fragment.viewPager.getCurrentItem() % fragment.images.size();
            // Example: with 2 images, current item 1001 gives index 1.
            fragment.listener.onPageClick(index);
        }
    }
}
