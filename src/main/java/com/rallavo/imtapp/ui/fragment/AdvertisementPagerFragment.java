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

import com.c.a.b.d_2;
import com.c.a.b.f_2;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.transport.pojo.Advertisement;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Pager of advertisements that starts at a middle index. While running, startAutoScroll has
 * AutoScrollTask2 fire every 5000 ms after a first 5000 ms delay.
 */
public class AdvertisementPagerFragment extends Fragment {
    ViewPager viewPager;
    AdvertisementPagerAdapter adapter;
    ArrayList<Advertisement> advertisements = new ArrayList<Advertisement>(0);
    OnPositionChangedListener callback;
    TimerTask scrollTask;
    Timer timer;
    private boolean autoScroll = true;
    public static final String TAG = AdvertisementPagerFragment.class.getSimpleName();


    d_2 imageLoader;
    ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    View.OnTouchListener touchListener = new PagerTouchListener(this);
    View.OnClickListener clickListener = new PagerClickListener(this);


    /**
     * viewPager must already exist, so call this only after onCreateView. The items are copied
     * into this fragment's own list, so later edits to the caller's list do not reach the pager.
     */
    public void setAdvertisements(List<Advertisement> advertisements) {
        this.advertisements.clear();
        this.advertisements.addAll(advertisements);
        adapter = new AdvertisementPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // Start index is the count times 500. Four ads start at item 2000, and an empty list
        // starts at 0.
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

    public void startAutoScroll() {
        if (autoScroll) {
            // Any running timer is cancelled first, so repeated starts never leave two timers
            // firing.
            stopAutoScroll();
            scrollTask = new AutoScrollTask2(this);
            timer = new Timer();
            timer.schedule(scrollTask, 5000, 5000);
        }

    }


    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        imageLoader = new f_2()
                .c(true)
                .a(com.c.a.b.a.e.EXACTLY)
                .a(Bitmap.Config.RGB_565)
                .d(true)
                .a();
    }




    public void stopAutoScroll() {
        // timer stays null until the first start. A cancelled Timer cannot be scheduled again,
        // which is why every start builds a new one.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            scrollTask.cancel();
        }
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

    }


    @Override
    public void e() {
        super.e();

    }

    @Override
    public void q() {
        super.q();

        startAutoScroll();
    }

    @Override
    public void r() {
        super.r();
        stopAutoScroll();

    }

    @Override
    public void s() {
        super.s();
    }

}
