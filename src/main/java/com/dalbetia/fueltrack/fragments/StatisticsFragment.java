/*
 * Builds a list of statistics cards from the database, one header and one card per section, or
 * shows an empty-state view when there are no entries. onCreateView obtains the DatabaseHelper and
 * a StatisticsRetriever bound to it, and both are reused on every start. Each onStart creates a
 * new adapter and checks the entry count. If the count is non-zero, it fills the adapter section
 * by section and then attaches it to the list, so sections appear in the order they are added.
 */
package com.dalbetia.fueltrack.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.cardsui.Card;
import com.afollestad.cardsui.CardHeader;
import com.afollestad.cardsui.CardListView;
import com.dalbetia.fueltrack.R;
import com.dalbetia.fueltrack.cards.EntryCardAdapter;
import com.dalbetia.fueltrack.db.DatabaseHelper;

import java.util.HashMap;

public class StatisticsFragment extends Fragment {
    
    private DatabaseHelper dbInstance;
    private DatabaseHelper.StatisticsRetriever statRet;
    /**
     * Replaced with a fresh instance on each onStart, so returning to the fragment rebuilds the
     * cards instead of appending a second copy to an old adapter.
     */
    private EntryCardAdapter adapter = null;

    @Override public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    }

    @Override public void onDestroy() {
	super.onDestroy();
    }
    
    @Override public void onStart() {
	super.onStart();
	buildFragmentData();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View inflated = inflater.inflate(R.layout.fragment_statistics, container, false);
	dbInstance = DatabaseHelper.getInstance(getActivity());
	// An inner-class instance, so it needs the helper from the line above; shared by all section
	// builders.
	statRet = dbInstance.new StatisticsRetriever();
	return inflated;
    }
  
    private void buildFragmentData() {
	adapter = new EntryCardAdapter(getActivity());
	adapter.setAccentColorRes(R.color.holo_orange_light);
	adapter.setCardsClickable(false);
	View emptyView = getActivity().findViewById(R.id.empty_statistics);
	// With zero entries no section is built and only the empty view is shown.
	if (dbInstance.getNumberOfEntries(true) != 0) {
	    buildStatsSections(getView());
	    emptyView.setVisibility(View.GONE);
	} else
	    emptyView.setVisibility(View.VISIBLE);
    }

    private void buildStatsSections(View view) {
	CardListView list = (CardListView) view.findViewById(R.id.statistics);

	// Call order sets display order: each builder appends a header and then its card, giving
	// General, Price, Fuel Efficiency, Bill, Fill-up.
	buildGeneralSection();
	buildPriceSection();
	buildFuelEfficiencySection();
	buildTotalCostSection();
	buildVolumeSection();

	// Attached only after every section has been added.
	list.setAdapter(adapter);
    }

    private void buildVolumeSection() {
	CardHeader header = new CardHeader("Fill-up");
	adapter.add(header);
	HashMap<String, String> cardData = new HashMap<String, String>();
	cardData.put("Largest", statRet.getMaxVolume());
	cardData.put("Smallest", statRet.getMinVolume());
	cardData.put("Average", statRet.getAverageVolume());
	cardData.put("Total", statRet.getTotalVolume());
	// Every section uses stat_card_layout, so sections differ only in their map contents.
	Card card = new Card(cardData);
	card.setLayout(R.layout.stat_card_layout);
	adapter.add(card);
    }

    private void buildTotalCostSection() {
	CardHeader header = new CardHeader("Bill");
	adapter.add(header);
	HashMap<String, String> cardData = new HashMap<String, String>();
	cardData.put("Highest", statRet.getMaxSpent());
	cardData.put("Lowest", statRet.getMinSpent());
	cardData.put("Average", statRet.getAverageSpent());
	cardData.put("Total Spent", statRet.getTotalSpent());
	Card card = new Card(cardData);
	card.setLayout(R.layout.stat_card_layout);
	adapter.add(card);
    }

    private void buildFuelEfficiencySection() {
	CardHeader header = new CardHeader("Fuel Efficiency");
	adapter.add(header);

	HashMap<String, String> cardData = new HashMap<String, String>();
	// Computed once and split across three rows: index 0 is best, 1 is worst, 2 is average.
	String[] fuelEfficiencyStats = statRet.getBestWorstAverageFuelEfficiency();
	cardData.put("Best", fuelEfficiencyStats[0]);
	cardData.put("Worst", fuelEfficiencyStats[1]);
	cardData.put("Average", fuelEfficiencyStats[2]);
	Card card = new Card(cardData);
	card.setLayout(R.layout.stat_card_layout);
	adapter.add(card);
    }

    private void buildPriceSection() {
	// Build price section of statistics
	CardHeader header = new CardHeader("Price");
	adapter.add(header);

	HashMap<String, String> cardData = new HashMap<String, String>();
	// For price the highest value is labelled Worst and the lowest Best, since paying less is
	// better.
	cardData.put("Worst", statRet.getMaxFuelPrice());
	cardData.put("Best", statRet.getMinFuelPrice());
	cardData.put("Average", statRet.getAverageFuelPrice());
	Card card = new Card(cardData);
	card.setLayout(R.layout.stat_card_layout);
	adapter.add(card);
    }

    private void buildGeneralSection() {
	// Build a general stats section
	CardHeader header = new CardHeader("General");
	adapter.add(header);
	HashMap<String, String> cardData = new HashMap<String, String>();
	cardData.put("Distance Driven", statRet.getTotalDriven());
	cardData.put("Entries", statRet.getNumberOfFillUps());
	Card card = new Card(cardData);
	card.setLayout(R.layout.stat_card_layout);
	adapter.add(card);
    }
}
