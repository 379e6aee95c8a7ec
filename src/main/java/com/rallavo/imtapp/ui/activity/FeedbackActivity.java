package com.rallavo.imtapp.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.list.ImtBaseActivity;

/**
 * Sends the user's feedback and an optional contact. FeedbackCallback closes the screen once the
 * server took it.
 */
public class FeedbackActivity extends ImtBaseActivity {

    public static final String TAG = FeedbackActivity.class.getSimpleName();

    EditText etContact;

    EditText etFeedback;

    /**
     * sendFeedback hands its arguments on in FeedbackOnSubscribe's order: contact, then content.
     */
    @SuppressWarnings("unchecked")
    void feedback(String contact, String content) {
        subscriptions.add(ShopService.getInstance().sendFeedback(contact, content).getEmitter()
                .subscribe(new FeedbackCallback(this)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        getActionBar().setTitle("意见反馈");
        etContact = (EditText) findViewById(R.id.etContact);
        etFeedback = (EditText) findViewById(R.id.etFeedback);
        findViewById(R.id.btnSubmit).setOnClickListener(new FeedbackSubmitListener(this));
    }
}
