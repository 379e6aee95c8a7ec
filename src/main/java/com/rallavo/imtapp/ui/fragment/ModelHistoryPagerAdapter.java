/*
 * Pages through model history images at full size. Each position gets its own inflated page, whose
 * loading indicator is driven by PagerImageLoadListener.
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
import com.rallavo.imtapp.dao.ModelHistory;

import java.util.ArrayList;

class ModelHistoryPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    ArrayList<ModelHistory> items = new ArrayList<ModelHistory>();


    final ModelHistoryPagerFragment fragment;

    ModelHistoryPagerAdapter(ModelHistoryPagerFragment fragState) {
        fragment = fragState;
        inflater = LayoutInflater.from(fragment.getActivity());
    }

    @Override
    public Parcelable saveState() {
        // Returning null here, together with the empty restoreState, means the adapter keeps no
        // state when the pager is recreated.
        return null;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page view is its own key: it is added to the container and returned, matched in
        // isViewFromObject, and removed in destroyItem.
        View imageLayout = inflater.inflate(R.layout.item_model_history_pager_image, container, false);
        assert imageLayout != null;
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.loading);

        ModelHistory item = items.get(position);

        String imageUrl = item.getImageUrl();
        // Loads the full image URL rather than a thumbnail, using the fragment's display options,
        // so those options must exist before the first page is instantiated.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, fragment.displayOptions, new PagerImageLoadListener(this, progressBar));

        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Replaces the list reference only; no change notification is sent.
     */
    public void setItems(ArrayList<ModelHistory> items) {
        this.items = items;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
