/*
 * Runs on the Timer's thread and posts an AutoScrollRunnable, so the pager moves on the UI thread.
 */
package com.rallavo.imtapp.ui.fragment;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
    final GeneralImageViewPagerFragment fragment;

    AutoScrollTask(GeneralImageViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        fragment.viewPager.post(new AutoScrollRunnable(this));


    }
}
