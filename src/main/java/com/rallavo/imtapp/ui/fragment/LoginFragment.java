/*
 * Login screen: checks that both fields are filled, then logs in through ShopService while a
 * progress dialog is shown. The last saved user name is prefilled, and a name returned from
 * registration is filled in as well. The login subscription is added to the inherited
 * subscriptions collection.
 */
package com.rallavo.imtapp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.ui.progressdialog.ProgressDialogFragment;

public class LoginFragment extends com.rallavo.imtapp.list.BaseFragment {
    private EditText userNameInput;
    private EditText passwordInput;
    private Button loginButton;
    private Button registerButton;
    LoginSuccessListener loginListener;

    /**
     * Checks the user name first, so with both fields empty only the user name message appears;
     * returns true only when neither field is empty.
     */
    private boolean validateInput() {

        if (userNameInput.getText().length() == 0) {
            Toast.makeText(getActivity(), "用户名不能为空", Toast.LENGTH_LONG).show();
        } else if (passwordInput.getText().length() == 0) {
            Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_LONG)
                    .show();
        } else {
            return true;
        }

        return false;
    }

    final void doLogin() {
        if (validateInput()) {
            // The dialog is shown before the request starts and is handed to LoginSubscriber along
            // with this fragment.
            ProgressDialogFragment progressDialog = ProgressDialogFragment.create(getChildFragmentManager());
            subscriptions.add(ShopService.getInstance()
                    .login(userNameInput.getText().toString(), passwordInput.getText().toString())
                    .getEmitter()
                    .subscribe(new LoginSubscriber(this, progressDialog)));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        loginButton = (Button) view.findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(new LoginButtonClickListener(this));

        registerButton = (Button) view.findViewById(R.id.btnRegister);
        registerButton.setOnClickListener(new RegisterClickListener(this));

        userNameInput = (EditText) view.findViewById(R.id.etUserName);
        passwordInput = (EditText) view.findViewById(R.id.etPassword);

        // getSavedUserName must not return null here, since length() is called on it; an empty
        // string means no saved name.
        String userName = ShopService.getInstance().getSavedUserName();


        // Focus goes to the first field still to be typed: the password when a name was saved,
        // otherwise the user name.
        if (userName.length() != 0) {
            userNameInput.setText(userName);
            passwordInput.requestFocus();
        } else {
            userNameInput.requestFocus();
        }

        return view;
    }

    /**
     * RegisterActivity (started by RegisterClickListener) returns the registered name as
     * "username"; it is filled in so only the password is left to type.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child result with RESULT_OK is read; data must then
        // be non-null.
        if (resultCode == Activity.RESULT_OK) {
            userNameInput.setText(data.getStringExtra("username"));
            passwordInput.requestFocus();
        }
    }

}
