package com.dalbetia.fueltrack.cards;

import com.afollestad.cardsui.CardHeader;

/**
 * The action of a log section's header shows how many entries the section holds; tapping it
 * changes nothing.
 */
public class EntryHeaderCardClickListener implements CardHeader.ActionListener {

	@Override
	public void onHeaderActionClick(CardHeader header) {
	}
}
