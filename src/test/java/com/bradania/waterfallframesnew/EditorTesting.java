package com.bradania.waterfallframesnew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Shared steps of the editor tests: start as the launcher does, wait for tasks, make photos. */
final class EditorTesting {

	/**
	 * Only static helpers; no instances.
	 */
	private EditorTesting() {
	}

	static <T extends Activity> T start(Class<T> type) throws InterruptedException {
		return launch(type).get();
	}

	static <T extends Activity> ActivityController<T> launch(Class<T> type) throws InterruptedException {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), type);
		return launch(type, intent);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
		return launch(type, intent).get();
	}

	static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) throws InterruptedException {
		// Registered on each launch, because starting the camera calls into the media provider.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		// Gives the editors' worker threads time to post their frame strips before the test goes
		// on.
		AppStart.settle();
		return controller;
	}

	/** Runs the main looper until the condition holds, while AsyncTasks work on their threads. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 300 rounds of 50 ms: about 15 seconds before the test fails.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more after the loop, so a late success still passes.
		assertTrue("timed out", condition.getAsBoolean());
	}

	static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// isShown needs the view and all its ancestors visible, so clicking a hidden button fails
		// the test.
		assertTrue("not shown: " + activity.getResources().getResourceEntryName(id), view.isShown());
		view.performClick();
		// Runs the work the click posted before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Bitmap photo(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	static byte[] jpeg(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		return out.toByteArray();
	}

	/** Answers the gallery pick that the editor started with a content Uri, returned. */
	static Uri answerGallery(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The editor wraps the pick in a chooser; the pick itself is in EXTRA_INTENT.
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(Intent.ACTION_GET_CONTENT.equals(pick.getAction()));
		// nanoTime makes each answered Uri different.
		Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
		return uri;
	}

	/**
	 * Starting the camera hands the capture file to the media provider, which Robolectric lacks: this
	 * one answers the scan with the file's own Uri.
	 */
	public static class MediaProvider extends ContentProvider {
		/**
		 * arg is taken as a file path and answered with that file's Uri under EXTRA_STREAM.
		 */
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		@Override public boolean onCreate() { return true; }
		/**
		 * The other operations answer with nothing.
		 */
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Answers the camera capture that the editor started by writing a photo to the file it named. */
	static void answerCamera(Activity activity, Bitmap photo) throws Exception {
		shadowOf(activity).receiveResult(capture(activity, jpeg(photo)), Activity.RESULT_OK, new Intent());
	}

	/** Takes the camera capture that the editor started and writes the bytes to the file it named. */
	static Intent capture(Activity activity, byte[] content) throws Exception {
		// The started intent is taken off the queue, so each capture is answered once.
		Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertTrue(MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction()));
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes to the EXTRA_OUTPUT path, as a camera app would.
		try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
			out.write(content);
		}
		return capture;
	}

	static Bitmap shown(ImageView view) {
		Drawable drawable = view.getDrawable();
		// Anything but a BitmapDrawable gives null.
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	/** The colour at the centre of a view's background, which tells the placeholder frames apart. */
	static int backgroundColor(View view) {
		// Reads pixel (4, 4), so the background bitmap must be at least 5x5.
		return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(4, 4);
	}

	static int drawableColor(int resId) {
		return ((BitmapDrawable) RuntimeEnvironment.getApplication().getDrawable(resId)).getBitmap().getPixel(4, 4);
	}
}
