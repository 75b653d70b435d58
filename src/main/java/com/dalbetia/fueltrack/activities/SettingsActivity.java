/*
 * Settings screen built from three preference XML resources, added in the order they appear on
 * screen. The preference keyed "pref_delete_data" acts as a button. Its click opens a confirmation
 * dialog, and only the Yes button calls deleteAllEntries on the shared DatabaseHelper.
 */
package com.dalbetia.fueltrack.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;

import com.dalbetia.fueltrack.R;
import com.dalbetia.fueltrack.db.DatabaseHelper;

/**
 * Units, currency and log settings under the keys that UnitPrefUtils reads, and deleting all data.
 */
public class SettingsActivity extends PreferenceActivity {

	/**
	 * addPreferencesFromResource on PreferenceActivity is deprecated, so the warning is suppressed
	 * for this method.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_units);
		addPreferencesFromResource(R.xml.pref_log);
		addPreferencesFromResource(R.xml.pref_other);

		// The key must exist in one of the three XML files. If it does not, findPreference returns
		// null and this line throws.
		findPreference("pref_delete_data").setOnPreferenceClickListener(
				new OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						deleteData();
						// Returning true marks the click as handled.
						return true;
					}
				});
	}

	private void deleteData() {
		new AlertDialog.Builder(this)
			.setMessage("Are you sure you want to delete all fuel entries? This action cannot be undone.")
			.setTitle("Delete data")
			.setCancelable(true)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					DatabaseHelper.getInstance(SettingsActivity.this).deleteAllEntries();
				}
			})
			.setNegativeButton("Cancel", null).show();
	}
}
