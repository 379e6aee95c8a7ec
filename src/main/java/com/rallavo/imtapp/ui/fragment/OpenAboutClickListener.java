/*
 * Starts AboutActivity from SettingFragment's about row, using the fragment's activity as the
 * Intent context. The fragment must be attached when the click arrives.
 */
package com.rallavo.imtapp.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.rallavo.imtapp.ui.activity.AboutActivity;

class OpenAboutClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    OpenAboutClickListener(SettingFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), AboutActivity.class);
        fragment.startActivity(intent);
    }
}
