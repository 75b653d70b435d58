/*
 * Holds one fuel-up record and converts between the units stored in its fields and the units the
 * user picked. Odometer is kept in kilometres, volume in litres and price per litre. Each "locale
 * based" getter and setter asks UnitPrefUtils, through the stored Context, for the chosen unit and
 * converts only when it differs from the default; the raw accessors skip conversion. Every
 * constructor assigns the Context first because the locale based setters need it. An entry built
 * from two Uris is outstanding: it carries two paths and today's date but no readings.
 */
package com.dalbetia.fueltrack.db;

import android.content.Context;
import android.net.Uri;

import com.dalbetia.fueltrack.utils.UnitConversionUtils;
import com.dalbetia.fueltrack.utils.UnitPrefUtils;

import java.text.DecimalFormat;
import java.util.Date;

public class Entry {
	public static final String DEFAULT_LENGTH_UNIT = "km";
	public static final String DEFAULT_VOLUME_UNIT = "L";
	/**
	 * Evaluates to "L/100 km", the unit the stored values describe.
	 */
	public static final String DEFAULT_FUEL_EFFICIENCY_UNIT = DEFAULT_VOLUME_UNIT + "/100 " + DEFAULT_LENGTH_UNIT;
	
	private int entryId;
	private int odometer;
	private float volume;
	private float price;
	private float totalCost;
	private boolean isFullTank;
	private boolean missedPrev;
	/**
	 * Milliseconds since the epoch, as returned by Date.getTime().
	 */
	private long date;
	
	/**
	 * Both paths start null, and isOutstanding is true only once both are set.
	 */
	private String transactionUri = null;
	private String odometerUri = null;
	
	private Context ctx;
	
	public Entry(Context ctx) {
		this.ctx = ctx;
	}
	
	public Entry(Context ctx, int odometer, float volume, float price, float totalCost, boolean isFullTank, boolean missedPrev) {
		this.ctx = ctx;
		this.setLocaleBasedOdometer(odometer);
		this.setLocaleBasedVolume(volume);
		this.setLocaleBasedPrice(price);
		this.setRawTotalCost(totalCost);
		this.setFullTank(isFullTank);
		this.setMissedPrev(missedPrev);
		this.setDateToToday();
	}
	
	public Entry(Context ctx, int odometer, float volume, float price, float totalCost, boolean isFullTank, boolean missedPrev, long date) {
		this.ctx = ctx;
		this.setLocaleBasedOdometer(odometer);
		this.setLocaleBasedVolume(volume);
		this.setLocaleBasedPrice(price);
		this.setRawTotalCost(totalCost);
		this.setFullTank(isFullTank);
		this.setMissedPrev(missedPrev);
		this.setDate(date);
	}
	
	/**
	 * Only the paths of the Uris are kept; odometer, volume, price and cost stay at zero until
	 * set.
	 */
	public Entry(Context ctx, Uri odometerUri, Uri transactionUri) {
		this.ctx = ctx;
		this.setTransactionUri(transactionUri.getPath());
		this.setOdometerUri(odometerUri.getPath());
		this.setDateToToday();
	}
	
	public int getEntryId() {
		return entryId;
	}

	public void setEntryId(int entryId) {
		this.entryId = entryId;
	}
	
	public int getLocaleBasedOdometer() {
		int odo = this.odometer;
		// Any length unit other than "km" is treated as miles.
		if(!UnitPrefUtils.getLengthUnit(ctx).equals(DEFAULT_LENGTH_UNIT)) {
			odo = UnitConversionUtils.KilometersToMiles(odo);
		}
		return odo;
	}
	
	public int getRawOdometer() {
		return this.odometer;
	}
	
	/**
	 * The number is converted with the Context given at construction, while the unit label is read
	 * from the Context passed here.
	 */
	public String getPrettyOdometer(Context ctx) {
		return getLocaleBasedOdometer() + " " + UnitPrefUtils.getLengthUnit(ctx);
	}

	public void setLocaleBasedOdometer(int odometer) {
		if(!UnitPrefUtils.getLengthUnit(ctx).equals(DEFAULT_LENGTH_UNIT)) {
			this.odometer = UnitConversionUtils.MilesToKilometers(odometer);
		} else {
			this.odometer = odometer;
		}
	}
	
