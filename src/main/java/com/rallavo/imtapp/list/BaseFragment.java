package com.rallavo.imtapp.list;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    /**
     * Subclasses add subscriptions here. They are all cleared in s() before the superclass call.
     */
    protected a.h.b subscriptions = new a.h.b();

    @Override
    public void s() {
        subscriptions.b();
        super.s();
    }
}
