/*
 * Form screen that creates a new fuel entry or edits an existing one. Which mode applies depends
 * on whether the launching intent carries an entry id that the database resolves. onCreate wires
 * the fields, prefills today's date and shows the last odometer as a hint, then loads the stored
 * entry when editing. Typing in the price or volume fields recalculates the total cost through the
 * TextWatcher callbacks. The date is set either directly or through a picker fragment that reports
 * back via onDateSet. Saving parses every field, refuses any zero value, and then inserts or
 * updates before finishing.
 */
package com.dalbetia.fueltrack.activities;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbetia.fueltrack.R;
import com.dalbetia.fueltrack.db.DatabaseHelper;
import com.dalbetia.fueltrack.db.Entry;
import com.dalbetia.fueltrack.fragments.DatePickerFragment;
import com.dalbetia.fueltrack.utils.MiscUtils;
import com.dalbetia.fueltrack.utils.UnitPrefUtils;

import java.text.DecimalFormat;
import java.util.Calendar;

public class AddEditEntryActivity extends Activity implements TextWatcher, DatePickerResponse {

	private EditText dateElement;
	private EditText odometerElement;
	private EditText priceElement;
	private EditText volumeElement;
	private EditText totalCostElement;

	private CheckBox missedPreviousElement;
	private CheckBox fullTankElement;

	private ImageView odometerImageView;
	private ImageView transactionImageView;
	private RelativeLayout odometerImageViewContainer;
	private RelativeLayout transactionImageViewContainer;

