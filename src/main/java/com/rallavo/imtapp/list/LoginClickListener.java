/*
 * Opens LoginActivity from the list fragment's login button; BaseListFragment.onActivityCreated
 * decides the overlay's visibility from the login state.
 */
package com.rallavo.imtapp.list;

import android.content.Intent;
import android.view.View;

import com.rallavo.imtapp.ui.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final BaseListFragment fragment;

    LoginClickListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) { // login button
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
    }
}
