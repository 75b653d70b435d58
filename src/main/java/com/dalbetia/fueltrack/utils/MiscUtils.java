package com.dalbetia.fueltrack.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.afollestad.cardsui.Card;
import com.dalbetia.fueltrack.db.Entry;

import java.io.File;

public class MiscUtils {

	/**
	 * Shows the picture stored at the uri's path; a bare file path parses to a uri with that path.
	 */
	public static void setImageViewImage(Context context, ImageView imageView, Uri uri) {
		imageView.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
	}

	/**
	 * Null is allowed and deletes nothing.
	 */
	public static void deleteFileAtUri(Uri uri) {
		if (uri != null) {
			new File(uri.getPath()).delete();
		}
	}

	/**
	 * Litres per 100 km burnt over the distance from previous to current, refilled by current's
	 * volume. Both entries are read in stored units.
	 */
	public static float calculateFuelEfficiencyBetweenEntries(Entry current, Entry previous) {
		return current.getRawVolume() * 100 / (current.getRawOdometer() - previous.getRawOdometer());
	}

	/**
	 * Only cards that stand for an entry carry its id as their tag.
	 */
	public static boolean isRealCard(Card card) {
		return card.getTag() != null;
	}
}
