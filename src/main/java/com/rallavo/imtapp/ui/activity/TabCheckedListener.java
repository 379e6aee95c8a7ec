/*
 * Keeps MainActivity's action-bar title and pager in step with the tab radio group. Each of the
 * four tab buttons selects the title and page with the same index, 0 to 3, while
 * TabPageChangeListener handles the reverse direction.
 */
package com.rallavo.imtapp.ui.activity;

import android.widget.RadioGroup;

import com.rallavo.imtapp.R;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final MainActivity activity;

    TabCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // An id outside the four tabs changes nothing, and TITLES must have at least four entries.
        switch (checkedId) {
            case R.id.tab_rb_home:
                activity.getActionBar().setTitle(MainActivity.TITLES[0]);
                activity.viewPager.setCurrentItem(0);
                break;
            case R.id.tab_rb_wardrobe:
                activity.getActionBar().setTitle(MainActivity.TITLES[1]);
                activity.viewPager.setCurrentItem(1);
                break;
            case R.id.tab_rb_discover:
                activity.getActionBar().setTitle(MainActivity.TITLES[2]);
                activity.viewPager.setCurrentItem(2);
                break;
            case R.id.tab_rb_me:
                activity.getActionBar().setTitle(MainActivity.TITLES[3]);
                activity.viewPager.setCurrentItem(3);
                break;
        }

    }

}
