/*
 * Stores fuel fill-up entries in a single SQLite table and computes statistics over them for
 * display. Callers share one helper through getInstance, which binds it to the application context
 * that getEntryFromCursor and the unit lookups later use. An entry is either finalized
 * (measurements set, both URI columns null) or outstanding (both URIs set, odometer parked at
 * Integer.MAX_VALUE); queries tell the two apart by those URI columns. Every schema version change
 * drops and recreates the table, so stored entries do not survive it. StatisticsRetriever turns
 * rows into display strings, using SimpleStatisticsBuilder for single SQL aggregates and walking
 * getAllEntries for fuel efficiency.
 */
package com.dalbetia.fueltrack.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalbetia.fueltrack.utils.MiscUtils;
import com.dalbetia.fueltrack.utils.UnitConversionUtils;
import com.dalbetia.fueltrack.utils.UnitPrefUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

	// Database Info
	public static final String DATABASE_NAME = "fuelTrackManager.db";

	/**
	 * Context used to build Entry objects and to read the unit and currency preferences for
	 * statistics.
	 */
	private Context ctx = null;
	/**
	 * Shared instance handed out by getInstance; closeInstance closes it but keeps the reference.
	 */
	private static DatabaseHelper db = null;

	// Database Version; used when upgrading database; i.e. adding a new column.
	public static final int DATABASE_VERSION = 4;

	// Table Names
	private static final String TABLE_ENTRY = "entry";

	// Entry Table Columns
	public static final String KEY_ENTRY_ID = "entryId";
	public static final String KEY_ODOMETER = "odometer";
	public static final String KEY_VOLUME = "volume";
	public static final String KEY_PRICE = "price";
	public static final String KEY_TOTAL_COST = "totalCost";
	public static final String KEY_FULL_TANK = "isFullTank";
	public static final String KEY_MISSED_PREV = "missedPrev";
	public static final String KEY_DATE = "date";
	public static final String KEY_TRANSACTION_URI = "transactionUri";
	public static final String KEY_ODOMETER_URI = "odometerUri";

	/**
	 * KEY_ENTRY_ID is an INTEGER PRIMARY KEY, so SQLite assigns it when addEntry leaves it out and
	 * insert returns that value.
	 */
	private static final String CREATE_ENTRY_TABLE = "CREATE TABLE " + TABLE_ENTRY + "(" + KEY_ENTRY_ID + " INTEGER PRIMARY KEY, " + KEY_ODOMETER + " INTEGER, " + KEY_VOLUME + " REAL, " + KEY_PRICE + " REAL, " + KEY_TOTAL_COST + " REAL, " + KEY_FULL_TANK + " INTEGER, " + KEY_MISSED_PREV + " INTEGER, " + KEY_DATE + " INTEGER," + KEY_TRANSACTION_URI + " STRING," + KEY_ODOMETER_URI + " STRING" + ")";


	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		ctx = context;
	}

	/**
	 * Lazily creates the shared helper on the first call; the context passed later is ignored,
	 * since the stored one comes from that first call.
	 */
	public static DatabaseHelper getInstance(Context ctx) {

		if (db == null) {
			// Keeps the application context rather than the caller's own context, because the
			// helper outlives any single caller.
			db = new DatabaseHelper(ctx.getApplicationContext());
		}

		return db;
	}

	public static void closeInstance() {

		// Closes the open connection only; later getInstance calls still return this same helper.
		if (db != null) {
			db.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_ENTRY_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any upgrade discards all entries and rebuilds the table from CREATE_ENTRY_TABLE instead
		// of migrating columns.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ENTRY);
		onCreate(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A downgrade is handled the same way as an upgrade, so entries are lost here as well.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ENTRY);
		onCreate(db);
	}

	public void deleteAllEntries() {
		SQLiteDatabase db = getWritableDatabase();
		// Dropping and recreating the table clears every row, outstanding entries included, in one
		// step.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ENTRY);
		onCreate(db);
	}

	/**
	 * Returns the new row id, or -1 if SQLite rejects the insert, as SQLiteDatabase.insert reports
	 * failure.
	 */
	public long addEntry(Entry entry) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();

		if (!entry.isOutstanding()) {
			values.put(KEY_ODOMETER, entry.getRawOdometer());
			values.put(KEY_VOLUME, entry.getRawVolume());
			values.put(KEY_PRICE, entry.getRawPrice());
			values.put(KEY_TOTAL_COST, entry.getRawTotalCost());
			values.put(KEY_FULL_TANK, entry.isFullTank());
			values.put(KEY_MISSED_PREV, entry.isMissedPrev());
			values.put(KEY_DATE, entry.getDate());
			values.putNull(KEY_ODOMETER_URI); // Setting to null since this is a finalized entry!
			values.putNull(KEY_TRANSACTION_URI); // Setting to null since this is a finalized entry!
		} else {
			// Integer.MAX_VALUE puts outstanding rows first in every ORDER BY odometer DESC query
			// and keeps them out of isFirstEntry's less-than count.
			values.put(KEY_ODOMETER, Integer.MAX_VALUE); // An outstanding entry, so set the odometer to maximum integer value to ensure it is outstanding in the DB until it is no longer outstanding.
			values.putNull(KEY_VOLUME); // An outstanding entry, so set the volume to null.
			values.putNull(KEY_PRICE); // An outstanding entry, so set the price to null.
			values.putNull(KEY_TOTAL_COST); // An outstanding entry, so set the total cost to null.
			values.putNull(KEY_FULL_TANK); // An outstanding entry, so set the isFullTank to null.
			values.put(KEY_MISSED_PREV, false); // An outstanding entry, so set the missedPrev flag to false.
			values.put(KEY_DATE, entry.getDate());
			values.put(KEY_ODOMETER_URI, entry.getOdometerUri());
			values.put(KEY_TRANSACTION_URI, entry.getTransactionUri());
		}

		// The id column is not written, so a new id is assigned regardless of entry.getEntryId().
		return db.insert(TABLE_ENTRY, null, values);
	}

	public boolean deleteEntryWithId(String id) {
		SQLiteDatabase db = getWritableDatabase();
		// True only when exactly one row matched the id; an unknown id gives false.
		return db.delete(TABLE_ENTRY, KEY_ENTRY_ID + " = ?", new String[]{id}) == 1;
	}

	/**
	 * Always writes the finalized form and nulls both URIs, so updating an outstanding entry turns
	 * it into a finalized one.
	 */
	public boolean updateEntry(Entry entry) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_ODOMETER, entry.getRawOdometer());
		values.put(KEY_VOLUME, entry.getRawVolume());
		values.put(KEY_PRICE, entry.getRawPrice());
		values.put(KEY_TOTAL_COST, entry.getRawTotalCost());
		values.put(KEY_FULL_TANK, entry.isFullTank());
		values.put(KEY_MISSED_PREV, entry.isMissedPrev());
		values.put(KEY_DATE, entry.getDate());
		values.putNull(KEY_ODOMETER_URI); // Setting to null since this is a finalized entry!
		values.putNull(KEY_TRANSACTION_URI); // Setting to null since this is a finalized entry!

		// The row is matched by entry.getEntryId(), so the entry must carry the id of a stored
		// row.
		return db.update(TABLE_ENTRY, values, KEY_ENTRY_ID + "= ?", new String[]{Integer.toString(entry.getEntryId())}) == 1;
	}

	/**
	 * Returns null when no row has this id.
	 */
	public Entry getEntryWithId(String entryId) {
		SQLiteDatabase db = getReadableDatabase();
		Entry entry = null;

		Cursor cursor = db.query(TABLE_ENTRY, null, KEY_ENTRY_ID + " = ?", new String[]{entryId}, null, null, null);
		if (cursor.moveToFirst()) {
			entry = getEntryFromCursor(cursor);
		}

		cursor.close();
		return entry;
	}

	public boolean isFirstEntry(long odometer) {
		SQLiteDatabase db = getReadableDatabase();
		// Counts rows with a smaller odometer: with stored readings 1000 and 1500, an odometer of
		// 900 gives 0 rows (first entry) and 1200 gives 1 row (not first).
		String countQuery = "SELECT * FROM " + TABLE_ENTRY + " WHERE " + KEY_ODOMETER + " < " + odometer; // Select all entries where the odometer is less than supplied odometer.
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = cursor.getCount();
		cursor.close();

		return count == 0 ? true : false; // First entry if there are no other entries with odometers less than supplied odometer.
	}

	/**
	 * "Most recent" means the highest odometer, not the latest date; with ignoreOutstanding false
	 * an outstanding row's MAX_VALUE odometer wins.
	 */
	public Entry getMostRecentEntry(boolean ignoreOutstanding) {
		SQLiteDatabase db = getWritableDatabase();

		// The filter requires both URIs to be null, which matches the finalized rows that addEntry
		// and updateEntry write.
		String selectQuery = "SELECT * FROM " + TABLE_ENTRY + (ignoreOutstanding ? " WHERE " + KEY_ODOMETER_URI + " IS NULL AND " + KEY_TRANSACTION_URI + " IS NULL " : " ") + "ORDER BY " + KEY_ODOMETER + " DESC LIMIT 1";
		Entry entry = null;

		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			entry = getEntryFromCursor(cursor);
		}

		cursor.close();
		return entry;
		}

	/**
	 * Mirror of getMostRecentEntry: the lowest odometer, or null on an empty table.
	 */
	public Entry getOldestEntry(boolean ignoreOutstanding) {
		SQLiteDatabase db = getWritableDatabase();

		String selectQuery = "SELECT * FROM " + TABLE_ENTRY + (ignoreOutstanding ? " WHERE " + KEY_ODOMETER_URI + " IS NULL AND " + KEY_TRANSACTION_URI + " IS NULL " : " ") + "ORDER BY " + KEY_ODOMETER + " ASC LIMIT 1";
		Entry entry = null;

		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			entry = getEntryFromCursor(cursor);
		}

		cursor.close();
		return entry;
	}

	public ArrayList<Entry> getOutstandingEntries() {
		SQLiteDatabase db = getWritableDatabase();
		ArrayList<Entry> outstandingEntryList = new ArrayList<Entry>();

		// Outstanding rows all hold MAX_VALUE odometers, so the ORDER BY does not tell them apart.
		String selectQuery = "SELECT * FROM " + TABLE_ENTRY + " WHERE " + KEY_ODOMETER_URI + " IS NOT NULL AND " + KEY_TRANSACTION_URI + " IS NOT NULL ORDER BY " + KEY_ODOMETER + " DESC";
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				Entry entry = getEntryFromCursor(cursor);
				if (entry != null) {
					outstandingEntryList.add(entry);
				}
			} while (cursor.moveToNext());
		}

		cursor.close();
		return outstandingEntryList;
	}
	
	public ArrayList<Entry> getAllEntries() {
		SQLiteDatabase db = getWritableDatabase();
		ArrayList<Entry> entryList = new ArrayList<Entry>();

		// Descending odometer order is what the efficiency walk in StatisticsRetriever relies on
		// to pair each entry with the next lower reading.
		String selectQuery = "SELECT * FROM " + TABLE_ENTRY + " ORDER BY " + KEY_ODOMETER + " DESC";
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				Entry entry = getEntryFromCursor(cursor);
				if (entry != null) {
					entryList.add(entry);
				}
			} while (cursor.moveToNext());
		}

		cursor.close();
		return entryList;
	}
	
	public int getNumberOfEntries(boolean ignoreOutstanding) {
		SQLiteDatabase db = getReadableDatabase();
		// Rows are fetched and counted on the client side; ignoreOutstanding keeps only rows with
		// both URIs null.
		String countQuery = "SELECT " + " * FROM " + TABLE_ENTRY + (ignoreOutstanding ? " WHERE " + KEY_ODOMETER_URI + " IS NULL AND " + KEY_TRANSACTION_URI + " IS NULL " : "");
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = cursor.getCount();
		cursor.close();

		return count;
	}

	/**
	 * Builds an Entry from the cursor's current row; the caller positions the cursor and closes it
	 * afterwards.
	 */
	private Entry getEntryFromCursor(Cursor cursor) {
		Entry entry = null;

		if (cursor != null) {
			entry = new Entry(ctx);
			entry.setEntryId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ENTRY_ID)));
			entry.setDate(cursor.getLong(cursor.getColumnIndexOrThrow(KEY_DATE)));
			// Booleans are stored as integers, so only the value 1 maps to true.
			entry.setFullTank(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_FULL_TANK)) == 1 ? true : false);
			entry.setMissedPrev(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_MISSED_PREV)) == 1 ? true : false);
			entry.setRawOdometer(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ODOMETER)));
			entry.setRawPrice(cursor.getFloat(cursor.getColumnIndexOrThrow(KEY_PRICE)));
			entry.setRawTotalCost(cursor.getFloat(cursor.getColumnIndexOrThrow(KEY_TOTAL_COST)));
			entry.setRawVolume(cursor.getFloat(cursor.getColumnIndexOrThrow(KEY_VOLUME)));
			entry.setOdometerUri(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ODOMETER_URI)));
			entry.setTransactionUri(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TRANSACTION_URI)));
		}

		return entry;
	}

	/**
	 * The caller owns the returned cursor and must close it, as getResult does.
	 */
	private Cursor performRawQuery(String query) {
		SQLiteDatabase db = getReadableDatabase();
		return db.rawQuery(query, null);
	}

	/**
	 * Builds and runs one SQL aggregate over a single numeric column; set a function and a column
	 * before calling getResult.
	 */
	private class SimpleStatisticsBuilder {
		private String function;
		private String column;
		/**
		 * Both flags default to true, so a fresh builder returns converted, unit-labelled text.
		 */
		private boolean isLocaleBased = true;
		private boolean isPrettyfied = true;

		public SimpleStatisticsBuilder setIsLocaleBased() {
			isLocaleBased = true;
			return this;
		}

		public SimpleStatisticsBuilder setIsNotLocaleBased() {
			isLocaleBased = false;
			return this;
		}

		public SimpleStatisticsBuilder setIsPrettyfied() {
			isPrettyfied = true;
			return this;
		}

		public SimpleStatisticsBuilder setIsNotPrettyfied() {
			isPrettyfied = false;
			return this;
		}

		public SimpleStatisticsBuilder setMinStatistic() {
			function = "MIN";
			return this;
		}

		public SimpleStatisticsBuilder setMaxStatistic() {
			function = "MAX";
			return this;
		}

		public SimpleStatisticsBuilder setAvgStatistic() {
			function = "AVG";
			return this;
		}

		public SimpleStatisticsBuilder setCountStatistic() {
			function = "COUNT";
			return this;
		}

		public SimpleStatisticsBuilder setTotalStatistic() {
			function = "TOTAL";
			return this;
		}

		public SimpleStatisticsBuilder setData(String column) {
			this.column = column;
			return this;
		}

		/**
		 * Returns null when isValid fails; otherwise it runs, for example, SELECT MIN(price) AS
		 * RESULT FROM entry.
		 */
		public String getResult() {
			Object result = null;

			if (isValid()) {
				// No WHERE clause, so the aggregate spans every row; SQL aggregates skip NULLs, so
				// outstanding rows' null price, volume and cost are not counted.
				String rawQuery = "SELECT " + function + "(" + column + ") AS RESULT FROM " + TABLE_ENTRY;
				Cursor cursor = performRawQuery(rawQuery);

				if (cursor.moveToFirst()) {
					Number dbResult;
					// Odometers are read as integers and the other three columns as floats,
					// because getLocaleBasedResult later casts to match.
					if (column == KEY_ODOMETER) {
						dbResult = cursor.getInt(cursor.getColumnIndexOrThrow("RESULT"));
					} else {
						dbResult = cursor.getFloat(cursor.getColumnIndexOrThrow("RESULT"));
					}
					if (isLocaleBased) {
						result = getLocaleBasedResult(dbResult);
					} else {
						result = dbResult;
					}
				}
				cursor.close();
			}

			return (String)result;
		}

		/**
		 * Converts stored kilometres and litres to the preferred units and appends unit labels
		 * when isPrettyfied is set.
		 */
		private String getLocaleBasedResult(Object dbResult) {

			Object prettyResult = null;

			if (column == KEY_ODOMETER) {
				if (!UnitPrefUtils.getLengthUnit(ctx).equals("km")) {
					// Odometer text joins value and unit with no space, unlike the other columns.
					dbResult = UnitConversionUtils.KilometersToMiles((int) dbResult);
				}
				if (isPrettyfied) {
					prettyResult = dbResult + UnitPrefUtils.getLengthUnit(ctx);
				} else {
					prettyResult = dbResult;
				}
			} else if (column == KEY_PRICE) {
				if (!UnitPrefUtils.getVolumeUnit(ctx).equals("L")) {
					// A stored price per litre becomes a price per gallon whenever the volume unit
					// is not "L".
					dbResult = UnitConversionUtils.PricePerLitreToPricePerGallon((float)dbResult);
				}
				if (isPrettyfied) {
					DecimalFormat prettyFormat = new DecimalFormat("0.000");
					// Three decimals plus currency per volume unit, for example 1.2 gives "1.200
					// <currency>/L".
					prettyResult = prettyFormat.format(dbResult) + " " + UnitPrefUtils.getCurrencySymbol(ctx) + "/" + UnitPrefUtils.getVolumeUnit(ctx);
				} else {
					prettyResult = dbResult;
				}
			} else if (column == KEY_TOTAL_COST) {
				// Costs are not unit-dependent, so only formatting applies, for example 45 gives
				// "45.00 <currency>".
				if (isPrettyfied) {
					DecimalFormat prettyFormat = new DecimalFormat("0.00");
					prettyResult = prettyFormat.format(dbResult) + " " + UnitPrefUtils.getCurrencySymbol(ctx);
				} else {
					prettyResult = dbResult;
				}
			} else if (column == KEY_VOLUME) {
				if (!UnitPrefUtils.getVolumeUnit(ctx).equals("L")) {
					dbResult = UnitConversionUtils.LitresToGallons((float)dbResult);
				}
				if (isPrettyfied) {
					// Two decimals plus the volume unit, for example 42.5 litres shown as "42.50
					// L".
					DecimalFormat prettyFormat = new DecimalFormat("0.00");
					prettyResult = prettyFormat.format(dbResult) + " " + UnitPrefUtils.getVolumeUnit(ctx);
				} else {
					prettyResult = dbResult;
				}
			}


			return (String)prettyResult;
		}

		private boolean isValid() {
			// Valid only with both function and column set and the column among the four in
			// columnIsValid.
			return (function == null || column == null || !columnIsValid()) ? false : true;
		}

		private boolean columnIsValid() {
			return column.equals(KEY_ODOMETER)
					||
					column.equals(KEY_PRICE)
					||
					column.equals(KEY_TOTAL_COST)
					||
					column.equals(KEY_VOLUME);
		}

	}

	/**
	 * Inner class, so it is created from a DatabaseHelper instance and reads that helper's entries
	 * and context.
	 */
	public class StatisticsRetriever {
		public String[] getBestWorstAverageFuelEfficiency() {
			String[] result = { "n/a", "n/a", "n/a" };

			float best = 0;
			float worst = 0;
			float total = 0;
			int numValidEntries = 0;

			// Entries arrive in descending odometer order, so each entry is paired with the next
			// one in the list, the fill-up just below it.
			ArrayList<Entry> allEntries = getAllEntries();
			int currentEntryIndex = 0;
			Entry currentEntry = allEntries.isEmpty() ? null : allEntries.get(currentEntryIndex);
			Entry previousEntry;

			while (currentEntry != null) {
				currentEntryIndex++;

				if (currentEntryIndex < allEntries.size()) {
					previousEntry = allEntries.get(currentEntryIndex);
				} else {
					previousEntry = null;
				}

				// The later fill-up must be a full tank that did not follow a skipped fill-up, so
				// the fuel it records covers exactly the distance since the previous one.
				boolean currentEntryEligible = !currentEntry.isMissedPrev() && currentEntry.isFullTank() ? true : false;
				// The earlier fill-up must also be a full tank, so both ends of the interval start
				// from full, and it must not be outstanding.
				boolean previousEntryEligible = previousEntry != null && previousEntry.isFullTank() && !previousEntry.isOutstanding() ? true : false;

				if (currentEntryEligible && previousEntryEligible) {
					float fuelEfficiency = MiscUtils.calculateFuelEfficiencyBetweenEntries(currentEntry, previousEntry);
					total += fuelEfficiency;

					// Best keeps the smallest value and worst the largest, so lower efficiency
					// numbers rank as better; 0 marks best as still unset.
					if (fuelEfficiency < best || best == 0) {
						best = fuelEfficiency;
					}
					if (fuelEfficiency > worst) {
						worst = fuelEfficiency;
					}
					numValidEntries++;
				}

				currentEntry = previousEntry;
			}

			// Example: readings 1500, 1000 and 500, all full tanks, give two pairs; efficiencies
			// 6.0 and 8.0 yield best 6.0, worst 8.0 and average 7.0. With no qualifying pair all
			// three stay "n/a".
			if (best != 0) {
				result[0] = UnitPrefUtils.getPrettyLocaleBasedFuelEfficiency(ctx, best);
			}
			if (worst != 0) {
				result[1] = UnitPrefUtils.getPrettyLocaleBasedFuelEfficiency(ctx, worst);
			}
			if (numValidEntries != 0) {
				result[2] = UnitPrefUtils.getPrettyLocaleBasedFuelEfficiency(ctx, total / numValidEntries);
			}

			return result;
		}

		public String getMinFuelPrice() {
			SimpleStatisticsBuilder stat = new SimpleStatisticsBuilder();
			return stat.setMinStatistic()
					.setData(KEY_PRICE)
					.getResult();
		}

		public String getMaxFuelPrice() {
			SimpleStatisticsBuilder stat = new SimpleStatisticsBuilder();
			return stat.setMaxStatistic()
					.setData(KEY_PRICE)
					.getResult();
		}

		public String getAverageFuelPrice() {
			SimpleStatisticsBuilder stat = new SimpleStatisticsBuilder();
			return stat.setAvgStatistic()
					.setData(KEY_PRICE)
					.getResult();
		}

		public String getMinSpent() {
			SimpleStatisticsBuilder stat = new SimpleStatisticsBuilder();
			return stat.setMinStatistic()
					.setData(KEY_TOTAL_COST)
					.getResult();
		}

		public String getMaxSpent() {
			SimpleStatisticsBuilder stat = new SimpleStatisticsBuilder();
			return stat.setMaxStatistic()
					.setData(KEY_TOTAL_COST)
					.getResult();
		}

		public String getAverageSpent() {
			SimpleStatisticsBuilder stat = new SimpleStatisticsBuilder();
			return stat.setAvgStatistic()
					.setData(KEY_TOTAL_COST)
					.getResult();
		}

		public String getTotalSpent() {
			SimpleStatisticsBuilder stat = new SimpleStatisticsBuilder();
			// SQLite's TOTAL yields 0.0 rather than NULL when no costs are present.
			return stat.setTotalStatistic()
					.setData(KEY_TOTAL_COST)
					.getResult();
		}

		/**
		 * Difference between the highest and lowest finalized odometers in the preferred length
		 * unit, for example 12000 and 10500 give "1500 km"; a single entry gives 0.
		 */
		public String getTotalDriven() {
			Entry oldestEntry = getOldestEntry(true);
			Entry mostRecentEntry = getMostRecentEntry(true);

			String totalDriven = "n/a";
			if (oldestEntry != null && mostRecentEntry != null) {
				totalDriven = (mostRecentEntry.getLocaleBasedOdometer() - oldestEntry.getLocaleBasedOdometer()) + " " + UnitPrefUtils.getLengthUnit(ctx);
			}

			return totalDriven;
		}

		public String getMinVolume() {
			SimpleStatisticsBuilder stat = new SimpleStatisticsBuilder();
			return stat.setMinStatistic()
					.setData(KEY_VOLUME)
					.getResult();
		}

		public String getMaxVolume() {
			SimpleStatisticsBuilder stat = new SimpleStatisticsBuilder();
			return stat.setMaxStatistic()
					.setData(KEY_VOLUME)
					.getResult();
		}

		public String getAverageVolume() {
			SimpleStatisticsBuilder stat = new SimpleStatisticsBuilder();
			return stat.setAvgStatistic()
					.setData(KEY_VOLUME)
					.getResult();
		}

		public String getTotalVolume() {
			SimpleStatisticsBuilder stat = new SimpleStatisticsBuilder();
			return stat.setTotalStatistic()
					.setData(KEY_VOLUME)
					.getResult();
		}

		public String getNumberOfFillUps() {
			// Counts outstanding entries as well, since ignoreOutstanding is false.
			return String.valueOf(getNumberOfEntries(false));
		}

	}

}
