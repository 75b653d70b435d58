/*
 * Lets the user photograph the odometer and the pump display or receipt now, and finish the
 * entry's numbers later. Each photo is taken by the system camera app and written to a file under
 * the public Pictures/fuelTrack directory. It is then shown in one of two ViewPager pages whose
 * views ImagePageBuilder builds once. The file URIs and taken flags are the shared state: they
 * survive recreation through onSaveInstanceState and onCreate, and saving needs both flags.
 * onDestroy deletes the files when the screen finishes unsaved.
 */
package com.dalbetia.fueltrack.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.afollestad.cardsui.LightItalicTextView;
import com.dalbetia.fueltrack.R;
import com.dalbetia.fueltrack.db.DatabaseHelper;
import com.dalbetia.fueltrack.db.Entry;
import com.dalbetia.fueltrack.utils.MiscUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddEntryLaterActivity extends Activity {

	/**
	 * Request codes that onActivityResult uses to tell which photo a camera result belongs to.
	 */
	private static final int CAPTURE_ODOMETER_IMAGE = 100;
	private static final int CAPTURE_TRANSACTION_IMAGE = 200;

	Uri odometerImageUri;
	Uri transactionImageUri;

	ViewPager viewPager;
	ImagePagerAdapter pagerAdapter;

	/**
	 * Set only by a RESULT_OK camera return, so a cancelled capture leaves the photo counted as
	 * missing even if a file URI already exists.
	 */
	boolean odometerImageTaken = false;
	boolean transactionImageTaken = false;

	/**
	 * Fixed when the activity is constructed, so both photo files share one timestamp and differ
	 * only by tag.
	 */
	Date now = new Date();
	
	/**
	 * Set only after a successful insert; onDestroy checks it to decide whether captured files are
	 * kept.
	 */
	boolean saved = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		setContentView(R.layout.activity_add_entry_later);
		setupActionBar();

		// The URIs and the taken flags are restored.
		if (savedInstanceState != null) {
			String transactionImagePath = savedInstanceState
					.getString("transactionImagePath");
			String odometerImagePath = savedInstanceState
					.getString("odometerImagePath");
			if (transactionImagePath != null) {
				this.transactionImageUri = Uri.fromFile(new File(transactionImagePath));
			}
			if (odometerImagePath != null) {
				this.odometerImageUri = Uri.fromFile(new File(odometerImagePath));
			}
			this.odometerImageTaken = savedInstanceState.getBoolean("odometerImageTaken");
			this.transactionImageTaken = savedInstanceState.getBoolean("transactionImageTaken");
		}

		// The pager is built after restore, but its image views start empty; only the restored
		// flags decide whether saving is allowed.
		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new ImagePagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);

		if (transactionImageUri != null) {
			// The path is stored rather than the full URI, and onCreate turns it back into a file
			// URI.
			bundle.putString("transactionImagePath",
					transactionImageUri.getPath());
		}

		if (odometerImageUri != null) {
			bundle.putString("odometerImagePath", odometerImageUri.getPath());
		}
		bundle.putBoolean("odometerImageTaken", odometerImageTaken);
		bundle.putBoolean("transactionImageTaken", transactionImageTaken);

	}

	@Override
	public void onRestoreInstanceState(Bundle bundle) {
		// Nothing extra is restored here; onCreate already reads the bundle before the pager is
		// built.
		super.onRestoreInstanceState(bundle);

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Leaving without a successful save deletes any captured files; a screen that the system
		// destroys without finishing keeps them for its restored flow.
		if (!this.saved && isFinishing()) {
			this.deleteImages();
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

	private void saveEntry() {
		// Both pictures must have come back from the camera with RESULT_OK before an Entry is
		// built from the two URIs.
		if (this.odometerImageTaken && this.transactionImageTaken) {
			Entry entry = new Entry(this, this.odometerImageUri,
					this.transactionImageUri);
			long id = DatabaseHelper.getInstance(this).addEntry(entry);
			// An id of -1 is treated as a failed insert: the screen stays open without a message
			// and saved stays false, so the files are still deleted if the user then leaves.
			if (id != -1) {
				this.saved = true;
				this.finish();
			}
		} else {
			Toast.makeText(this, "Please take both pictures to save!",
					Toast.LENGTH_LONG).show();
		}
	}
	
	private void deleteImages() {
		MiscUtils.deleteFileAtUri(odometerImageUri);
		MiscUtils.deleteFileAtUri(transactionImageUri);
	}

	public void takePictureOfTransaction() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file URI is created once and reused, so a retake writes over the same file instead
		// of adding another.
		if (transactionImageUri == null) {
			File mediaFile = getOutputMediaFile("TRANS");
			// A null file means the directory could not be made; the toast was already shown and
			// no camera is launched.
			if (mediaFile == null) {
				return;
			}
			transactionImageUri = Uri.fromFile(mediaFile);
		}
		// EXTRA_OUTPUT tells the camera app to write the full image to this file, which is why
		// onActivityResult reads the URI field rather than the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, transactionImageUri);
		this.startCameraActivityWithIntent(intent, CAPTURE_TRANSACTION_IMAGE);

	}

	public void takePictureOfOdometer() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (odometerImageUri == null) {
			File mediaFile = getOutputMediaFile("ODO");
			if (mediaFile == null) {
				return;
			}
			odometerImageUri = Uri.fromFile(mediaFile);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, odometerImageUri);
		this.startCameraActivityWithIntent(intent, CAPTURE_ODOMETER_IMAGE);
	}

	private void startCameraActivityWithIntent(Intent intent, int request) {
		boolean isIntentSafe = false;
		PackageManager packageManager = getPackageManager();
		List<ResolveInfo> activities = packageManager.queryIntentActivities(
				intent, 0);

		// queryIntentActivities lists apps able to handle the capture intent; with none, nothing
		// is launched and no message is shown, so the tap has no visible effect.
		if (activities.size() > 0) {
			isIntentSafe = true;
		}

		if (isIntentSafe) {
			this.startActivityForResult(intent, request);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CAPTURE_ODOMETER_IMAGE) {
			if (resultCode == RESULT_OK) {
				// The image view is found by the tag set in ImagePageBuilder, searching inside the
				// pager's page views.
				ImageView imageView = (ImageView) findViewById(R.id.pager)
						.findViewWithTag("odometer");
				MiscUtils.setImageViewImage(this, imageView, odometerImageUri);
				this.odometerImageTaken = true;
				Toast.makeText(getApplicationContext(), "Saved!",
						Toast.LENGTH_LONG).show();
			}
		} else if (requestCode == CAPTURE_TRANSACTION_IMAGE) {
			if (resultCode == RESULT_OK) {
				ImageView imageView = (ImageView) findViewById(R.id.pager)
						.findViewWithTag("transaction");
				MiscUtils.setImageViewImage(this, imageView,
						transactionImageUri);
				this.transactionImageTaken = true;
				Toast.makeText(getApplicationContext(), "Saved!",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	private File getOutputMediaFile(String tag) {
		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.

		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"fuelTrack");
		// This location works best if you want the created images to be shared
		// between applications and persist after your app has been uninstalled.

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Toast.makeText(this, "An error occured preparing the image file!",
						Toast.LENGTH_SHORT).show();
				return null;
			}
		}

		// Create a media file name
		long timeStamp = this.now.getTime();
		File mediaFile;
		// File names are the creation timestamp, an underscore and the tag, so a timestamp of 1000
		// with tag ODO gives 1000_ODO.jpg.
		mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ timeStamp + "_" + tag + ".jpg");

		return mediaFile;
	}

	/**
	 * Serves two fixed pages, odometer first and transaction second, from views built once in the
	 * constructor.
	 */
	public class ImagePagerAdapter extends PagerAdapter {

		ImagePageBuilder viewBuilder;
		private ArrayList<View> views;

		public ImagePagerAdapter(Context ctx) {
			viewBuilder = new ImagePageBuilder(ctx);
			views = new ArrayList<View>();
			views.add(viewBuilder.createView("odometer"));
			views.add(viewBuilder.createView("transaction"));
		}

		/**
		 * Removing only detaches the view; the adapter keeps it in its list, so an image loaded
		 * into it survives paging away and back.
		 */
		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView((View) object);
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View view, int position) {

			// Returns the prebuilt view itself as the page key, which isViewFromObject then
			// matches by identity.
			View v = views.get(position);
			((ViewPager) view).addView(v);

			return v;
		}

		@Override
		public void startUpdate(ViewGroup container) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return position == 0 ? "Odometer"
					: position == 1 ? "Transaction" : "";
		}

	}

	public class ImagePageBuilder {

		public Context ctx;

		public ImagePageBuilder(Context ctx) {
			this.ctx = ctx;
		}

		public View createView(String type) {
			RelativeLayout finalView = new RelativeLayout(this.ctx);
			LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			// Margins are in pixels, and the same LayoutParams object is given to both the image
			// and the text.
			layoutParams.setMargins(15, 0, 15, 0);

			ImageView imageView = new ImageView(this.ctx);
			imageView.setLayoutParams(layoutParams);

			LightItalicTextView textView = new LightItalicTextView(this.ctx);
			textView.setLayoutParams(layoutParams);

			OnClickListener listener;

			// Any type other than odometer gets the transaction listener and text.
			if (type == "odometer") {
				listener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						AddEntryLaterActivity.this.takePictureOfOdometer();
					}
				};
				textView.setText("Take pictures for reference and complete the entry at a later time!"
						+ "\n\n\n\n"
						+ "To begin, tap the screen to take a picture of your odometer! When done, swipe left.");
			} else {
				listener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						AddEntryLaterActivity.this.takePictureOfTransaction();
					}
				};
				textView.setText("Tap the screen to take a picture of the fuel pump display or receipt!");
			}

			// The tag is what onActivityResult uses to find this image view.
			imageView.setTag(type);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			textView.setGravity(Gravity.CENTER);

			// The whole page is clickable, and the image is added after the text so a loaded photo
			// draws over the instructions.
			finalView.setOnClickListener(listener);
			finalView.addView(textView);
			finalView.addView(imageView);

			return finalView;
		}
	}

}
