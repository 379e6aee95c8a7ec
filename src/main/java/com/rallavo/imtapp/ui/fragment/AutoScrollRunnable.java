package com.rallavo.imtapp.ui.fragment;

class AutoScrollRunnable implements Runnable {
    final AutoScrollTask task;

    AutoScrollRunnable(AutoScrollTask task) {
        this.task = task;
    }

    @Override
    public void run() {


        int nextPosition = task.fragment.viewPager.getCurrentItem() + 1;
        int maxPosition = task.fragment.adapter.getCount() - 1;
        // near the end of the virtual page range, jump back to the middle without animation
        if (nextPosition >= maxPosition) {
            // Example: with three images the pager jumps silently to 1499, then animates to 1500,
            // so the loop stays invisible.
            nextPosition = task.fragment.images.size() * 500;
            task.fragment.viewPager.setCurrentItem(nextPosition - 1, false);
        }
        task.fragment.viewPager.setCurrentItem(nextPosition);

    }
}
