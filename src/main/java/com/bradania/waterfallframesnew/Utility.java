package com.bradania.waterfallframesnew;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.concurrent.FutureTask;

/**
 * Shared state and helpers: the chosen frame of each editor (0-based index, written by the
 * galleries and frame strips and read by the editors on resume), photo resizing, and UI-thread
 * steps for the editors' save tasks.
 */
public class Utility {

	/**
	 * Static, so shared by every editor, and reset to 0 when the process starts again.
	 */
	public static int int_single_num;
	public static int int_dual_num;
	public static int int_3d_num;

	/**
	 * Returns a scaled copy whose longer side is maxSize, with the aspect ratio kept.
	 */
	public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
		int width = image.getWidth();
		int height = image.getHeight();
		float ratio = (float) width / (float) height;
		// A square photo takes the else branch. 400x800 with maxSize 500 gives ratio 0.5, so
		// 250x500.
		if (ratio > 1) {
			width = maxSize;
			// At least 1, so a very wide photo can't get a 0-pixel side, which createScaledBitmap
			// rejects.
			height = Math.max(1, Math.round(maxSize / ratio));
		} else {
			height = maxSize;
			width = Math.max(1, Math.round(maxSize * ratio));
		}
		return Bitmap.createScaledBitmap(image, width, height, true);
	}

	/**
	 * Runs the step on the activity's UI thread and waits until it is done, so that a worker
	 * thread reaches views only through the UI thread.
	 */
	public static void onUiThread(Activity activity, Runnable step) {
		FutureTask<Void> done = new FutureTask<Void>(step, null);
		// On the UI thread itself runOnUiThread runs the step at once, so get returns without
		// blocking.
		activity.runOnUiThread(done);
		try {
			done.get();
		} catch (Exception e) {
			// A failure of the step arrives wrapped by get and is rethrown unchecked in the
			// calling thread.
			throw new RuntimeException(e);
		}
	}
}
