/*
 * Robolectric tests of the screen that takes an odometer picture and a transaction picture to save
 * an outstanding entry for later. setUp registers a capture activity so the screen's camera intent
 * can resolve. takePicture taps a page, catches the capture intent the screen starts for a result,
 * writes the picture where that intent asks, and returns RESULT_OK. The tests cover: saving needs
 * both pictures, pictures survive recreation of the screen, a picture folder that cannot be made
 * is reported, and leaving without saving deletes the pictures.
 */
package com.dalbetia.fueltrack.activities;

import static com.dalbetia.fueltrack.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dalbetia.fueltrack.R;
import com.dalbetia.fueltrack.TestSupport;
import com.dalbetia.fueltrack.db.DatabaseHelper;
import com.dalbetia.fueltrack.db.Entry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AddEntryLaterActivityTest {

	private DatabaseHelper db;
	private ActivityController<AddEntryLaterActivity> controller;
	private AddEntryLaterActivity activity;

	/** The camera app, a device here: a capture activity the package manager knows. */
	@Before
	public void setUp() throws Exception {
		// Resets the database singleton so each test starts with no entries.
		db = TestSupport.freshDatabase();
		// The package manager needs both a registered activity and an intent filter for
		// ACTION_IMAGE_CAPTURE before a capture intent resolves to anything.
		ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
		shadowOf(context().getPackageManager()).addActivityIfNotPresent(camera);
		shadowOf(context().getPackageManager()).addIntentFilterForActivity(camera,
				new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
		controller = Robolectric.buildActivity(AddEntryLaterActivity.class).setup();
		activity = controller.get();
	}

	/** Taps the page and lets the camera write its picture where asked. */
	private File takePicture(String page) throws Exception {
		// Pages are found by the tag on their image, "odometer" or "transaction". The click goes
		// to the image's parent view.
		ImageView image = (ImageView) activity.findViewById(R.id.pager).findViewWithTag(page);
		((View) image.getParent()).performClick();
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The screen must ask for a file uri, because the test writes the picture straight to that
		// uri's path.
		assertEquals("file", output.getScheme());
		File picture = new File(output.getPath());
		FileOutputStream out = new FileOutputStream(picture);
		// Writes a few bytes so the file is not empty before the result comes back.
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		// The result carries no data intent, so the screen must load the picture from the uri it
		// asked for. The assertion after this call checks that it did.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertNotNull(image.getDrawable());
		return picture;
	}

	@Test
	public void bothPicturesMakeAnOutstandingEntry() throws Exception {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("Odometer", pager.getAdapter().getPageTitle(0));
		assertEquals("Transaction", pager.getAdapter().getPageTitle(1));

		File odometer = takePicture("odometer");
		AddEditEntryActivityTest.save(activity);
		// With only the odometer picture taken, saving shows this toast and the screen stays open.
		assertEquals("Please take both pictures to save!", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		File transaction = takePicture("transaction");
		AddEditEntryActivityTest.save(activity);
		assertTrue(activity.isFinishing());
		// The screen is destroyed after a save. The files must still exist afterwards, unlike in
		// leavingUnsavedDeletesThePictures.
		controller.pause().stop().destroy();

		Entry outstanding = db.getOutstandingEntries().get(0);
		// The stored values equal the plain file paths, without a "file:" scheme.
		assertEquals(odometer.getPath(), outstanding.getOdometerUri());
		assertEquals(transaction.getPath(), outstanding.getTransactionUri());
		assertTrue(odometer.exists() && transaction.exists());
	}

	@Test
	public void picturesTakenBeforeTheScreenIsRecreatedStillCount() throws Exception {
		takePicture("odometer");
		takePicture("transaction");
		// recreate() goes through saving and restoring instance state, so both pictures taken
		// before must still count afterwards.
		activity = controller.recreate().get();

		takePicture("odometer"); // a retake goes to the restored file uri
		AddEditEntryActivityTest.save(activity);
		assertTrue(activity.isFinishing());
		// Exactly one outstanding entry is stored after the recreated screen saves.
		assertEquals(1, db.getOutstandingEntries().size());
	}

	@Test
	public void aPictureFolderThatCannotBeMadeIsToldWithoutACrash() throws Exception {
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The pictures directory must already exist and be empty for delete() to succeed and make
		// way for the link.
		assertTrue(pictures.delete());
		// storage that takes no new folder, even for root
		Files.createSymbolicLink(pictures.toPath(), Paths.get("/proc"));

		((View) activity.findViewById(R.id.pager).findViewWithTag("odometer").getParent()).performClick();
		// The failure is reported with a toast, and no capture activity is started.
		assertEquals("An error occured preparing the image file!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void leavingUnsavedDeletesThePictures() throws Exception {
		File odometer = takePicture("odometer");
		assertTrue(odometer.exists());

		// Up navigation without saving, followed by destroy, must delete the picture taken and
		// store no entry.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		controller.pause().stop().destroy();
		assertFalse(odometer.exists());
		assertEquals(0, db.getNumberOfEntries(false));
	}
}
