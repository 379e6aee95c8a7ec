package com.rallavo.imtapp.list;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    /**
     * Subclasses add subscriptions here. They are cleared in onDestroy before the superclass call.
     */
    protected rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
