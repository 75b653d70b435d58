/*
 * Shows a date picker dialog opened at a chosen date and hands the picked date to a delegate.
 * Callers set delegate, and optionally the initial date, before the dialog is created;
 * onCreateDialog reads initialDate at that moment and onDateSet passes the result straight
 * through.
 */
package com.dalbetia.fueltrack.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import com.dalbetia.fueltrack.activities.DatePickerResponse;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
	public DatePickerResponse delegate;
	/**
	 * Defaults to the current date and time when no date is set.
	 */
	private Calendar initialDate = Calendar.getInstance();
	
	public void setInitialDate(Calendar cal) {
		initialDate = cal;
	}
   
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        int year = initialDate.get(Calendar.YEAR);
        // Calendar months are zero-based, which is what DatePickerDialog expects.
        int month = initialDate.get(Calendar.MONTH);
        int day = initialDate.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
    	// delegate has to be assigned before a date is picked; the month passed on stays
    	// zero-based.
    	delegate.onDateSet(view, year, month, day);
    }
}
