/*
 * Settings screen that wires its rows to click handlers and keeps the logout button in step with
 * login state. The button's visibility is set from ShopService when the view is created. While the
 * view exists, EventBus login and logout events then update it, and a logout event also closes the
 * hosting activity. The rows are wired in onActivityCreated through getView(), which by then
 * returns the view built in onCreateView.
 */
package com.rallavo.imtapp.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.event.LoginEvent;
import com.rallavo.imtapp.event.LogoutEvent;

public class SettingFragment extends Fragment {

    public static final String TAG = SettingFragment.class.getSimpleName();
    private Button logoutButton;

    private void showLogoutButton() {
        logoutButton.setVisibility(View.VISIBLE);
    }

    private void hideLogoutButton() {
        logoutButton.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_setting, container, false);
        logoutButton = (Button) rootView.findViewById(R.id.btnLogout);
        logoutButton.setOnClickListener(new LogoutClickListener(this));

        // The initial state comes from ShopService; later changes arrive as events.
        if (ShopService.getInstance().isLoggedIn()) {
            showLogoutButton();
        } else {
            hideLogoutButton();
        }

        // Registering only after logoutButton is assigned means no event reaches the handlers
        // before the button they change exists.
        de.greenrobot.event.EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Registered with each view in onCreateView, so unregistered with it.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroyView();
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

        getView().findViewById(R.id.my_app_row1).setOnClickListener(new DetailedSettingClickListener(this));
        getView().findViewById(R.id.my_app_row2).setOnClickListener(new AppRow2ClickListener(this));
        getView().findViewById(R.id.my_app_row3).setOnClickListener(new AppRow3ClickListener(this));
        getView().findViewById(R.id.tab_row_about).setOnClickListener(new OpenAboutClickListener(this));
        getView().findViewById(R.id.action_bar_back).setOnClickListener(new SettingBackClickListener(this));

    }

    /**
     * EventBus runs methods named onEventMainThread on the UI thread, so the button can be changed
     * directly.
     */
    public void onEventMainThread(LoginEvent event) {
        Log.d(TAG, "onEventMainThread: LoginEvent");
        showLogoutButton();
    }

    public void onEventMainThread(LogoutEvent event) {
        Log.d(TAG, "onEventMainThread: LogoutEvent");
        hideLogoutButton();
        // Logging out also closes the settings screen. getActivity() is non-null here because
        // events only arrive between onCreateView and onDestroyView, while the fragment is
        // attached.
        getActivity().finish();
    }
}
