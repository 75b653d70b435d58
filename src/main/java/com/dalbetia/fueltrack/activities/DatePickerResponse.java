/*
 * Callback that receives the date chosen in a date picker.
 */
package com.dalbetia.fueltrack.activities;

import android.widget.DatePicker;

public interface DatePickerResponse {
	
	public void onDateSet(DatePicker view, int year, int month, int day);

}
