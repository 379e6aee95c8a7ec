package com.rallavo.imtapp.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.ac;
import android.support.v4.app.u;

class TabPagerAdapter extends ac {

    final MainActivity activity;

    public TabPagerAdapter(MainActivity activity, u fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment a(int index) {
        // index must lie within fragmentClasses, or ArrayIndexOutOfBoundsException is thrown.
        return Fragment.a(activity, activity.fragmentClasses[index].getName(), null);
    }

    @Override
    public int b() {
        // Tied to TITLES, so fragmentClasses needs at least as many entries as TITLES.
        return MainActivity.TITLES.length;
    }

}
