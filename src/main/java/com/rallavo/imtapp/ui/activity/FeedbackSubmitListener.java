/*
 * Validates the feedback form on click. It either submits the contact and feedback text through
 * FeedbackActivity.feedback or shows a dialog asking for more detail.
 */
package com.rallavo.imtapp.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.rallavo.imtapp.R;

class FeedbackSubmitListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText etContact = (EditText) activity.findViewById(R.id.etContact);
        EditText etFeedback = (EditText) activity.findViewById(R.id.etFeedback);
        // Length is counted on the untrimmed text: "a" opens the dialog, while "ok" or even two
        // spaces is submitted. The contact field is not checked.
        if (etFeedback.getText().toString().length() >= 2 ) {
            activity.feedback(etContact.getText().toString(),
                    etFeedback.getText().toString());
        } else {
            new AlertDialog.Builder(activity).setTitle("反馈内容太少！")
                .setMessage("请不要吝啬喔！").setPositiveButton("确定", null).show();
        }
    }

}
