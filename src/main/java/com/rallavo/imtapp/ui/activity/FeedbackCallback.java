/*
 * Receives the feedback submission result; on success it shows a short confirmation toast and
 * closes FeedbackActivity.
 */
package com.rallavo.imtapp.ui.activity;

import android.widget.Toast;

import com.rallavo.imtapp.list.ApiCallback;

class FeedbackCallback extends ApiCallback {

    final FeedbackActivity activity;

    FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object result) {
        // Uses the application context so the toast is not tied to the activity that is finished
        // next.
        Toast.makeText(activity.getApplicationContext(), "反馈成功", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onError(Throwable error) {

    }

}
