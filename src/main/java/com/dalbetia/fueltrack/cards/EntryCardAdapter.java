/*
 * Fills this app's own card layouts as the card list adapter processes each card, choosing the
 * path by the card's layout id. Entry cards get their corner title written into
 * android.R.id.text1. Statistics cards get one label and value per line, written into fixed slots,
 * and any slots left over are hidden.
 */
package com.dalbetia.fueltrack.cards;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.afollestad.cardsui.CardAdapter;
import com.afollestad.cardsui.CardBase;
import com.dalbetia.fueltrack.R;

import java.util.Map;

/**
 * Fills this app's card layouts: the fuel efficiency in an entry card's corner, and one label and
 * value per line in a statistics card.
 */
public class EntryCardAdapter extends CardAdapter {

	/**
	 * Five fixed line slots. Each index pairs a title view here with the description view at the
	 * same index in DESC_LINES.
	 */
	private static final int[] TITLE_LINES = { R.id.title_line_1, R.id.title_line_2,
			R.id.title_line_3, R.id.title_line_4, R.id.title_line_5 };
	private static final int[] DESC_LINES = { R.id.desc_line_1, R.id.desc_line_2,
			R.id.desc_line_3, R.id.desc_line_4, R.id.desc_line_5 };

	public EntryCardAdapter(Context context) {
		super(context);
	}

	@Override
	protected void onProcessCard(View view, CardBase<?> card) {
		if (card.getLayout() == R.layout.entry_card_layout) {
			((TextView) view.findViewById(android.R.id.text1)).setText(card.getCornerTitle());
		} else if (card.getLayout() == R.layout.stat_card_layout) {
			// Map entries fill the slots in the map's iteration order, one slot each. A card with
			// more than five entries would index past the slot arrays.
			int line = 0;
			for (Map.Entry<String, String> data : card.getMultiLineContent().entrySet()) {
				((TextView) view.findViewById(TITLE_LINES[line])).setText(data.getKey());
				((TextView) view.findViewById(DESC_LINES[line])).setText(data.getValue());
				line++;
			}
			// Continues from the first unfilled slot. For example, three entries hide slots 4 and
			// 5 with GONE so they take no space.
			for (; line < TITLE_LINES.length; line++) {
				view.findViewById(TITLE_LINES[line]).setVisibility(View.GONE);
				view.findViewById(DESC_LINES[line]).setVisibility(View.GONE);
			}
		}
	}
}
