/*
 * Click handler that asks the host AboutActivity to check for an update, passing false.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

import com.rallavo.imtapp.ui.activity.AboutActivity;

class CheckUpdateClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    CheckUpdateClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The cast requires this fragment to be hosted by AboutActivity.
     */
    @Override
    public void onClick(View v) {
        ((AboutActivity)fragment.getActivity()).checkForUpdate(false);
    }
}
