/*
 * Progress dialog shown as a DialogFragment; create shows it at once under the tag
 * ProgressDialogFragment and returns it so the caller can dismiss it later.
 */
package com.rallavo.imtapp.ui.progressdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.rallavo.imtapp.R;

public class ProgressDialogFragment extends DialogFragment {
    public static final String TAG = ProgressDialogFragment.class.getSimpleName();

    public static ProgressDialogFragment create(FragmentManager fragmentManager) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();

        fragment.show(fragmentManager, "ProgressDialogFragment");

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A plain Dialog with the CustomDialog style and the progress layout; no message or cancel
        // handling is added here.
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);

        dialog.setContentView(R.layout.dialog_progress);

        return dialog;
    }

    @Override
    public void dismiss() {

        super.dismiss();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Logs each dismissal before the normal DialogFragment handling.
        Log.d(TAG, "onDismiss");
        super.onDismiss(dialog);
    }
}
