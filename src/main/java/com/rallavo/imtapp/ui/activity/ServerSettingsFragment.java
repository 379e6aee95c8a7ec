/*
 * Preference screen built from pref_general that passes the server address and port preferences to
 * DetailedSettingActivity.bindPreference.
 */
package com.rallavo.imtapp.ui.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.rallavo.imtapp.R;

/**
 * This fragment shows general preferences only.
 */
public class ServerSettingsFragment extends PreferenceFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_general);

		// The keys must match the ones declared in pref_general, or findPreference returns null.
		DetailedSettingActivity.bindPreference(findPreference("server_address"));
		DetailedSettingActivity.bindPreference(findPreference("server_port"));
	}
}
