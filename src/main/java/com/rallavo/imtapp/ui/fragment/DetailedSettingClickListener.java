/*
 * Opens DetailedSettingActivity when SettingFragment's first app row is clicked. It uses the
 * fragment's activity as the Intent context and starts the activity through the fragment.
 */
package com.rallavo.imtapp.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.rallavo.imtapp.ui.activity.DetailedSettingActivity;

class DetailedSettingClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    DetailedSettingClickListener(SettingFragment fragState) {
        this.fragment = fragState;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), DetailedSettingActivity.class);
        fragment.startActivity(intent);
    }
}
