package com.rallavo.imtapp.list;

import android.support.v4.app.FragmentActivity;

import rx.subscriptions.CompositeSubscription;

/**
 * Activities add their subscriptions here; all are ended in onDestroy.
 */
public class ImtBaseActivity extends FragmentActivity {
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
