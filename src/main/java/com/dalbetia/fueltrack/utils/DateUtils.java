/*
 * Static helpers that turn epoch milliseconds into Calendars, format them as day/month/year, count
 * whole days between dates and read the app's first install time.
 */
package com.dalbetia.fueltrack.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Calendar;

public class DateUtils {

    public static String getMonthName(int month) {
	String[] monthNames = { "January", "February", "March", "April", "May", "June", "July", "August", "September",
		"October", "November", "December" };
	// month is a zero-based Calendar.MONTH index; values outside 0–11 throw
	// ArrayIndexOutOfBoundsException.
	return monthNames[month];
    }

    public static Calendar getDateFromMillis(long ms) {
	Calendar date = Calendar.getInstance();
	date.setTimeInMillis(ms);
	return date;
    }

    public static String getDateStringFromDate(Calendar date) {
	int month = date.get(Calendar.MONTH) + 1;
	int year = date.get(Calendar.YEAR);
	String prettyDate = date.get(Calendar.DAY_OF_MONTH) + "/" + month + "/" + year;
	
	return prettyDate;
    }

    public static int getNumberOfDaysBetween(Calendar date1, Calendar date2) {
	long date1Ms = date1.getTimeInMillis();
	long date2Ms = date2.getTimeInMillis();
	// Integer division truncates toward zero, so 36 hours gives 1; the result is negative when
	// date1 is after date2.
	long daysBetween = (date2Ms - date1Ms) / (1000 * 60 * 60 * 24);
	return (int) daysBetween;
    }

    public static int getNumberOfDaysFromToday(Calendar date) {
	Calendar today = Calendar.getInstance();
	return getNumberOfDaysBetween(date, today);
    }

    public static long getInstallDate(Context context) {
	long date = 0;
	try {
	    PackageInfo pkgInfo = context.getPackageManager().getPackageInfo("com.dalbetia.fueltrack", 0);
	    // Milliseconds since the epoch; stays 0 if the package is not found.
	    date = pkgInfo.firstInstallTime;
	} catch (PackageManager.NameNotFoundException e) {
	    e.printStackTrace();
	}
	return date;
    }
}
