/*
 * Base for fragments that choose a model. On attach it binds the host activity as its
 * OnModelSelectedListener and throws if the activity does not implement it. It also offers a no-op
 * onSelectionChanged hook, which ModelHistoryFragment overrides.
 */
package com.rallavo.imtapp.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class ModelSelectFragment extends Fragment {
    public OnModelSelectedListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnModelSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnModelSelectedListener");
        }
    }

    public void onSelectionChanged() {

    }

}
