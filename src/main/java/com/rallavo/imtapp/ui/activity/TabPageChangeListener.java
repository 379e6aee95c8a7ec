package com.rallavo.imtapp.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final MainActivity activity;

    TabPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {

        // pages after the second map to the tab group child one further on
        if (position > 1) {
            position++;
        }
        // For example, page 2 checks child 3 and page 3 checks child 4. Child 2 is never checked
        // from here.
        RadioButton tabButton = (RadioButton) activity.tabGroup.getChildAt(position);
        tabButton.setChecked(true);
    }

}
