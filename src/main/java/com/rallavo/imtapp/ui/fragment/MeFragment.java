/*
 * Profile tab that shows either a login button or the logged-in user's name, depending on
 * ShopService's login state. It sets that state once when the view is built. After that it follows
 * LoginEvent and LogoutEvent from EventBus, registering in onCreateView and unregistering in
 * onDestroyView so that events reach it only while its views exist. It also links to feedback and,
 * through the options menu, to settings.
 */
package com.rallavo.imtapp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.event.LoginEvent;
import com.rallavo.imtapp.event.LogoutEvent;
import com.rallavo.imtapp.ui.activity.SettingActivity;

import de.greenrobot.event.EventBus;

public class MeFragment extends Fragment {
    public static final String TAG = MeFragment.class.getSimpleName();
    private TextView userNameText;
    private Button loginButton;
    private View userInfoLayout;

    private void showLoggedOut() {
        userInfoLayout.setVisibility(View.GONE);
        loginButton.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the user name from ShopService's stored login result. It is called when ShopService
     * reports a login at view creation or when a LoginEvent arrives.
     */
    private void showLoggedIn() {
        userNameText.setText(ShopService.getInstance().getLoginResult().getUserName());
        userInfoLayout.setVisibility(View.VISIBLE);
        loginButton.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_me, container, false);

        userInfoLayout = root.findViewById(R.id.avatarLayout);

        loginButton = (Button) root.findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(new MeLoginClickListener(this));

        userNameText = (TextView) root.findViewById(R.id.tvUserName);

        // The initial state comes from ShopService, because events posted before this view existed
        // were not received.
        if (ShopService.getInstance().isLoggedIn()) {
            showLoggedIn();
        } else {
            showLoggedOut();
        }

        // Registered only after the views are bound, because the event handlers change those
        // views.
        EventBus.getDefault().register(this);

        root.findViewById(R.id.feedback).setOnClickListener(new FeedbackClickListener(this)
        );
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that the settings item from R.menu.me is created.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.me, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * EventBus delivers this on the main thread, so the views can be changed directly.
     */
    public void onEventMainThread(LoginEvent event) {
        Log.d(TAG, "onEventMainThread: LoginEvent");
        showLoggedIn();
    }

    public void onEventMainThread(LogoutEvent event) {
        Log.d(TAG, "onEventMainThread: LogoutEvent");
        showLoggedOut();
    }

    @Override
    public void onDestroyView() {
        // Unregistered together with the view. This pairs with the registration in onCreateView,
        // so a rebuilt view can register without being registered twice.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
