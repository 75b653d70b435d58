/*
 * Launcher screen that hosts three pages in a ViewPager and offers a menu to open other screens.
 * The inner pager adapter builds a new fragment for each position and takes its page count and
 * titles from SECTION_TITLES, so that array and the switch in getItem must list the pages in the
 * same order. The three menu items start the add-now, add-later and settings screens. When this
 * screen is destroyed it calls DatabaseHelper.closeInstance() on the database helper shared across
 * screens.
 */
package com.dalbetia.fueltrack.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.dalbetia.fueltrack.R;
import com.dalbetia.fueltrack.db.DatabaseHelper;
import com.dalbetia.fueltrack.fragments.EntryLogFragment;
import com.dalbetia.fueltrack.fragments.OverviewFragment;
import com.dalbetia.fueltrack.fragments.StatisticsFragment;

/**
 * The launcher screen: Overview, Log and Statistics pages, and a menu to add entries and open the
 * settings.
 */
public class HomeActivity extends FragmentActivity {

	/**
	 * Order matters: index 0 titles the overview, 1 the log and 2 the statistics, matching
	 * getItem. The array length is also the page count, so adding a title without a matching case
	 * shows another statistics page.
	 */
	private static final int[] SECTION_TITLES = { R.string.title_section1,
			R.string.title_section2, R.string.title_section3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The helper instance is released here, after the base class has finished destroying the
		// activity.
		DatabaseHelper.closeInstance();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_add_entry_now:
			startActivity(new Intent(this, AddEditEntryActivity.class));
			return true;
		case R.id.action_add_entry_later:
			startActivity(new Intent(this, AddEntryLaterActivity.class));
			return true;
		case R.id.action_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		default:
			// Ids this screen does not handle go to the base class, which decides the return
			// value.
			return super.onOptionsItemSelected(item);
		}
	}

	private class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return new OverviewFragment();
			case 1:
				return new EntryLogFragment();
			// Position 2 lands here. Since getCount limits positions to the array length, no other
			// position reaches this branch.
			default:
				return new StatisticsFragment();
			}
		}

		@Override
		public int getCount() {
			return SECTION_TITLES.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The position indexes SECTION_TITLES directly, so a position outside 0 to 2 would
			// throw ArrayIndexOutOfBoundsException.
			return getString(SECTION_TITLES[position]);
		}
	}
}