	/**
	 * Stays null in add mode; saveEntry uses its nullness to choose between insert and update.
	 */
	private Entry editingEntry = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_edit_entry);
		setupActionBar();
		setupView();

		// The extra holds the id of the entry to edit; a missing extra or an id with no stored
		// entry both leave the screen in add mode.
		String editingEntryId = getIntent().getStringExtra(
				"entry_with_pointers");
		if (editingEntryId != null) {
			this.editingEntry = DatabaseHelper.getInstance(this)
					.getEntryWithId(editingEntryId);
		}

		if (this.editingEntry != null) {
			// Edit
			setTitle("Edit Fuel Entry");
			this.loadEntryForEdit();
		} else {
			setTitle("Add Fuel Entry");
		}

		DatabaseHelper dbInstance = DatabaseHelper.getInstance(this);
		// Missed-previous is forced on and locked when getNumberOfEntries(false) reports zero, or
		// when the edited entry passes the isFirstEntry check on its raw odometer.
		if (dbInstance.getNumberOfEntries(false) == 0
				|| (this.editingEntry != null && dbInstance
						.isFirstEntry(this.editingEntry.getRawOdometer()))) {
			this.checkAndDisableMissedElement();
		}

	}

	private void setupView() {
		dateElement = (EditText) findViewById(R.id.form_date);
		odometerElement = (EditText) findViewById(R.id.form_odometer);
		priceElement = (EditText) findViewById(R.id.form_price);
		volumeElement = (EditText) findViewById(R.id.form_volume);
		totalCostElement = (EditText) findViewById(R.id.form_total_cost);
		missedPreviousElement = (CheckBox) findViewById(R.id.form_missed_previous);
		fullTankElement = (CheckBox) findViewById(R.id.form_full_tank);

		TextView odometerTextElement = (TextView) findViewById(R.id.form_odometer_text);
		TextView priceTextElement = (TextView) findViewById(R.id.form_price_text);
		TextView volumeTextElement = (TextView) findViewById(R.id.form_volume_text);
		TextView totalCostTextElement = (TextView) findViewById(R.id.form_total_cost_text);
		// Each label keeps its layout text and gains the current unit in brackets, so a label
		// reading Odometer with a length unit of km shows Odometer (km); the price label combines
		// the currency and volume units.
		odometerTextElement.setText(odometerTextElement.getText() + " ("
				+ UnitPrefUtils.getLengthUnit(this) + ")");
		priceTextElement.setText(priceTextElement.getText() + " ("
				+ UnitPrefUtils.getCurrencySymbol(this) + "/"
				+ UnitPrefUtils.getVolumeUnit(this) + ")");
		volumeTextElement.setText(volumeTextElement.getText() + " ("
				+ UnitPrefUtils.getVolumeUnit(this) + ")");
		totalCostTextElement.setText(totalCostTextElement.getText() + " ("
				+ UnitPrefUtils.getCurrencySymbol(this) + ")");

		// Only price and volume are watched; the total cost field is not, so editing it never
		// feeds back into the others.
		priceElement.addTextChangedListener(this);
		volumeElement.addTextChangedListener(this);

		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// Calendar months run from zero, so one is added; the field always holds day/month/year
		// with a 1-based month, the format that saveEntry and showDatePickerDialog split on
		// slashes.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);

		dateElement.setText(new StringBuilder().append(day).append("/")
				.append(month).append("/").append(year));

		DatabaseHelper dbInstance = DatabaseHelper.getInstance(this);
		// The last stored odometer appears only as a hint, so the field still reads as empty and
		// parses to zero until the user types a value.
		Entry mostRecentEntry = dbInstance.getMostRecentEntry(true);
		if (mostRecentEntry != null) {
			odometerElement.setHint(String.valueOf(mostRecentEntry
					.getLocaleBasedOdometer()));
		}

	}

	private void setupActionBar() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.add_edit_entry, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up navigation closes the form without saving; only the save action writes to the
		// database.
		boolean handled = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;
		case R.id.action_save_entry:
			this.saveEntry();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	private void loadEntryForEdit() {

		Calendar dateOfEntry = Calendar.getInstance();
		dateOfEntry.setTimeInMillis(this.editingEntry.getDate());

		int year = dateOfEntry.get(Calendar.YEAR);
		int month = dateOfEntry.get(Calendar.MONTH) + 1;
		int day = dateOfEntry.get(Calendar.DAY_OF_MONTH);

		dateElement.setText(new StringBuilder().append(day).append("/")
				.append(month).append("/").append(year));

		// A raw odometer of Integer.MAX_VALUE is shown as 0 instead of being converted, so saving
		// without typing a reading hits the zero check in saveEntry and is refused.
		if (this.editingEntry.getRawOdometer() == Integer.MAX_VALUE) {
			odometerElement.setText("0");
		} else {
			odometerElement.setText(String.valueOf(this.editingEntry
					.getLocaleBasedOdometer()));
		}
		// Setting price and then volume fires onTextChanged, which overwrites the total cost with
		// their product; the stored total is therefore written last so that it is what the field
		// shows.
		priceElement.setText(String.valueOf(this.editingEntry
				.getLocaleBasedPrice()));
		volumeElement.setText(String.valueOf(this.editingEntry
				.getLocaleBasedVolume()));
		totalCostElement.setText(String.valueOf(this.editingEntry
				.getRawTotalCost()));
		missedPreviousElement.setChecked(this.editingEntry.isMissedPrev());
		fullTankElement.setChecked(this.editingEntry.isFullTank());

		// Outstanding entries reveal the hidden reference image area and load whichever of the two
		// stored picture URIs are present.
		if (this.editingEntry.isOutstanding()) {
			odometerImageView = (ImageView) findViewById(R.id.odometer_image);
			transactionImageView = (ImageView) findViewById(R.id.transaction_image);
			odometerImageViewContainer = (RelativeLayout) findViewById(R.id.odometer_image_container);
			transactionImageViewContainer = (RelativeLayout) findViewById(R.id.transaction_image_container);
			findViewById(R.id.reference_images).setVisibility(View.VISIBLE);

			String odometerUriString = this.editingEntry.getOdometerUri();
			String transactionUriString = this.editingEntry.getTransactionUri();

			if (odometerUriString != null) {
				MiscUtils.setImageViewImage(this, odometerImageView,
						Uri.parse(odometerUriString));
			}
			if (transactionUriString != null) {
				MiscUtils.setImageViewImage(this, transactionImageView,
						Uri.parse(transactionUriString));
			}

			odometerImageViewContainer.setVisibility(View.VISIBLE);
			transactionImageViewContainer.setVisibility(View.VISIBLE);
		}
	}

	private void saveEntry() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(odometerElement.getWindowToken(), 0);

		String date = String.valueOf(dateElement.getText());
		String[] dateDissected = date.split("/");

		// Calendar.getInstance starts at the current moment and set only replaces year, month and
		// day, so the stored timestamp keeps the time of day at which the form was saved.
		Calendar selectedDate = Calendar.getInstance();
		selectedDate.set(Integer.parseInt(dateDissected[2]),
				Integer.parseInt(dateDissected[1]) - 1,
				Integer.parseInt(dateDissected[0]));

		// Empty fields become 0 through getValueOrDefault, so a blank field fails the zero check
		// below rather than failing to parse.
		int odometer = Integer.valueOf(this.getValueOrDefault(odometerElement));
		float price = Float.valueOf(this.getValueOrDefault(priceElement));
		float volume = Float.valueOf(this.getValueOrDefault(volumeElement));
		float totalCost = Float.valueOf(this
				.getValueOrDefault(totalCostElement));
		boolean missedPrevious = missedPreviousElement.isChecked();
		boolean isFullTank = fullTankElement.isChecked();

		// Any single zero value blocks the save and keeps the screen open with the toast; nothing
		// is written.
		if (odometer == 0 || price == 0 || volume == 0 || totalCost == 0) {
			Toast.makeText(AddEditEntryActivity.this,
					"Please fill out all the fields!", Toast.LENGTH_LONG)
					.show();
		} else {
			if (this.editingEntry == null) {
				Entry entry = new Entry(this, odometer, volume, price,
						totalCost, isFullTank, missedPrevious,
						selectedDate.getTimeInMillis());
				DatabaseHelper.getInstance(this).addEntry(entry);
				Toast.makeText(AddEditEntryActivity.this, "Created!",
						Toast.LENGTH_LONG).show();
			} else {
				// The update builds a fresh Entry from the form and copies over only the existing
				// id, and both picture URIs are explicitly cleared, so an outstanding entry loses
				// its reference images once saved.
				Entry currentEntryUpdated = new Entry(this, odometer, volume,
						price, totalCost, isFullTank, missedPrevious,
						selectedDate.getTimeInMillis());
				currentEntryUpdated.setEntryId(this.editingEntry.getEntryId());
				currentEntryUpdated.setTransactionUri(null);
				currentEntryUpdated.setOdometerUri(null);
				DatabaseHelper.getInstance(this).updateEntry(
						currentEntryUpdated);
				Toast.makeText(AddEditEntryActivity.this, "Saved!",
						Toast.LENGTH_LONG).show();
			}
			this.finish();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every change to price or volume; for a price of 1.5 and a volume of 40 the total
		// becomes 60.00, overwriting whatever was typed in the total cost field.
		float price = Float.valueOf(this.getValueOrDefault(priceElement));
		float volume = Float.valueOf(this.getValueOrDefault(volumeElement));

		float totalCost = price * volume;
		DecimalFormat dfCurrency = new DecimalFormat("0.00");

		EditText totalCostElement = (EditText) findViewById(R.id.form_total_cost);
		totalCostElement.setText(dfCurrency.format(totalCost));
	}

	private String getValueOrDefault(EditText editTextElement) {
		// Commas become dots, so a value typed as 1,5 parses as 1.5, including totals formatted
		// with a comma separator by DecimalFormat in the device locale.
		String value = editTextElement.getText().toString().replace(",", ".");
		// Blank or whitespace-only input yields 0, which Integer.valueOf and Float.valueOf accept;
		// other text is returned as it is.
		if (value.trim().length() == 0 || value.equals("")) {
			value = "0";
		}
		return value;
	}

	private void checkAndDisableMissedElement() {
		// The box is checked before being disabled, so the locked value that gets saved is true.
		missedPreviousElement.setChecked(true);
		missedPreviousElement.setEnabled(false);
	}

	public void showDatePickerDialog(View v) {

		DatePickerFragment newFragment = new DatePickerFragment();
		// Setting the delegate makes the fragment report the chosen date back to onDateSet here.
		newFragment.delegate = this;

		// The picker opens on the date currently in the field, parsed from its day/month/year text
		// with the month turned back to zero-based.
		String[] dateDissected = String.valueOf(dateElement.getText()).split(
				"/");

		Calendar selectedDate = Calendar.getInstance();
		selectedDate.set(Integer.parseInt(dateDissected[2]),
				Integer.parseInt(dateDissected[1]) - 1,
				Integer.parseInt(dateDissected[0]));

		newFragment.setInitialDate(selectedDate);
		newFragment.show(getFragmentManager(), "datePicker");
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The picker's month is zero-based, so a month of 0 is written as 1, keeping the
		// day/month/year format the rest of the class parses.
		dateElement.setText(new StringBuilder().append(day).append("/")
				.append(month + 1).append("/").append(year));
	}
}
