package com.rallavo.imtapp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

/**
 * Hosts ServerSettingsFragment; each bound preference shows its value as its summary.
 */
public class DetailedSettingActivity extends Activity {

    public static final String TAG = DetailedSettingActivity.class.getSimpleName();

    static final Preference.OnPreferenceChangeListener summaryUpdater = new SummaryUpdateListener();

    /**
     * Shows the stored value now and the new value after each change.
     */
    static void bindPreference(Preference preference) {
        preference.setOnPreferenceChangeListener(summaryUpdater);
        summaryUpdater.onPreferenceChange(preference, PreferenceManager
                .getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new ServerSettingsFragment()).commit();
    }
}
