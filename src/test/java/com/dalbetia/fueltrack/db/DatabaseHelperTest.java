/*
 * Robolectric tests of DatabaseHelper storage, queries and its inner StatisticsRetriever, each run
 * against a fresh database. Entries go in through TestSupport.add, which returns the new row id,
 * or through addOutstanding, which stores an entry that holds only photo paths. The statistics
 * cases use a fixed history whose expected figures are worked out in the comments. Unit
 * preferences change both how typed values are converted before storage and how stored values are
 * shown.
 */
package com.dalbetia.fueltrack.db;

import static com.dalbetia.fueltrack.TestSupport.add;
import static com.dalbetia.fueltrack.TestSupport.addOutstanding;
import static com.dalbetia.fueltrack.TestSupport.context;
import static com.dalbetia.fueltrack.TestSupport.setPreference;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalbetia.fueltrack.TestSupport;
import com.dalbetia.fueltrack.utils.UnitPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		db = TestSupport.freshDatabase();
	}

	@Test
	public void storesAndReadsFinalizedAndOutstandingEntries() {
		// No total cost is passed; it comes out as volume × price, 40 × 1.25 = 50.
		long finalized = add(1000, 40, 1.25f, true, false, 12345L);
		addOutstanding();

		assertEquals(2, db.getNumberOfEntries(false));
		// Passing true leaves outstanding entries out of the count.
		assertEquals(1, db.getNumberOfEntries(true));
		// the outstanding entry sorts first and counts as most recent only when asked for
		assertTrue(db.getAllEntries().get(0).isOutstanding());
		assertTrue(db.getMostRecentEntry(false).isOutstanding());
		assertEquals(1000, db.getMostRecentEntry(true).getRawOdometer());
		assertEquals(1000, db.getOldestEntry(true).getRawOdometer());

		Entry stored = db.getEntryWithId(String.valueOf(finalized));
		assertEquals(40f, stored.getRawVolume(), 0.001);
		assertEquals(1.25f, stored.getRawPrice(), 0.001);
		assertEquals(50f, stored.getRawTotalCost(), 0.001);
		assertTrue(stored.isFullTank());
		assertFalse(stored.isMissedPrev());
		assertEquals(12345L, stored.getDate());
		assertFalse(stored.isOutstanding());

		Entry outstanding = db.getOutstandingEntries().get(0);
		assertEquals("/pics/1_ODO.jpg", outstanding.getOdometerUri());
		assertEquals("/pics/1_TRANS.jpg", outstanding.getTransactionUri());
		// An outstanding entry has no odometer reading and holds Integer.MAX_VALUE in its place.
		assertEquals(Integer.MAX_VALUE, outstanding.getRawOdometer());
		// An unknown id gives null rather than throwing.
		assertNull(db.getEntryWithId("99"));
	}

	@Test
	public void updatingAnOutstandingEntryFinalizesItAndDeletingRemovesIt() {
		long id = addOutstanding();
		Entry completed = new Entry(context(), 2000, 30, 1.5f, 45, true, false, 5L);
		// The id points the update at the outstanding row, so updating replaces its photo paths
		// with real values and makes it count as finalized.
		completed.setEntryId((int) id);

		assertTrue(db.updateEntry(completed));
		assertTrue(db.getOutstandingEntries().isEmpty());
		Entry stored = db.getEntryWithId(String.valueOf(id));
		assertEquals(2000, stored.getRawOdometer());
		assertNull(stored.getOdometerUri());
		assertEquals(1, db.getNumberOfEntries(true));

		assertTrue(db.deleteEntryWithId(String.valueOf(id)));
		// Deleting reports true only when a row was removed, so a second delete of the same id
		// gives false.
		assertFalse(db.deleteEntryWithId(String.valueOf(id)));
		assertEquals(0, db.getNumberOfEntries(false));
	}

	@Test
	public void firstEntryIsTheLowestOdometer() {
		add(1000, 40, 1, true, true, 1L);
		add(1500, 40, 1, true, false, 2L);
		assertTrue(db.isFirstEntry(1000));
		assertFalse(db.isFirstEntry(1500));

		db.deleteAllEntries();
		assertEquals(0, db.getNumberOfEntries(false));
		// After deleteAllEntries, new ids start again from 1.
		assertEquals(1, add(700, 10, 1, true, true, 3L));
	}

	private void addHistory() {
		// This entry is flagged as missing the fill before, so it gives no efficiency figure.
		add(1000, 20, 1.0f, true, true, 1L);
		add(1500, 40, 1.2f, true, false, 2L); // 40 L over 500 km: 8.0 L/100 km
		add(2000, 50, 1.5f, true, false, 3L); // 10.0 L/100 km
		add(2100, 10, 1.1f, false, false, 4L); // not a full tank: no figure
		add(2500, 30, 1.2f, true, false, 5L); // the fill before was not full: no figure
		addOutstanding();
	}

	@Test
	public void statisticsPairFullFillUpsAndAggregateFinalizedValues() {
		addHistory();
		String money = " " + UnitPrefUtils.getCurrencySymbol(context());
		// StatisticsRetriever is an inner class and needs the enclosing DatabaseHelper instance to
		// query.
		DatabaseHelper.StatisticsRetriever stats = db.new StatisticsRetriever();

		// Only the 8.0 and 10.0 figures count. Their mean and the pooled 90 L over 1000 km both
		// give 9.0.
		assertArrayEquals(new String[] { "8.0 L/100 km", "10.0 L/100 km", "9.0 L/100 km" },
				stats.getBestWorstAverageFuelEfficiency());
		assertEquals("1.000" + money + "/L", stats.getMinFuelPrice());
		assertEquals("1.500" + money + "/L", stats.getMaxFuelPrice());
		// The prices 1.0, 1.2, 1.5, 1.1 and 1.2 average 6.0 / 5 = 1.2, an unweighted mean.
		// Weighting by volume would give 190 / 150 = 1.267.
		assertEquals("1.200" + money + "/L", stats.getAverageFuelPrice());
		assertEquals("11.00" + money, stats.getMinSpent());
		assertEquals("75.00" + money, stats.getMaxSpent());
		assertEquals("190.00" + money, stats.getTotalSpent());
		// Costs are 20, 48, 75, 11 and 36: the minimum is 11, the maximum 75, the total 190 and
		// the mean 38. The outstanding entry adds nothing.
		assertEquals("38.00" + money, stats.getAverageSpent());
		assertEquals("10.00 L", stats.getMinVolume());
		assertEquals("50.00 L", stats.getMaxVolume());
		assertEquals("30.00 L", stats.getAverageVolume());
		assertEquals("150.00 L", stats.getTotalVolume());
		// 2500 − 1000 = 1500 km, from the lowest to the highest finalized odometer.
		assertEquals("1500 km", stats.getTotalDriven());
		// Five finalized entries plus the outstanding one make 6, so this count includes the
		// outstanding entry while the sums above do not.
		assertEquals("6", stats.getNumberOfFillUps());
		// Robolectric's CloseGuard records resources that were never closed; no error may name a
		// Cursor, so every statistics query must close its cursor.
		for (Throwable open : ShadowCloseGuard.getErrors()) {
			assertFalse(open.getMessage(), open.getMessage().contains("Cursor"));
		}
	}

	@Test
	public void statisticsWithoutPairsAreNotAvailable() {
		DatabaseHelper.StatisticsRetriever stats = db.new StatisticsRetriever();
		assertArrayEquals(new String[] { "n/a", "n/a", "n/a" }, stats.getBestWorstAverageFuelEfficiency());
		assertEquals("n/a", stats.getTotalDriven());

		add(1000, 20, 1.0f, true, true, 1L);
		add(1500, 40, 1.2f, true, true, 2L); // missed the fill before
		assertArrayEquals(new String[] { "n/a", "n/a", "n/a" }, stats.getBestWorstAverageFuelEfficiency());
		// Total driven needs only two finalized entries, 1500 − 1000 = 500 km, while efficiency
		// also needs the later fill not to be flagged.
		assertEquals("500 km", stats.getTotalDriven());
	}

	@Test
	public void unitPreferencesChangeWhatEntriesAndStatisticsShow() {
		addHistory();
		setPreference(UnitPrefUtils.LENGTH_UNIT_PREF_KEY, "mi");
		setPreference(UnitPrefUtils.VOLUME_UNIT_PREF_KEY, "gal");
		setPreference(UnitPrefUtils.FUEL_EFFICIENCY_UNIT_PREF_KEY, "mpg");
		setPreference(UnitPrefUtils.CURRENCY_PREF_KEY, "EUR");
		DatabaseHelper.StatisticsRetriever stats = db.new StatisticsRetriever();

		// 9.0 L/100 km converts to 235.215 / 9.0 = 26.13 US mpg, shown as 26.1.
		assertEquals("26.1 mpg", stats.getBestWorstAverageFuelEfficiency()[2]);
		assertEquals("932 mi", stats.getTotalDriven());
		// 1.0 per litre × 3.78541 L per US gallon = 3.785 per gallon. Likewise 1500 km / 1.609344
		// = 932 mi and 50 L / 3.78541 = 13.21 gal.
		assertEquals("3.785 EUR/gal", stats.getMinFuelPrice());
		assertEquals("13.21 gal", stats.getMaxVolume());

		// The constructor takes values in the chosen units. 100 mi becomes 160.93 km, truncated to
		// 160; 10 gal becomes 37.8541 L; 3.78541 per gallon becomes 1 per litre. The total cost is
		// in currency only, so it is stored as given.
		Entry typed = new Entry(context(), 100, 10, 3.78541f, 37.85f, true, false);
		assertEquals(160, typed.getRawOdometer());
		assertEquals(37.8541f, typed.getRawVolume(), 0.001);
		assertEquals(1f, typed.getRawPrice(), 0.001);
		// 160 / 1.609344 = 99.4, truncated, so an odometer typed in miles reads back one mile
		// lower.
		assertEquals("99 mi", typed.getPrettyOdometer(context()));
		assertEquals("10.00 gal", typed.getPrettyVolume(context()));
		assertEquals("37.85 EUR", typed.getPrettyTotalCost(context()));
	}
}