	public void setRawOdometer(int odometer) {
		this.odometer = odometer;
	}
	
	public float getLocaleBasedVolume() {
		float vol = this.volume;
		if(!UnitPrefUtils.getVolumeUnit(ctx).equals(DEFAULT_VOLUME_UNIT)) {
			vol = UnitConversionUtils.LitresToGallons(vol);
		}
		return vol;
	}
	
	public float getRawVolume() {
		return volume;
	}
	
	public String getPrettyVolume(Context ctx) {
		// Two decimals, so a stored 40.456 litres under "L" prints as "40.46 L".
		DecimalFormat volFormatter = new DecimalFormat("0.00");
		return volFormatter.format(getLocaleBasedVolume()) + " " + UnitPrefUtils.getVolumeUnit(ctx);
	}

	public void setLocaleBasedVolume(float volume) {
		if(!UnitPrefUtils.getVolumeUnit(ctx).equals(DEFAULT_VOLUME_UNIT)) {
			this.volume = UnitConversionUtils.GallonsToLitres(volume);
		} else {
			this.volume = volume;
		}
	}
	
	public void setRawVolume(float volume) {
		this.volume = volume;
	}
	
	public float getLocaleBasedPrice() {
		// Price is stored per litre, so a gallon user sees it scaled to per gallon.
		float pri = getRawPrice();
		if(!UnitPrefUtils.getVolumeUnit(ctx).equals(DEFAULT_VOLUME_UNIT)) {
			pri = UnitConversionUtils.PricePerLitreToPricePerGallon(pri);
		}
		return pri;
	}
	
	public String getPrettyPrice(Context ctx) {
		// Three decimals, so a price of 1.5 prints as "1.500" followed by the currency symbol and
		// the volume unit.
		DecimalFormat priceFormatter = new DecimalFormat("0.000");
		return priceFormatter.format(getLocaleBasedPrice()) + " " + 
				UnitPrefUtils.getCurrencySymbol(ctx) + "/" + UnitPrefUtils.getVolumeUnit(ctx);
	}
	
	public float getRawPrice() {
		return price;
	}
	
	public void setRawPrice(float price) {
		this.price = price;
	}
	
	public void setLocaleBasedPrice(float price) {
		// A price entered per gallon is turned into per litre so the stored price matches the
		// stored litre volume.
		if(!UnitPrefUtils.getVolumeUnit(ctx).equals(DEFAULT_VOLUME_UNIT)) {
			this.price = UnitConversionUtils.PricePerGallonToPricePerLitre(price);
		} else {
			this.price = price;
		}
	}
	
	public float getRawTotalCost() {
		return totalCost;
	}
	
	public String getPrettyTotalCost(Context ctx) {
		DecimalFormat totalCostFormatter = new DecimalFormat("0.00");
		// Total cost is never unit converted; it prints as stored with two decimals.
		return totalCostFormatter.format(getRawTotalCost()) + " " + UnitPrefUtils.getCurrencySymbol(ctx);
	}
	
	public void setRawTotalCost(float totalCost) {
		this.totalCost = totalCost;
	}
	
	public boolean isFullTank() {
		return isFullTank;
	}
	
	public void setFullTank(boolean isFullTank) {
		this.isFullTank = isFullTank;
	}
	
	public boolean isMissedPrev() {
		return missedPrev;
	}
	
	public void setMissedPrev(boolean missedPrev) {
		this.missedPrev = missedPrev;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}
	
	public void setDateToToday() {
		Date today = new Date();
		// Stores the current moment, time of day included, not midnight.
		setDate(today.getTime());
	}
	
	public String getTransactionUri() {
		return transactionUri;
	}

	public void setTransactionUri(String transactionUri) {
		this.transactionUri = transactionUri;
	}

	public String getOdometerUri() {
		return odometerUri;
	}

	public void setOdometerUri(String odometerUri) {
		this.odometerUri = odometerUri;
	}
	
	/**
	 * True only when both paths are present, as the Uri constructor or the two setters leave them.
	 */
	public boolean isOutstanding() {
		return transactionUri != null && odometerUri != null;
	}
}
