/*
 * Robolectric tests that change settings through the real SettingsActivity and then check that
 * other screens follow them. Each test starts from a fresh database and a fully set-up
 * SettingsActivity. Preferences are changed either by setting values on the preference objects or
 * by tapping their rows. After that, new HomeActivity or form instances are built so they read the
 * changed settings. The main looper is idled after taps and page changes so that posted work runs
 * before the assertions.
 */
package com.dalbetia.fueltrack.activities;

import static com.dalbetia.fueltrack.TestSupport.add;
import static com.dalbetia.fueltrack.TestSupport.addOutstanding;
import static com.dalbetia.fueltrack.TestSupport.monthsAgo;
import static com.dalbetia.fueltrack.TestSupport.rows;
import static com.dalbetia.fueltrack.TestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalbetia.fueltrack.R;
import com.dalbetia.fueltrack.TestSupport;
import com.dalbetia.fueltrack.db.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private DatabaseHelper db;
	private SettingsActivity settings;

	@Before
	public void setUp() throws Exception {
		db = TestSupport.freshDatabase();
		// setup() drives the activity through its lifecycle, so the preference screen exists
		// before any test looks up a key.
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	@SuppressWarnings("deprecation")
	private Preference preference(String key) {
		// findPreference gives null for an unknown key, and callers cast the result without a
		// check, so a mistyped key fails with a NullPointerException.
		return settings.findPreference(key);
	}

	/** Taps the preference's row on the settings screen. */
	@SuppressWarnings("deprecation")
	private void tap(String key) {
		PreferenceScreen screen = settings.getPreferenceScreen();
		ListAdapter rows = screen.getRootAdapter();
		// Matches rows by identity against the Preference object and clicks the screen at that
		// position, the way a user's tap does. If no row matches, nothing happens and no error is
		// raised.
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItem(i) == preference(key)) {
				screen.onItemClick(null, null, i, i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static HomeActivity home(int page) {
		// A new HomeActivity is built on every call so it reads the current preferences and
		// database. In these tests page 1 holds the entry log and page 2 the statistics list.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(page);
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	private static String log(HomeActivity home) {
		return rows((ListView) home.findViewById(R.id.entry_log));
	}

	@Test
	public void milesAndGallonsShowOnEveryScreen() {
		((ListPreference) preference("pref_length_unit")).setValue("mi");
		((ListPreference) preference("pref_volume_unit")).setValue("gal");
		((ListPreference) preference("pref_fuel_efficiency_unit")).setValue("mpg");

		AddEditEntryActivity form = AddEditEntryActivityTest.open(0);
		assertEquals("Odometer (mi)", AddEditEntryActivityTest.text(form, R.id.form_odometer_text));
		assertEquals("Volume (gal)", AddEditEntryActivityTest.text(form, R.id.form_volume_text));
		// The typed values are in the chosen units, so an odometer of 1000 mi is stored as 1000 ×
		// 1.609344 = 1609.3, truncated to 1609 km.
		AddEditEntryActivityTest.fill(form, "1000", "10", "3");
		((CheckBox) form.findViewById(R.id.form_full_tank)).setChecked(true);
		AddEditEntryActivityTest.save(form);
		assertEquals(1609, db.getMostRecentEntry(true).getRawOdometer());
		// add also takes miles here: 1300 mi is stored as 2092 km, and 2092 / 1.609344 = 1299.9 is
		// shown truncated as 1299 mi. The 483 km between the two entries is 300 mi, and 10 gal
		// over that distance gives 30.0 mpg.
		add(1300, 10, 1, true, false, monthsAgo(0));

		HomeActivity home = home(1);
		String log = log(home);
		assertTrue(log, log.contains("1299 mi on ") && log.contains("10.00 gal @ 1.000 ") && log.contains("30.0 mpg"));
		assertTrue(shownText(home.findViewById(R.id.last_entry_card)).contains("1299 mi\n10.00 gal\n"));
		((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		ListView statistics = (ListView) home.findViewById(R.id.statistics);
		// The row is taken straight from the adapter, so the check does not depend on what the
		// list has laid out on screen.
		String general = shownText(statistics.getAdapter().getView(1, null, statistics));
		assertTrue(general, general.contains("300 mi"));

		// An outstanding entry is opened with miles selected, and its odometer field must read 0.
		assertEquals("0", AddEditEntryActivityTest.text(AddEditEntryActivityTest.open(addOutstanding()), R.id.form_odometer));
	}

	@Test
	public void theCurrencySymbolShowsOnTheFormAndInTheStatistics() {
		((EditTextPreference) preference("pref_currency")).setText("EUR");
		add(1000, 10, 1.5f, true, true, monthsAgo(0));

		AddEditEntryActivity form = AddEditEntryActivityTest.open(0);
		assertEquals("Price (EUR/L)", AddEditEntryActivityTest.text(form, R.id.form_price_text));
		assertEquals("Total cost (EUR)", AddEditEntryActivityTest.text(form, R.id.form_total_cost_text));
		HomeActivity home = home(2);
		ListView statistics = (ListView) home.findViewById(R.id.statistics);
		// With the default litres, a price of 1.5 appears as the minimum fuel price in the
		// statistics row at position 3.
		assertTrue(shownText(statistics.getAdapter().getView(3, null, statistics)).contains("1.500 EUR/L"));
	}

	@Test
	public void hidingMissingEntriesTakesTheirMarkersOutOfTheLog() {
		// The entry is stored with its missed-previous flag set, which puts a missing-entries
		// marker into the log.
		add(1000, 10, 1, true, true, monthsAgo(0));
		assertTrue(log(home(1)).contains("Missing entries"));

		tap("pref_hide_missing");
		assertFalse(log(home(1)).contains("Missing entries"));
	}

	@Test
	public void deleteDataEmptiesTheLog() {
		add(1000, 10, 1, true, true, monthsAgo(0));

		tap("pref_delete_data");
		// Deleting asks for confirmation first; the data is removed only once the positive button
		// is pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, db.getNumberOfEntries(false));
		assertEquals(View.VISIBLE, home(1).findViewById(R.id.empty_entry_log).getVisibility());
	}
}
