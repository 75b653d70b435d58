/*
 * Robolectric tests of the add and edit entry form. Each test starts from a fresh database, opens
 * the screen with open(), fills the three fields with fill(), saves through the menu item, and
 * then checks the toast, whether the screen finishes, and what was stored. The helpers open, text,
 * fill and save are package-level static methods, so AddEntryLaterActivityTest reuses save() for
 * its own screen. The tests cover adding the first entry, rejecting an empty field, picking a
 * date, editing an entry, and completing an outstanding entry from its pictures.
 */
package com.dalbetia.fueltrack.activities;

import static com.dalbetia.fueltrack.TestSupport.add;
import static com.dalbetia.fueltrack.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbetia.fueltrack.R;
import com.dalbetia.fueltrack.TestSupport;
import com.dalbetia.fueltrack.db.DatabaseHelper;
import com.dalbetia.fueltrack.db.Entry;
import com.dalbetia.fueltrack.fragments.EntryLogFragment;
import com.dalbetia.fueltrack.utils.UnitPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * The Robolectric runner supplies the Android framework, so these tests run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AddEditEntryActivityTest {

	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		// Resets the DatabaseHelper static instance so entries from one test do not show up in the
		// next.
		db = TestSupport.freshDatabase();
	}

	/**
	 * An id of 0 adds no extra and opens the form in add mode. Any other id is passed as a String
	 * under SELECTED_ENTRY_ID, the same form the log sends when a row is tapped.
	 */
	static AddEditEntryActivity open(long entryId) {
		Intent intent = new Intent(context(), AddEditEntryActivity.class);
		if (entryId != 0) {
			intent.putExtra(EntryLogFragment.SELECTED_ENTRY_ID, String.valueOf(entryId));
		}
		// setup() runs create, start and resume, so the views and the options menu exist before
		// the test touches them.
		return Robolectric.buildActivity(AddEditEntryActivity.class, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void fill(Activity activity, String odometer, String volume, String price) {
		((TextView) activity.findViewById(R.id.form_odometer)).setText(odometer);
		((TextView) activity.findViewById(R.id.form_volume)).setText(volume);
		((TextView) activity.findViewById(R.id.form_price)).setText(price);
	}

	/**
	 * Goes through the save menu item, the same path a user's tap takes.
	 */
	static void save(Activity activity) {
		shadowOf(activity).clickMenuItem(R.id.action_save_entry);
	}

	@Test
	public void addingTheFirstEntryComputesTheTotalAndStoresIt() {
		AddEditEntryActivity activity = open(0);
		String money = UnitPrefUtils.getCurrencySymbol(activity);
		assertEquals("Add Fuel Entry", activity.getTitle());
		assertEquals("Odometer (km)", text(activity, R.id.form_odometer_text));
		assertEquals("Volume (L)", text(activity, R.id.form_volume_text));
		assertEquals("Price (" + money + "/L)", text(activity, R.id.form_price_text));
		assertEquals("Total cost (" + money + ")", text(activity, R.id.form_total_cost_text));
		CheckBox missedPrevious = (CheckBox) activity.findViewById(R.id.form_missed_previous);
		assertTrue(missedPrevious.isChecked());
		assertFalse(missedPrevious.isEnabled());

		// The price is typed with a comma and is still read as 1.25. The total shows before saving
		// as 40 × 1.25 = 50.00, with two decimals.
		fill(activity, "1000", "40", "1,25");
		assertEquals("50.00", text(activity, R.id.form_total_cost));
		((CheckBox) activity.findViewById(R.id.form_full_tank)).setChecked(true);
		save(activity);

		assertEquals("Created!", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		Entry stored = db.getMostRecentEntry(true);
		assertEquals(1000, stored.getRawOdometer());
		assertEquals(40f, stored.getRawVolume(), 0.001);
		assertEquals(1.25f, stored.getRawPrice(), 0.001);
		assertEquals(50f, stored.getRawTotalCost(), 0.001);
		assertTrue(stored.isFullTank());
		// Stored as true for the first entry, from the forced checkbox, even though the test never
		// set it.
		assertTrue(stored.isMissedPrev());
	}

	@Test
	public void savingWithAnEmptyFieldStoresNothing() {
		// Seeds one earlier entry so the form can show its odometer, 1000, as the hint, and
		// enables the missed-previous box.
		add(1000, 40, 1, true, true, 1L);
		AddEditEntryActivity activity = open(0);
		assertEquals("1000", ((TextView) activity.findViewById(R.id.form_odometer)).getHint().toString());
		assertTrue(activity.findViewById(R.id.form_missed_previous).isEnabled());

		fill(activity, "", "40", "1.25");
		save(activity);

		// Saving with an empty odometer field shows this toast and keeps the screen open. The
		// count stays 1, only the seeded entry.
		assertEquals("Please fill out all the fields!", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals(1, db.getNumberOfEntries(false));
	}

	@Test
	public void theDatePickedIsShownAndSaved() {
		AddEditEntryActivity activity = open(0);
		activity.findViewById(R.id.form_date).performClick();
		// The click posts the dialog to the main looper, so the looper must run before the dialog
		// can be fetched.
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2024, Calendar.MARCH, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The date shows day, month and year without padding. Calendar.MARCH is 2, but the screen
		// shows the month 1-based as 3.
		assertEquals("5/3/2024", text(activity, R.id.form_date));

		fill(activity, "1000", "40", "1.25");
		save(activity);
		// The stored millis are read back in the default time zone, the same zone the picker used.
		Calendar saved = Calendar.getInstance();
		saved.setTimeInMillis(db.getMostRecentEntry(true).getDate());
		assertEquals(2024, saved.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, saved.get(Calendar.MONTH));
		assertEquals(5, saved.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void editingAnEntryFillsTheFormAndUpdatesIt() {
		// Two entries are added so the edited one is not the first. Its stored missed-previous
		// value of false can then show as an unchecked, enabled box.
		add(1000, 20, 1, true, true, 1L);
		long id = add(1500, 40, 1.25f, true, false, 2L);
		AddEditEntryActivity activity = open(id);
		assertEquals("Edit Fuel Entry", activity.getTitle());
		assertEquals("1500", text(activity, R.id.form_odometer));
		// Edit mode shows the stored floats as they print by default, so 40f appears as "40.0" and
		// the total as "50.0". Add mode instead formats the total as "50.00".
		assertEquals("40.0", text(activity, R.id.form_volume));
		assertEquals("1.25", text(activity, R.id.form_price));
		assertEquals("50.0", text(activity, R.id.form_total_cost));
		assertTrue(((CheckBox) activity.findViewById(R.id.form_full_tank)).isChecked());
		assertFalse(((CheckBox) activity.findViewById(R.id.form_missed_previous)).isChecked());

		((TextView) activity.findViewById(R.id.form_odometer)).setText("1600");
		save(activity);

		assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
		// The count stays 2, so saving an edit updates the row rather than inserting a new one.
		assertEquals(2, db.getNumberOfEntries(false));
		assertEquals(1600, db.getEntryWithId(String.valueOf(id)).getRawOdometer());
	}

	@Test
	public void completingAnOutstandingEntryShowsItsPicturesAndFinalizesIt() throws Exception {
		// The two files only need to exist in the cache directory and are left empty.
		File odometerPicture = new File(context().getCacheDir(), "1_ODO.jpg");
		File transactionPicture = new File(context().getCacheDir(), "1_TRANS.jpg");
		new FileOutputStream(odometerPicture).close();
		new FileOutputStream(transactionPicture).close();
		// An Entry built from two uris is the outstanding kind, with no readings yet.
		long id = db.addEntry(new Entry(context(), Uri.fromFile(odometerPicture), Uri.fromFile(transactionPicture)));

		AddEditEntryActivity activity = open(id);
		// An outstanding entry has no readings, so the form shows odometer 0 and the reference
		// picture area is visible.
		assertEquals("0", text(activity, R.id.form_odometer));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.reference_images).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.odometer_image_container).getVisibility());
		assertNotNull(((ImageView) activity.findViewById(R.id.odometer_image)).getDrawable());
		assertNotNull(((ImageView) activity.findViewById(R.id.transaction_image)).getDrawable());

		fill(activity, "1000", "40", "1.25");
		save(activity);

		Entry completed = db.getEntryWithId(String.valueOf(id));
		assertFalse(completed.isOutstanding());
		// Completing the entry clears its odometer picture uri and stores the typed reading. The
		// entry also leaves the outstanding list.
		assertNull(completed.getOdometerUri());
		assertEquals(1000, completed.getRawOdometer());
		assertTrue(db.getOutstandingEntries().isEmpty());
	}
}
