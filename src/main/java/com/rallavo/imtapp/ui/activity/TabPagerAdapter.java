/*
 * Supplies MainActivity's pager with one fragment per title, built by class name from
 * fragmentClasses, which needs at least TITLES.length entries.
 */
package com.rallavo.imtapp.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

class TabPagerAdapter extends FragmentPagerAdapter {

    final MainActivity activity;

    public TabPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int index) {
        // Fragment.instantiate creates the fragment by reflection with no arguments, so each class
        // needs a public no-argument constructor.
        return Fragment.instantiate(activity, activity.fragmentClasses[index].getName(), null);
    }

    @Override
    public int getCount() {
        return MainActivity.TITLES.length;
    }

}
