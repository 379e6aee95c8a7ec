/*
 * Registration screen. The button handler calls register, which checks that username and password
 * are non-empty and that the username is an 11-digit number starting with 1 or an email-like
 * string. It then shows a progress dialog and sends the request, and RegisterCallback closes the
 * dialog and, on success, returns the username to the caller.
 */
package com.rallavo.imtapp.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.list.ImtBaseActivity;
import com.rallavo.imtapp.ui.progressdialog.ProgressDialogFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends ImtBaseActivity {
	
    public static final String TAG = RegisterActivity.class.getSimpleName();
    
    /**
     * Package-visible because RegisterCallback reads it to return the username.
     */
    EditText usernameField;

    private EditText passwordField;
    
    private Button registerButton;

    public static boolean isValidPhoneNumber(String number) {
        // Exactly 11 digits with a leading 1: "12345678901" matches, while "1234567890" (10
        // digits) does not.
        Pattern pattern = Pattern.compile("^[1][0-9]{10}$");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }
    
    private static boolean isValidEmail(String email) {
        String regEx = ".+@.+\\.[a-z]+";
        Pattern pattern = Pattern.compile(regEx);

        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }
	
	private void bindViews() {
		usernameField = (EditText) findViewById(R.id.etUserName);
        passwordField = (EditText) findViewById(R.id.etPassword);
        registerButton = (Button) findViewById(R.id.btnRegister);
        
        registerButton.setOnClickListener(new RegisterClickListener(this));
    }
	
	private boolean validateInput() {
        // Emptiness is checked on the raw text, but the format checks trim it. A username of only
        // spaces therefore passes this check and then fails the format check.
        if (usernameField.getText().length() == 0) {
            Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_LONG).show();
            return false;
        } else if (passwordField.getText().length() == 0) {
            Toast.makeText(this, "密码不能为空！", Toast.LENGTH_LONG).show();
            return false;
        } else {
            if (isValidPhoneNumber(usernameField.getText().toString().trim())) {
                return true;
            } else if (isValidEmail(usernameField.getText().toString().trim())) {
                return true;
            } else {
                Toast.makeText(this, "帐号输入格式不对，请确保为手机号或邮箱地址！", Toast.LENGTH_LONG).show();
                return false;
            }
        }
    }
	
	 final void register() {
	        Log.d(TAG, "register");
	        if (!validateInput()) {
	            return;
	        }
	        // The dialog is created before subscribing and given to the callback, which dismisses
	        // it on success and on error.
	        ProgressDialogFragment loadingDialog = ProgressDialogFragment.create(getSupportFragmentManager());
	        // Username and password are sent as typed, with empty strings for the last two
	        // arguments.
	        subscriptions.add(ShopService.getInstance().register(usernameField.getText().toString(),
	                passwordField.getText().toString(), "", "").getEmitter().subscribe(new RegisterCallback(this, loadingDialog)));
	    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_register);
        getActionBar().setTitle("注册");
        getActionBar().setDisplayHomeAsUpEnabled(true);
        bindViews();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            result = true;
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }
}
