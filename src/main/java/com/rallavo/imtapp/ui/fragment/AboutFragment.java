/*
 * Shows the about screen: the version label, a marker visible only when a newer version exists, a
 * check-update row and a back button. The host activity must be an UpgradeActivity, which supplies
 * the version data and is cast without a check in onActivityCreated.
 */
package com.rallavo.imtapp.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.list.UpgradeActivity;

public class AboutFragment extends Fragment {
    public static final String TAG = AboutFragment.class.getSimpleName();
    private ImageView newVersionImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_about, container, false);
        // Kept in a field so onActivityCreated can toggle it without another lookup.
        newVersionImage = (ImageView) rootView.findViewById(R.id.image_view_is_new_version_available);
        return rootView;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Listeners are wired here, not in onCreateView, because getView() returns the root only
        // after onCreateView has returned it.
        getView().findViewById(R.id.tab_row_check_update).setOnClickListener(new CheckUpdateClickListener(this));

        getView().findViewById(R.id.action_bar_back).setOnClickListener(new FinishActivityClickListener(this));


        ((TextView) getView().findViewById(R.id.text_view_version_name)).setText("当前版本号:" + ((UpgradeActivity) getActivity()).getVersionName() + "." + ((UpgradeActivity) getActivity()).getVersionCode());


        // GONE rather than INVISIBLE, so the marker takes no space when no update is known.
        if (((UpgradeActivity) getActivity()).hasNewVersion()) {
            newVersionImage.setVisibility(View.VISIBLE);
        } else {
            newVersionImage.setVisibility(View.GONE);
        }


    }
}
