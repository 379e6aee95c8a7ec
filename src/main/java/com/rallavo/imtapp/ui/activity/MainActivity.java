/*
 * Wires up the main screen. The ViewPager gets its pages from TabPagerAdapter, and page swipes and
 * tab checks are relayed by TabPageChangeListener and TabCheckedListener, each given this
 * activity.
 */
package com.rallavo.imtapp.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.list.UpgradeActivity;
import com.rallavo.imtapp.ui.fragment.HomeFragment;
import com.rallavo.imtapp.ui.fragment.MeFragment;
import com.rallavo.imtapp.ui.fragment.ProductDiscoverFragment;
import com.rallavo.imtapp.ui.fragment.WardrobeFragment;

/**
 * The launcher: four tab pages in a ViewPager and the tab bar below them, whose middle child opens
 * the fitting room. The automatic version check runs at start.
 */
public class MainActivity extends UpgradeActivity {

    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * The titles follow the same order as fragmentClasses, so index 0 is the home tab shown first.
     */
    public static final String[] TITLES = {"首页", "我的衣柜", "发现", "我"};

    Class<?>[] fragmentClasses = {HomeFragment.class, WardrobeFragment.class,
            ProductDiscoverFragment.class, MeFragment.class};

    ViewPager viewPager;

    RadioGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getActionBar().setTitle(TITLES[0]);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

        tabGroup = (RadioGroup) findViewById(R.id.tabGroup);
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        // The child at index 2 gets its own click listener, in addition to the group's
        // checked-change listener.
        tabGroup.getChildAt(2).setOnClickListener(new OpenFittingRoomListener(this));

        // Passing true selects the automatic check, unlike the manual check started from the about
        // screen.
        checkVersion(true);
    }
}
