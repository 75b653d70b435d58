/*
 * Reads unit, currency and display preferences from the default SharedPreferences, supplying
 * defaults when nothing is stored, and formats fuel efficiency in the chosen unit. Stored
 * efficiency values are taken to be in L/100 km and converted only for display.
 */
package com.dalbetia.fueltrack.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Locale;

public class UnitPrefUtils {

    // Keys to the Shared Preferences
    public static final String LENGTH_UNIT_PREF_KEY = "pref_length_unit";
    public static final String VOLUME_UNIT_PREF_KEY = "pref_volume_unit";
    public static final String CURRENCY_PREF_KEY = "pref_currency";
    public static final String FUEL_EFFICIENCY_UNIT_PREF_KEY = "pref_fuel_efficiency_unit";
    public static final String HIDE_MISSING_ENTRIES_KEY = "pref_hide_missing";

    public static String getLengthUnit(Context context) {
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	// These defaults are what the getters return until a choice is saved.
	String unit = prefs.getString(LENGTH_UNIT_PREF_KEY, "km");
	return unit;
    }

    public static String getVolumeUnit(Context context) {
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	String unit = prefs.getString(VOLUME_UNIT_PREF_KEY, "L");
	return unit;
    }

    public static String getFuelEfficiencyUnit(Context context) {
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	String unit = prefs.getString(FUEL_EFFICIENCY_UNIT_PREF_KEY, "L/100 km");
	return unit;
    }
    
    public static String getCurrencySymbol(Context context) {
	// Get the USD symbol as shown in the default locale
	String detectedCurrency = getLocaleBasedCurrencySymbol();

	// Grab the currency of the user's preference, or use the detected one
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	// The detected symbol is used as the default only for a missing key; a stored empty string is
	// handled below.
	String currencyPref = prefs.getString(CURRENCY_PREF_KEY, detectedCurrency);

	String currencyOfChoice;
	// An empty stored value also falls back to the detected symbol, so clearing the preference
	// restores the locale-based one.
	if (currencyPref.isEmpty())
	    currencyOfChoice = detectedCurrency;
	else
	    currencyOfChoice = currencyPref;
	return currencyOfChoice;
    }
    
    private static String getLocaleBasedCurrencySymbol() {
	Locale loc = Locale.getDefault();
	Currency curr = Currency.getInstance("USD");
	return curr.getSymbol(loc);
    }
    
    public static boolean hideMissingEntries(Context context) {
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	boolean value = prefs.getBoolean(HIDE_MISSING_ENTRIES_KEY, false);
	return value;
    }

    public static String getPrettyLocaleBasedFuelEfficiency(Context context, float calculatedFuelEfficiency) {
	float fuelEfficiency = calculatedFuelEfficiency;
	// Any unit string other than the default is treated as mpg: 7.84 L/100 km becomes 235.214 /
	// 7.84 ≈ 30.0.
	if (!getFuelEfficiencyUnit(context).equals("L/100 km")) {
	    // Convert to mpg
	    fuelEfficiency = UnitConversionUtils.LitresPerHundredKilometersToMpg(calculatedFuelEfficiency);
	}
	// One decimal place, so 7.84 appears as "7.8 L/100 km"; the label is the stored preference
	// text.
	DecimalFormat decimalFormat = new DecimalFormat("0.0");
	return decimalFormat.format(fuelEfficiency) + " " + getFuelEfficiencyUnit(context);
    }
}
