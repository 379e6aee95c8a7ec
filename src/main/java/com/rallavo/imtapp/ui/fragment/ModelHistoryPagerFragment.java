/*
 * Shows the saved model history in a swipeable pager and lets the user use or delete the image on
 * screen. onAttach requires the host activity to implement OnModelDeletedListener, and onCreate
 * builds the display options. onCreateView then fills the pager from CacheManager and wires the
 * use and delete buttons. The fragment lifecycle runs these in that order, so the options exist
 * before any page starts loading. Deletions are reported to the host through deleteListener.
 */
package com.rallavo.imtapp.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.cache.CacheManager;
import com.rallavo.imtapp.dao.ModelHistory;
import com.rallavo.imtapp.ui.activity.ModelHistoryActivity;

import java.util.ArrayList;

public class ModelHistoryPagerFragment extends ModelSelectFragment {

    public static final String TAG = ModelHistoryPagerFragment.class.getSimpleName();
    /**
     * Built in onCreate with disk caching, exact scaling to the view, RGB_565 bitmaps (no alpha,
     * half the memory of ARGB_8888) and EXIF orientation applied.
     */
    DisplayImageOptions displayOptions;

    public OnModelDeletedListener deleteListener;

    ModelHistoryPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_model_history_image_pager, container, false);

        ViewPager pager = (ViewPager) rootView.findViewById(R.id.model_history_pager);
        pagerAdapter = new ModelHistoryPagerAdapter(this);
        ArrayList<ModelHistory> item = CacheManager.getModelHistory();
        pagerAdapter.setItems(item);
        pager.setAdapter(pagerAdapter);
        // Requires non-null arguments. Opens at IMAGE_POSITION, or at page 0 when that key is
        // absent.
        pager.setCurrentItem(getArguments().getInt(ModelHistoryActivity.IMAGE_POSITION, 0));

        Button useModelButton = (Button) rootView.findViewById(R.id.btnUseModel);
        useModelButton.setOnClickListener(new PagerUseModelClickListener(this, pager));

        Button deleteModelButton = (Button) rootView.findViewById(R.id.btnDeleteModel);
        deleteModelButton.setOnClickListener(new PagerDeleteModelClickListener(this, pager));


        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Casting here fails at attach time, with a message naming the activity, rather than
            // later at the first delete.
            deleteListener = (OnModelDeletedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnModelDeletedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
    }

}
