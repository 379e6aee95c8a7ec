/*
 * Click handler on MeFragment's login button that opens LoginActivity. MeFragment updates itself
 * separately when a LoginEvent arrives.
 */
package com.rallavo.imtapp.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.rallavo.imtapp.ui.activity.LoginActivity;

class MeLoginClickListener implements View.OnClickListener {
    final MeFragment fragment;

    MeLoginClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
    }
}
