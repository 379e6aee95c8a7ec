package com.rallavo.imtapp.ui.activity;

import android.preference.Preference;

class SummaryUpdateListener implements Preference.OnPreferenceChangeListener {

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // The new value becomes the summary, and the change is always kept.
        preference.setSummary(value.toString());
        return true;
    }
}
