/*
 * Shows a summary of the latest fill-up and a few overall statistics, or an empty-state view when
 * no entry is found. onCreateView stores the DatabaseHelper, and onStart queries it; a fragment's
 * view is created before it starts, so the helper is set by then. Each onStart reloads
 * mostRecentEntry and swaps the cards against the empty view. Only when an entry exists does it
 * fill the last-entry and statistics sections, which both read that field and the fragment's view.
 */
package com.dalbetia.fueltrack.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbetia.fueltrack.R;
import com.dalbetia.fueltrack.db.DatabaseHelper;
import com.dalbetia.fueltrack.db.Entry;
import com.dalbetia.fueltrack.utils.DateUtils;

import java.util.Calendar;

public class OverviewFragment extends Fragment {

    /**
     * Reset on every onStart and may be null, in which case neither section is updated.
     */
    Entry mostRecentEntry;
    DatabaseHelper dbInstance;

    @Override public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    }

    @Override public void onDestroy() {
	super.onDestroy();
    }

    @Override public void onStart() {
	super.onStart();
	// Fetch the latest entry and update the overview sections
	mostRecentEntry = dbInstance.getMostRecentEntry(true);
	// Found through the activity's view hierarchy rather than through getView().
	View emptyView = getActivity().findViewById(R.id.empty_overview);
	if (mostRecentEntry != null) {
	    setOverviewCardsVisibility(View.VISIBLE);
	    emptyView.setVisibility(View.GONE);
	    updateLastEntrySection(getView());
	    updateBriefStatsSection(getView());
	} else {
	    setOverviewCardsVisibility(View.GONE);
	    emptyView.setVisibility(View.VISIBLE);
	}

    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View inflated = inflater.inflate(R.layout.fragment_overview, container, false);
	dbInstance = DatabaseHelper.getInstance(getActivity());
	return inflated;
    }

    private void updateLastEntrySection(View view) {
	// Get the date from the latest entry
	TextView dateElement = (TextView) view.findViewById(R.id.last_entry_date);
	Calendar entryDate = DateUtils.getDateFromMillis(mostRecentEntry.getDate());
	String dateMessage = "On " + DateUtils.getDateStringFromDate(entryDate);
	// Whole days between the entry and now, truncated; 0 means under a full day, so no suffix is
	// added.
	int daysFromToday = DateUtils.getNumberOfDaysFromToday(entryDate);
	if (daysFromToday != 0)
	    dateMessage += " (" + daysFromToday + " day" + ((daysFromToday > 1) ? "s " : " ") + "ago)";
	dateElement.setText(dateMessage);

	// Fill the text views with information from the entry
	TextView odometerElement = (TextView) view.findViewById(R.id.last_entry_odometer);
	TextView volumeElement = (TextView) view.findViewById(R.id.last_entry_volume);
	TextView priceElement = (TextView) view.findViewById(R.id.last_entry_price);
	TextView totalCostElement = (TextView) view.findViewById(R.id.last_entry_total_cost);
	TextView fullTankElement = (TextView) view.findViewById(R.id.last_entry_full_tank);

	odometerElement.setText(mostRecentEntry.getPrettyOdometer(getActivity()));
	volumeElement.setText(mostRecentEntry.getPrettyVolume(getActivity()));
	priceElement.setText(mostRecentEntry.getPrettyPrice(getActivity()));
	totalCostElement.setText(mostRecentEntry.getPrettyTotalCost(getActivity()));
	fullTankElement.setText((mostRecentEntry.isFullTank() ? "Yup" : "Nope"));
    }

    private void updateBriefStatsSection(View view) {
	TextView dateElement = (TextView) view.findViewById(R.id.stat_since);
	// Reached only after onStart found a most recent entry, and the oldest entry is queried with
	// the same flag.
	Entry oldestEntry = dbInstance.getOldestEntry(true);
	long oldestEntryDate = oldestEntry.getDate();
	Calendar date = Calendar.getInstance();
	date.setTimeInMillis(oldestEntryDate);
	int year = date.get(Calendar.YEAR);
	// Calendar months are zero-based, so MONTH 0 is shown as 1; the text matches
	// DateUtils.getDateStringFromDate's day/month/year form.
	int month = date.get(Calendar.MONTH) + 1;
	int day = date.get(Calendar.DAY_OF_MONTH);
	String dateMessage = "Since " + day + "/" + month + "/" + year;
	dateElement.setText(dateMessage);

	TextView avgFuelEffElement = (TextView) view.findViewById(R.id.stat_average_fuel_efficiency);
	TextView avgPriceElement = (TextView) view.findViewById(R.id.stat_average_price);
	TextView numberOfEntries = (TextView) view.findViewById(R.id.stat_fill_ups);

	DatabaseHelper.StatisticsRetriever statRet = dbInstance.new StatisticsRetriever();
	// Index 2 of the best/worst/average array is the average, as StatisticsFragment also reads it.
	avgFuelEffElement.setText(statRet.getBestWorstAverageFuelEfficiency()[2]);
	avgPriceElement.setText(statRet.getAverageFuelPrice());
	numberOfEntries.setText(statRet.getNumberOfFillUps());
    }

    /**
     * Gives both cards and their headers the same visibility so they appear or vanish together;
     * needs the fragment's view, which exists during onStart.
     */
    private void setOverviewCardsVisibility(int visibility) {
	View lastEntryCard = getView().findViewById(R.id.last_entry_card);
	lastEntryCard.setVisibility(visibility);
	View lastEntryCardHeader = getView().findViewById(R.id.last_entry_card_header);
	lastEntryCardHeader.setVisibility(visibility);
	View statsCard = getView().findViewById(R.id.brief_stats_card);
	statsCard.setVisibility(visibility);
	View statsHeader = getView().findViewById(R.id.brief_stats_header);
	statsHeader.setVisibility(visibility);
    }
}
