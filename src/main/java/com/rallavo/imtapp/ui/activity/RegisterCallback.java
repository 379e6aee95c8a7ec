/*
 * Handles the registration response for RegisterActivity. A result code of 0 means success: it
 * returns RESULT_OK with the typed username added to the activity's own intent, then finishes. Any
 * other code shows the server's reason, and transport errors go to ShopService.handleError first.
 */
package com.rallavo.imtapp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.list.ApiCallback;
import com.rallavo.imtapp.transport.pojo.RegisterResult;
import com.rallavo.imtapp.ui.progressdialog.ProgressDialogFragment;

class RegisterCallback extends ApiCallback<RegisterResult> {

    final RegisterActivity activity;

    final ProgressDialogFragment loadingDialog;

    RegisterCallback(RegisterActivity activity, ProgressDialogFragment loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(RegisterResult result) {
        // Dismissed before branching so the dialog closes on both the success path and the
        // rejection path.
        loadingDialog.dismiss();
        // A non-zero code is a rejection even though the request itself completed; getReason is
        // appended to the failure toast.
        if (result.getResult() == 0) {
            Toast.makeText(activity, "注册成功！", Toast.LENGTH_LONG).show();
            Bundle bundle = new Bundle();
            bundle.putString("username", activity.usernameField.getText().toString());
            // Reuses the launching intent with a "username" extra as the result data, so the
            // caller receives it with RESULT_OK.
            activity.setResult(Activity.RESULT_OK, 
                    activity.getIntent().putExtras(bundle));
            activity.finish();
        } else {
            Toast.makeText(activity, "注册失败！"+result.getReason(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable error) {
        // If handleError does not handle the error: for a VolleyError, the toast shows its response data in
        // the platform charset, and other error types show nothing. If building that message
        // throws, the generic failure toast is shown instead.
        loadingDialog.dismiss();

        if (!ShopService.getInstance().handleError(activity, error, "注册失败：")) {
            try {
                if (error instanceof VolleyError) {
                    Toast.makeText(activity,
                            new String(((VolleyError) error).networkResponse.data),
                            Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(activity, "注册失败！", Toast.LENGTH_LONG).show();
            }
        }

    }
}
