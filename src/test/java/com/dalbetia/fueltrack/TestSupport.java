package com.dalbetia.fueltrack;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbetia.fueltrack.db.DatabaseHelper;
import com.dalbetia.fueltrack.db.Entry;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * Shared steps of the tests: a fresh database, entries, preferences and the text a screen shows.
 */
public class TestSupport {

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** DatabaseHelper keeps its instance in a static field across Robolectric's tests. */
	public static DatabaseHelper freshDatabase() throws Exception {
		Field instance = DatabaseHelper.class.getDeclaredField("db");
		instance.setAccessible(true);
		instance.set(null, null);
		return DatabaseHelper.getInstance(context());
	}

	public static long add(int odometer, float volume, float price, boolean fullTank,
			boolean missedPrevious, long date) {
		Entry entry = new Entry(context(), odometer, volume, price, price * volume, fullTank,
				missedPrevious, date);
		return DatabaseHelper.getInstance(context()).addEntry(entry);
	}

	public static long addOutstanding() {
		Entry entry = new Entry(context(), Uri.parse("/pics/1_ODO.jpg"), Uri.parse("/pics/1_TRANS.jpg"));
		return DatabaseHelper.getInstance(context()).addEntry(entry);
	}

	public static long monthsAgo(int months) {
		Calendar date = Calendar.getInstance();
		date.set(Calendar.DAY_OF_MONTH, 1);
		date.add(Calendar.MONTH, -months);
		return date.getTimeInMillis();
	}

	public static void setPreference(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context()).edit().putString(key, value).commit();
	}

	/** What each row of a card list shows, its texts joined by '|'. */
	public static String rows(ListView list) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			text.append(shownText(list.getAdapter().getView(i, null, list)).trim().replace('\n', '|')).append('\n');
		}
		return text.toString();
	}

	/** The texts of the shown text views under root, one a line, in layout order. */
	public static String shownText(View root) {
		StringBuilder text = new StringBuilder();
		collect(root, text);
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
