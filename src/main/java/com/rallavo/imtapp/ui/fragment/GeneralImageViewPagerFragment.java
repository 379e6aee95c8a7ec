/*
 * Shows a list of image URIs in a ViewPager and can page through them automatically. setImages
 * swaps in a new list and adapter. onResume starts auto play and onPause stops it, while a
 * touch-down restarts the 5000 ms timer through AutoScrollTouchListener. AutoScrollTask and
 * AutoScrollRunnable read viewPager, adapter and images directly from this fragment.
 */
package com.rallavo.imtapp.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.rallavo.imtapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GeneralImageViewPagerFragment extends Fragment {
    ViewPager viewPager;
    ImagePagerAdapter adapter;

    ArrayList<String> images = new ArrayList<String>(0);
    OnPageClickListener listener;
    TimerTask timerTask;
    Timer timer;
    /**
     * When false, startAutoPlay does nothing; setAutoPlay(false) also stops a running timer.
     */
    private boolean autoPlay = true;
    public static final String TAG = GeneralImageViewPagerFragment.class.getSimpleName();


    /**
     * Built once in onCreate: disk cache, exact-size decoding, 2-byte RGB_565 pixels and EXIF
     * orientation applied.
     */
    DisplayImageOptions imageOptions;
    ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    View.OnTouchListener touchListener = new AutoScrollTouchListener(this);
    View.OnClickListener clickListener = new ImagePagerClickListener(this);

    public void setListener(OnPageClickListener listener) {
        this.listener = listener;
    }




    /**
     * Must follow onCreateView because viewPager is used directly. With 3 images the pager starts
     * at index 1500, the same index AutoScrollRunnable jumps back to near the end.
     */
    public void setImages(List<String> imageList) {
        images.clear();
        images.addAll(imageList);
        adapter = new ImagePagerAdapter(this);
        viewPager.setAdapter(adapter);


        viewPager.setCurrentItem(imageList.size() * 500);


    }

    /**
     * Turning auto play on does not start it; that waits for the next startAutoPlay call from
     * onResume or a touch-down.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        stopAutoPlay();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_general_image_pager, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);


        if (images.size() == 0) {

            images.add("assets://ad1.jpg");
            images.add("assets://ad2.jpg");
            images.add("assets://ad3.jpg");

        }
        adapter= new ImagePagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(images.size() * 500);

        return rootView;
    }

    /**
     * Replaces any running timer, since a cancelled Timer cannot be scheduled again; the first
     * page turn comes 5000 ms after this call.
     */
    public void startAutoPlay() {
        if (autoPlay) {
            stopAutoPlay();
            timerTask = new AutoScrollTask(this);
            timer = new Timer();
            timer.schedule(timerTask, 5000, 5000);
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
     * timerTask is set whenever timer is, as startAutoPlay assigns both.
     */
    public void stopAutoPlay() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timerTask.cancel();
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
        startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
