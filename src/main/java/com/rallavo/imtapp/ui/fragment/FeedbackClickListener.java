/*
 * Click handler on MeFragment's feedback entry that opens FeedbackActivity through an explicit
 * intent started from the fragment.
 */
package com.rallavo.imtapp.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.rallavo.imtapp.ui.activity.FeedbackActivity;

class FeedbackClickListener implements View.OnClickListener {
    final MeFragment fragment;

    FeedbackClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), FeedbackActivity.class);
        fragment.startActivity(intent);
    }
}
