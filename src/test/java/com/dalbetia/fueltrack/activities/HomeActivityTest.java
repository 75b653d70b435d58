/*
 * Robolectric tests that drive HomeActivity through launch, page changes and returns from other
 * screens. They check the text its cards show, using TestSupport.rows and shownText. Entries are
 * written straight to the database, and then comeBack runs the lifecycle through stop and start so
 * the pages reload. Helpers find a list row by its leading text, tap it, or long-press it and pick
 * a context-menu action. Dates are formatted with DateUtils the same way the screen formats them.
 */
package com.dalbetia.fueltrack.activities;

import static com.dalbetia.fueltrack.TestSupport.add;
import static com.dalbetia.fueltrack.TestSupport.addOutstanding;
import static com.dalbetia.fueltrack.TestSupport.context;
import static com.dalbetia.fueltrack.TestSupport.monthsAgo;
import static com.dalbetia.fueltrack.TestSupport.rows;
import static com.dalbetia.fueltrack.TestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.dalbetia.fueltrack.R;
import com.dalbetia.fueltrack.TestSupport;
import com.dalbetia.fueltrack.db.DatabaseHelper;
import com.dalbetia.fueltrack.fragments.EntryLogFragment;
import com.dalbetia.fueltrack.utils.DateUtils;
import com.dalbetia.fueltrack.utils.UnitPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private DatabaseHelper db;
	private ActivityController<HomeActivity> controller;
	private HomeActivity activity;
	private String money;

	@Before
	public void setUp() throws Exception {
		db = TestSupport.freshDatabase();
		// The currency symbol comes from the preferences, so expected strings are built from it
		// rather than fixed.
		money = UnitPrefUtils.getCurrencySymbol(context());
	}

	private void launch() {
		// Starts the screen with the package's launcher intent, as the launcher would.
		Intent launch = context().getPackageManager().getLaunchIntentForPackage("com.dalbetia.fueltrack");
		controller = Robolectric.buildActivity(HomeActivity.class, launch).setup();
		activity = controller.get();
		// Runs work posted to the main looper, such as fragment loading, before the test reads any
		// views.
		idle();
	}

	/** Back from another screen: the pages refresh on start. */
	private void comeBack() {
		// The full pause, stop, restart, start, resume cycle is needed, because the pages reload
		// only on start.
		controller.pause().stop().restart().start().resume();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void showPage(int page) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page);
		idle();
	}

	private boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static int rowShowing(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matches on the start of a row's shown text, and the first matching row wins.
			if (shownText(list.getAdapter().getView(i, null, list)).startsWith(text)) {
				return i;
			}
		}
		// The failure message lists every row, which shows what the list holds instead.
		throw new AssertionError("no row shows " + text + " in\n" + rows(list));
	}

	private static void tap(ListView list, String text) {
		int position = rowShowing(list, text);
		// Builds a fresh view for the row and passes its position as the id as well.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** Long-presses the row and picks the action from the context menu that opens. */
	private void longPressAndPick(ListView list, String text, String action) {
		int position = rowShowing(list, text);
		// getChildAt counts only on-screen children, so the position is offset by the first
		// visible one. A row scrolled off screen would give null here.
		list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
		idle();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		ListView items = menu.getListView();
		for (int i = 0; i < items.getCount(); i++) {
			// Items are matched by their string. Every item equal to the action is clicked, not
			// only the first.
			if (String.valueOf(items.getItemAtPosition(i)).equals(action)) {
				items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
			}
		}
		idle();
	}

	private static String date(long millis) {
		return DateUtils.getDateStringFromDate(DateUtils.getDateFromMillis(millis));
	}

	@Test
	public void startShowsThreePagesAndTheirMenu() {
		launch();
		// Prints what the screen shows. It only helps with reading a failure.
		System.out.println(shownText(activity.getWindow().getDecorView()));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("Overview", pager.getAdapter().getPageTitle(0));
		assertEquals("Log", pager.getAdapter().getPageTitle(1));
		assertEquals("Statistics", pager.getAdapter().getPageTitle(2));

		// A PopupMenu's menu serves as an empty Menu to inflate the home menu into, so its titles
		// can be read.
		Menu menu = new PopupMenu(activity, activity.findViewById(R.id.pager)).getMenu();
		activity.onCreateOptionsMenu(menu);
		assertEquals("Add entry", menu.findItem(R.id.action_add_entry).getTitle());
		assertEquals("Now", menu.findItem(R.id.action_add_entry_now).getTitle());
		assertEquals("Later", menu.findItem(R.id.action_add_entry_later).getTitle());
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
		int[] items = { R.id.action_add_entry_now, R.id.action_add_entry_later, R.id.action_settings };
		Class<?>[] screens = { AddEditEntryActivity.class, AddEntryLaterActivity.class, SettingsActivity.class };
		for (int i = 0; i < items.length; i++) {
			// Each click must be handled (return true) and start the screen at the same index in
			// screens.
			assertTrue(shadowOf(activity).clickMenuItem(items[i]));
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void logGroupsEntriesIntoSections() {
		launch();
		showPage(1);
		// Before any entry exists, the log shows its empty view.
		assertTrue(shown(R.id.empty_entry_log));

		// The outstanding entry is stamped with the current time, so its row shows today's date.
		long outstanding = addOutstanding();
		add(1000, 20, 1.0f, true, true, monthsAgo(14));
		add(1500, 40, 1.2f, true, false, monthsAgo(13)); // last month's name, a year before
		long current = add(2000, 50, 1.0f, true, false, monthsAgo(0));
		comeBack();
		assertFalse(shown(R.id.empty_entry_log));
		ListView log = (ListView) activity.findViewById(R.id.entry_log);
		String today = date(db.getEntryWithId(String.valueOf(outstanding)).getDate());
		// Expected rows, top to bottom: the Outstanding header with count 1, then a row showing
		// only its date; This Month with the current month name and count 1; then the 2000 km
		// entry at 50 × 100 / (2000 − 1500) = 10.0 L/100 km. Last Month follows, empty, then a
		// collapsed Older section. (month + 11) % 12 names the previous month, so January wraps to
		// December.
		assertEquals("Outstanding|Tap to add them to the log!|1\n"
				+ today + "\n"
				+ "This Month|" + DateUtils.getMonthName(Calendar.getInstance().get(Calendar.MONTH)) + "|1\n"
				+ "2000 km on " + date(monthsAgo(0)) + "|50.00 L @ 1.000 " + money + "/L = 50.00 " + money + "|10.0 L/100 km\n"
				+ "Last Month|" + DateUtils.getMonthName((Calendar.getInstance().get(Calendar.MONTH) + 11) % 12) + "|0\n"
				+ "No entries here!\n"
				+ "Older\n"
				+ "View older entries\n", rows(log));

		// Tapping the placeholder expands Older: count 2, newest first. The 1500 km entry gives 40
		// × 100 / 500 = 8.0, and the first entry has no previous entry, so it shows n/a.
		tap(log, "View older entries");
		assertEquals("Older|2\n"
				+ "1500 km on " + date(monthsAgo(13)) + "|40.00 L @ 1.200 " + money + "/L = 48.00 " + money + "|8.0 L/100 km\n"
				+ "1000 km on " + date(monthsAgo(14)) + "|20.00 L @ 1.000 " + money + "/L = 20.00 " + money + "|n/a\n"
				+ "Missing entries\n", rows(log).substring(rows(log).indexOf("Older")));

		tap(log, "2000 km");
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddEditEntryActivity.class.getName(), edit.getComponent().getClassName());
		// The tapped row opens the edit screen with its entry id passed as a String.
		assertEquals(String.valueOf(current), edit.getStringExtra(EntryLogFragment.SELECTED_ENTRY_ID));
	}

	@Test
	public void deletingAnEntryFromTheLogRemovesIt() {
		// The entry is added before launch, so the log shows it without a comeBack.
		add(1000, 20, 1.0f, true, true, monthsAgo(0));
		launch();
		showPage(1);
		ListView log = (ListView) activity.findViewById(R.id.entry_log);

		longPressAndPick(log, "1000 km", "Delete");
		// Confirms the delete. The list then empties and the empty view returns.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, db.getNumberOfEntries(false));
		assertTrue(shown(R.id.empty_entry_log));
		assertEquals(0, log.getAdapter().getCount());
	}

	@Test
	public void sharingAnEntrySendsItsFillUp() {
		addOutstanding();
		add(1000, 20, 1.0f, true, true, monthsAgo(0));
		launch();
		showPage(1);
		ListView log = (ListView) activity.findViewById(R.id.entry_log);

		longPressAndPick(log, "1000 km", "Share");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The share text gives the volume with two decimals and the price with three.
		assertEquals("I fueled up 20.00 L @ 1.000 " + money + "/L", send.getStringExtra(Intent.EXTRA_TEXT));

		// The outstanding row is found by today's date, and sharing it is refused with a toast.
		longPressAndPick(log, date(System.currentTimeMillis()), "Share");
		assertEquals("Cannot share an outstanding entry!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void overviewShowsTheLastEntryAndBriefStats() {
		launch();
		assertTrue(shown(R.id.empty_overview));
		assertFalse(shown(R.id.last_entry_card));

		// 3 × 24 × 60 × 60 × 1000 ms is three days, which shows as "3 days ago".
		long threeDaysAgo = System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000;
		add(1000, 20, 1.0f, true, true, monthsAgo(3));
		// Not a full tank, which the card shows as "Nope". The total is 40 × 1.5 = 60.00.
		add(1500, 40, 1.5f, false, false, threeDaysAgo);
		comeBack();
		assertFalse(shown(R.id.empty_overview));
		assertEquals("On " + date(threeDaysAgo) + " (3 days ago)\n1500 km\n40.00 L\n1.500 " + money + "/L\n60.00 "
				+ money + "\nNope\n", shownText(activity.findViewById(R.id.last_entry_card)));
		// The average price shows as 1.250, the plain mean of 1.0 and 1.5. The volume-weighted 80
		// / 60 would give 1.333. Efficiency shows n/a even with two entries.
		assertEquals("Since " + date(monthsAgo(3)) + "\nn/a\n1.250 " + money + "/L\n2\n",
				shownText(activity.findViewById(R.id.brief_stats_card)));
	}

	@Test
	public void statisticsShowEachGroup() {
		launch();
		showPage(2);
		assertTrue(shown(R.id.empty_statistics));

		add(1000, 20, 1.0f, true, true, monthsAgo(3));
		add(1500, 40, 1.5f, true, false, monthsAgo(2));
		comeBack();
		assertFalse(shown(R.id.empty_statistics));
		String rows = rows((ListView) activity.findViewById(R.id.statistics));
		// Expected values: distance 1500 − 1000 = 500 km; efficiency 40 × 100 / 500 = 8.0; spent
		// 20 + 60 = 80.00; volume 20 + 40 = 60.00 L, of which the largest fill-up is 40.00 L. Best
		// is the lowest price and Worst the highest.
		for (String shown : new String[] { "General\n", "Distance Driven|500 km", "Entries|2", "Price\n",
				"Best|1.000 " + money + "/L", "Worst|1.500 " + money + "/L", "Fuel Efficiency\n",
				"Average|8.0 L/100 km", "Bill\n", "Total Spent|80.00 " + money, "Fill-up\n",
				"Largest|40.00 L", "Total|60.00 L" }) {
			assertTrue(shown + " in\n" + rows, rows.contains(shown));
		}
	}
}
