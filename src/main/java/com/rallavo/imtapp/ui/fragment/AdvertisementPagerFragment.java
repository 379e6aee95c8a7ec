/*
 * Shows advertisements in a ViewPager and, while the fragment is resumed, advances the pager on a
 * timer. setAdvertisements replaces the list and rebuilds the adapter. onResume starts the timer
 * and onPause stops it, so the timer runs only while the fragment is resumed.
 */
package com.rallavo.imtapp.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.transport.pojo.Advertisement;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Pager of advertisements that starts at a middle index. While running, startAutoScroll has
 * AdvertisementScrollTask fire every 5000 ms after a first 5000 ms delay.
 */
public class AdvertisementPagerFragment extends Fragment {
    ViewPager viewPager;
    AdvertisementPagerAdapter adapter;
    /**
     * Starts empty, so a view created before setAdvertisements puts the pager at index 0.
     */
    ArrayList<Advertisement> advertisements = new ArrayList<Advertisement>(0);
    OnPositionChangedListener positionListener;
    TimerTask scrollTask;
    Timer timer;
    private boolean autoScroll = true;
    public static final String TAG = AdvertisementPagerFragment.class.getSimpleName();


    /**
     * Universal Image Loader options built in onCreate: disk caching, images decoded to the exact
     * target size, RGB_565 bitmaps at 2 bytes per pixel instead of 4, and EXIF orientation
     * applied.
     */
    DisplayImageOptions imageOptions;
    ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    View.OnTouchListener touchListener = new PagerTouchListener(this);
    View.OnClickListener clickListener = new PagerClickListener(this);


    /**
     * Must be called after onCreateView, since it uses viewPager directly. The given list's items
     * are added to the field, and a fresh adapter replaces the old one.
     */
    public void setAdvertisements(List<Advertisement> advertisements) {
        this.advertisements.clear();
        this.advertisements.addAll(advertisements);
        adapter = new AdvertisementPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // Starts in the middle of the virtual page range so the user can swipe both ways; with 4
        // advertisements the pager opens at index 2000.
        viewPager.setCurrentItem(advertisements.size() * 500);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        View rootView = inflater.inflate(R.layout.fragment_general_image_pager, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);


        adapter = new AdvertisementPagerAdapter(this);

        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(advertisements.size() * 500);

        return rootView;
    }

    /**
     * Cancels any running timer first, so repeated calls never leave two timers advancing the
     * pager. A cancelled Timer cannot be rescheduled, which is why a new Timer and task are
     * created each time.
     */
    public void startAutoScroll() {
        if (autoScroll) {
            stopAutoScroll();
            scrollTask = new AdvertisementScrollTask(this);
            timer = new Timer();
            timer.schedule(scrollTask, 5000, 5000);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
    }




    /**
     * timer and scrollTask are assigned together in startAutoScroll, so scrollTask is non-null
     * whenever timer is. A second call has no further effect, since cancelling an already
     * cancelled Timer or TimerTask changes nothing.
     */
    public void stopAutoScroll() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            scrollTask.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();

        startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoScroll();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
