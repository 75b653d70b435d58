/*
 * Lists fuel entries as cards grouped into outstanding, this month, last month and older sections,
 * and lets the user edit, delete or share one. On each start buildFragmentData reloads all entries
 * into a fresh adapter. buildEntryLog then walks the list with a single index: each section
 * builder consumes entries from that index until one no longer belongs, so the list has to arrive
 * with outstanding entries first and the rest newest first. Card clicks and long presses set
 * selectedEntryId, which the edit, delete and share handlers read. The older section is built only
 * when its placeholder card is tapped.
 */
package com.dalbetia.fueltrack.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.afollestad.cardsui.Card;
import com.afollestad.cardsui.CardBase;
import com.afollestad.cardsui.CardCenteredHeader;
import com.afollestad.cardsui.CardHeader;
import com.afollestad.cardsui.CardListView;
import com.dalbetia.fueltrack.R;
import com.dalbetia.fueltrack.activities.AddEditEntryActivity;
import com.dalbetia.fueltrack.cards.EntryCardAdapter;
import com.dalbetia.fueltrack.cards.EntryHeaderCardClickListener;
import com.dalbetia.fueltrack.db.DatabaseHelper;
import com.dalbetia.fueltrack.db.Entry;
import com.dalbetia.fueltrack.utils.DateUtils;
import com.dalbetia.fueltrack.utils.MiscUtils;
import com.dalbetia.fueltrack.utils.UnitPrefUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class EntryLogFragment extends Fragment {
	/**
	 * Intent extra key under which the selected entry id is sent to AddEditEntryActivity.
	 */
	public static final String SELECTED_ENTRY_ID = "entry_with_pointers";
	
	/**
	 * Id of the card last tapped or long-pressed, taken from its tag as a string; null when that
	 * card is not a real entry.
	 */
	private String selectedEntryId;
	private ArrayList<Entry> allEntries;
	private EntryCardAdapter adapter = null;
	/**
	 * Placeholder card, header and start index for the older section, saved so that a tap can
	 * build the section later; the index stays -1 until then.
	 */
	private Card viewOlderSectionCard = null;
	private CardHeader viewOlderSectionHeader = null;
	private int viewOlderSectionIndex = -1;
	private DatabaseHelper dbInstance;
	/**
	 * Set in onCreateView and compared with each entry's calendar month and year to choose its
	 * section.
	 */
	private int currentMonth, currentYear;
	
	@Override
	public void onStart() {
		super.onStart();
		// Rebuilt on every start so entries added or edited in another activity show up on return.
		buildFragmentData();
	}
	
	private void buildFragmentData() {
		allEntries = dbInstance.getAllEntries();
		// A new adapter on each build drops the cards of any earlier build.
		adapter = new EntryCardAdapter(getActivity());
		adapter.setAccentColorRes(R.color.holo_orange_light);
		adapter.setCardsClickable(true);
		View emptyTextView = getActivity().findViewById(R.id.empty_entry_log);
		// This check is required, because buildOutstandingSection reads index 0 unconditionally.
		if(allEntries.size() != 0) {
			buildEntryLog(getView());
			emptyTextView.setVisibility(View.GONE);
		} else {
			CardListView view = (CardListView) getView().findViewById(R.id.entry_log);
			view.setAdapter(adapter);
			emptyTextView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_entry_log, container, false);
		// onCreateView runs before onStart, so dbInstance and the current month are ready when
		// buildFragmentData needs them.
		dbInstance = DatabaseHelper.getInstance(getActivity());
		Calendar curDay = Calendar.getInstance();
		currentMonth = curDay.get(Calendar.MONTH);
		currentYear = curDay.get(Calendar.YEAR);
		return v;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater m = getActivity().getMenuInflater(); 
		m.inflate(R.menu.entry_popup, menu); 
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Items are matched by title text, so the menu's titles must read exactly "Edit", "Delete"
		// or "Share".
		String action = (String) item.getTitle();
		if(action.equals("Edit")){
			this.editEntry();
		} else if(action.equals("Delete")){
			this.deleteEntry();
		} else if(action.equals("Share")) {
			this.shareEntry();
		}
		return true;
	}
	
	private void shareEntry() {
		Entry e = dbInstance.getEntryWithId(selectedEntryId);
		// Outstanding entries have no volume or price yet, so sharing them is refused.
		if(e.isOutstanding()) {
			Toast.makeText(getActivity(), "Cannot share an outstanding entry!", Toast.LENGTH_LONG).show();
		} else {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			String text = "I fueled up " + e.getPrettyVolume(getActivity()) + " @ " + e.getPrettyPrice(getActivity());
			sendIntent.putExtra(Intent.EXTRA_TEXT, text);
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, "Send to..."));
		}
	}

	private void deleteEntry() {
		new AlertDialog.Builder(getActivity())
			.setMessage("Are you sure you want to delete this fuel entry? This action cannot be undone.")
			.setTitle("Delete")
			.setCancelable(true)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dbInstance.deleteEntryWithId(selectedEntryId);
					// Reloading the list makes the deleted card disappear.
					buildFragmentData();
				}
			})
			.setNegativeButton("Cancel", null).show();
	}

	private void editEntry() {
		Intent i = new Intent(getActivity(), AddEditEntryActivity.class);
		// The extra is added only when a real entry card was selected.
		if(selectedEntryId != null) {
			i.putExtra(SELECTED_ENTRY_ID, selectedEntryId);
		}
		startActivity(i);
	}
	
	/**
	 * Sections in the order they appear in the log.
	 */
	private enum Section  { OUTSTANDING, CURRENT_MONTH, LAST_MONTH, OLDER };
	
	private void buildEntryLog(View container) {
		CardListView view = (CardListView) container.findViewById(R.id.entry_log);
		EntryCardClickListener clickListener = new EntryCardClickListener();
		view.setOnCardLongClickListener(clickListener);
		this.registerForContextMenu(view);
		//Build the first section, the outstanding entries
		int currentEntryIndex = 0;
		// The index now points at the first entry that is not outstanding, or past the end.
		currentEntryIndex = buildOutstandingSection(currentEntryIndex);
		//Build the second section, the current month entries
		if(currentEntryIndex < allEntries.size()) {
			CardHeader thisMonthCardHeader = new CardHeader(getHeaderTitleForSection(Section.CURRENT_MONTH), getHeaderSubTitleForSection(Section.CURRENT_MONTH));
			adapter.add(thisMonthCardHeader);
			currentEntryIndex = buildSection(Section.CURRENT_MONTH, currentEntryIndex, thisMonthCardHeader);
			//Build the third section, the last month entries
			if(currentEntryIndex < allEntries.size()) {
				CardHeader lastMonthCardHeader = new CardHeader(getHeaderTitleForSection(Section.LAST_MONTH), getHeaderSubTitleForSection(Section.LAST_MONTH));
				adapter.add(lastMonthCardHeader);
				currentEntryIndex = buildSection(Section.LAST_MONTH, currentEntryIndex, lastMonthCardHeader);
				//Build the fourth section, some older entries
				if(currentEntryIndex < allEntries.size()) {
					CardHeader oldCardHeader = new CardHeader(getHeaderTitleForSection(Section.OLDER), getHeaderSubTitleForSection(Section.OLDER));
					adapter.add(oldCardHeader);
					// The older section is not filled here; this placeholder stands in, and
					// tapping it runs buildSection for OLDER from the saved index.
					viewOlderSectionCard = new Card("View older entries").setLayout(R.layout.missing_entry_card_layout);
					viewOlderSectionIndex = currentEntryIndex;
					viewOlderSectionHeader = oldCardHeader;
					adapter.add(viewOlderSectionCard);
				}
			}
		}
		view.setAdapter(adapter);
		view.setOnCardClickListener(clickListener);
	}
	
	private int buildOutstandingSection(int currentEntryIndex) {
		// Only the first entry decides whether the section exists; outstanding entries further
		// down the list are not gathered here.
		Entry entry = allEntries.get(currentEntryIndex);
		int startingOutstandingIndex = currentEntryIndex;
		if(entry.isOutstanding()) {
			CardHeader outstandingCardHeader = new CardHeader(getHeaderTitleForSection(Section.OUTSTANDING), getHeaderSubTitleForSection(Section.OUTSTANDING));
			adapter.add(outstandingCardHeader);
			while(entry != null && entry.isOutstanding()) {
				Card newCard = new Card(DateUtils.getDateStringFromDate(DateUtils.getDateFromMillis(entry.getDate())));
				newCard.setLayout(R.layout.missing_entry_card_layout);
				newCard.setTag(entry.getEntryId());
				adapter.add(newCard);
				currentEntryIndex++;
				if(currentEntryIndex < allEntries.size()) {
					entry = allEntries.get(currentEntryIndex);
				} else {
					entry = null;
				}
			}
			// The header action shows the count: with entries 0 and 1 outstanding and entry 2 not,
			// the loop stops at index 2 and the header shows "2".
			outstandingCardHeader.setAction(currentEntryIndex - startingOutstandingIndex + "", new EntryHeaderCardClickListener());
		}
		return currentEntryIndex;
	}
	
	/**
	 * Adds cards for consecutive entries from currentEntryIndex that fall in the section, and
	 * returns the index of the first entry that does not. OLDER accepts every entry; the two month
	 * sections compare the entry's calendar year and month. Callers pass an index below the list
	 * size.
	 */
	private int buildSection(Section section, int currentEntryIndex, Card header) {		
		int startingSectionIndex = currentEntryIndex;
		Entry currentEntry = allEntries.get(currentEntryIndex);
		Entry nextEntry = null;
		while(currentEntry != null) {
			// The index moves past the current entry before the check so that nextEntry can be
			// read for the efficiency figure.
			currentEntryIndex++;
			if(currentEntryIndex < allEntries.size()) {
				nextEntry = allEntries.get(currentEntryIndex);
			} else {
				nextEntry = null;
			}
			Calendar currentDay = DateUtils.getDateFromMillis(currentEntry.getDate());
			int entryYear = currentDay.get(Calendar.YEAR);
			int entryMonth = currentDay.get(Calendar.MONTH);
			boolean userWantsCard = false;
			switch(section) {
				case OLDER:
					//We should add this card.
					userWantsCard = true;
					break;
				case CURRENT_MONTH:
					if(entryYear == this.currentYear && entryMonth == this.currentMonth)
						//It's a card from the current month 
						userWantsCard = true;
					break;
				case LAST_MONTH:
					// The double modulo wraps January to December: ((0 - 1) % 12 + 12) % 12 = 11,
					// since Java's % keeps the sign of -1; the year steps back with it.
					if(entryMonth == ((currentMonth - 1) % 12 + 12) % 12
							&& entryYear == (currentMonth == 0 ? currentYear - 1 : currentYear))
						//It's a card from last month
						userWantsCard = true;
					break;
				default:
					userWantsCard = false;
					break;
			}
			if(!userWantsCard) {
				//Fall back to last card, that was the last one in this section
				currentEntryIndex--;
				break;
			} else {				
				// Outstanding entries inside a section count toward the header total but get no
				// card.
				if(!currentEntry.isOutstanding()) {
					//This is a normal entry card
					String entryOdometer = currentEntry.getPrettyOdometer(getActivity());
		        	String entryVolume = currentEntry.getPrettyVolume(getActivity());
		        	String entryPrice = currentEntry.getPrettyPrice(getActivity());
		        	String entryCost = currentEntry.getPrettyTotalCost(getActivity());
		        	boolean currentEntryEligible = false;
		        	boolean nextEntryEligible = false;
		        	String litresPerHundredKm = "n/a";
		        	// Efficiency is shown only when this entry is a full tank with no missed
		        	// fill-up before it and the next entry in the list is a full tank and not
		        	// outstanding; otherwise the card shows "n/a".
		        	if(!currentEntry.isMissedPrev() && currentEntry.isFullTank()) {
		        		currentEntryEligible = true;
		        	}
		        	if(nextEntry != null && nextEntry.isFullTank() && !nextEntry.isOutstanding()) {
		        		nextEntryEligible = true;
		        	}
		        	if(currentEntryEligible && nextEntryEligible) {
		        		float fuelEfficiencyCalculated = MiscUtils.calculateFuelEfficiencyBetweenEntries(currentEntry, nextEntry);
		        		litresPerHundredKm = UnitPrefUtils.getPrettyLocaleBasedFuelEfficiency(getActivity(), fuelEfficiencyCalculated);
		        	}
					
					Card newCard = new Card(entryOdometer + " on " 	+ DateUtils.getDateStringFromDate(currentDay),
		        							entryVolume + " @ " + entryPrice + " = " + entryCost,
		        							litresPerHundredKm);
		        		        	
		        	newCard.setLayout(R.layout.entry_card_layout);
		        	newCard.setTag(currentEntry.getEntryId());
					adapter.add(newCard);
					// The index has already moved past this entry, so equality with the size means
					// it is the last entry in the whole list.
					boolean lastCardInSet = currentEntryIndex == allEntries.size();
					// A "Missing entries" card follows an entry flagged as missing its previous
					// fill-up, or the very last entry, unless the user has chosen to hide such
					// cards.
					if((currentEntry.isMissedPrev() || lastCardInSet) 
							&& !UnitPrefUtils.hideMissingEntries(getActivity())) {
						Card missingCard = new Card("Missing entries").setLayout(R.layout.missing_entry_card_layout);
						adapter.add(missingCard);
					}
				}
			}
			currentEntry = nextEntry;
		}
		((CardHeader)header).setAction(currentEntryIndex - startingSectionIndex + "", new EntryHeaderCardClickListener());
		// When the first entry already belongs to a later section nothing is consumed, and a
		// centred "No entries here!" goes under the header.
		if(currentEntryIndex == startingSectionIndex) {
			CardCenteredHeader noEntryHeader = new CardCenteredHeader("No entries here!");
			adapter.add(noEntryHeader);
		}
		return currentEntryIndex;
	}

	private String getHeaderSubTitleForSection(Section section) {
		String subTitle = null;
		switch(section) {
			case OUTSTANDING:
				subTitle = "Tap to add them to the log!";
				break;
			case CURRENT_MONTH:
				subTitle = DateUtils.getMonthName(currentMonth);
				break;
			case LAST_MONTH:
				// Same wrap as in buildSection: January (0) gives 11, December.
				subTitle = DateUtils.getMonthName(((currentMonth - 1) % 12 + 12) % 12);
				break;
			case OLDER:
				// The older header gets no subtitle.
				subTitle = null;
				break;
		}
		return subTitle;
	}
	
	private String getHeaderTitleForSection(Section section) {
		String title = "";
		switch(section) {
			case OUTSTANDING:
				title = "Outstanding";
				break;
			case CURRENT_MONTH:
				title = "This Month";
				break;
			case LAST_MONTH:
				title = "Last Month";
				break;
			case OLDER:
				title = "Older";
				break;
		}
		return title;
	}
	
	/**
	 * Handles taps and long presses on every card in the list and records the selected entry id
	 * for the menu and edit actions.
	 */
	class EntryCardClickListener implements CardListView.CardLongClickListener, CardListView.CardClickListener {
		@Override
		public boolean onCardLongClick(int index, CardBase card, View view) {
			boolean consumed = true; 
			Card entryCard = (Card) card;
			// Cleared first so that a header or placeholder card never leaves a stale id behind.
			selectedEntryId = null;
			if(MiscUtils.isRealCard(entryCard)) {
				// Only real entry cards return false, meaning not consumed; the context menu
				// handlers then read the id set here.
				consumed = false;
				selectedEntryId = String.valueOf(card.getTag());
			}				
			return consumed;
		}

		@Override
		public void onCardClick(int index, CardBase card, View view) {
			Card entryCard = (Card) card;
			selectedEntryId = null;
			// The placeholder is removed and the older cards are appended at the end of the
			// adapter, right after the older header, which buildEntryLog added last.
			if(viewOlderSectionCard != null && viewOlderSectionCard.equalTo(entryCard)) {
				adapter.remove(card);
				buildSection(Section.OLDER, viewOlderSectionIndex, viewOlderSectionHeader);
			} else if(MiscUtils.isRealCard(entryCard)) {
				selectedEntryId = String.valueOf(card.getTag());
				// Tapping a real entry opens it for editing straight away.
				editEntry();
			}
		}
	}
}
