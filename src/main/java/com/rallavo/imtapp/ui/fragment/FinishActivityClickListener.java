/*
 * Ends the activity that hosts AboutFragment. The fragment must be attached when the click
 * arrives, because getActivity() is dereferenced directly.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

/**
 * AboutFragment button handler; calls finish() on fragment.getActivity().
 */
class FinishActivityClickListener implements View.OnClickListener {
    final AboutFragment fragment;
    FinishActivityClickListener(AboutFragment a) {
        this.fragment = a;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
