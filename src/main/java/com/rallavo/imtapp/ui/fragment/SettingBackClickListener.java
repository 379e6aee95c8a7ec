/*
 * The fragment must be attached at click time, since getActivity() is dereferenced without a
 * check.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.View;

/**
 * Bound to action_bar_back; calls finish() on fragment.getActivity().
 */
class SettingBackClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    SettingBackClickListener(SettingFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }

}
