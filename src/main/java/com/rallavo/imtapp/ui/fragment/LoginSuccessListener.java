/*
 * Callback that is told when a login has finished successfully.
 */
package com.rallavo.imtapp.ui.fragment;

public interface LoginSuccessListener {
    public void onLoggedIn();
}
