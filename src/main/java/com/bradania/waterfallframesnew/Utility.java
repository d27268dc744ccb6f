package com.bradania.waterfallframesnew;

import android.graphics.Bitmap;

/**
 * Shared state and helpers: the chosen frame of each editor (0-based index, written by the
 * galleries and frame strips and read by the editors on resume) and photo resizing.
 */
public class Utility {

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
		if (ratio > 1) {
			width = maxSize;
			height = Math.max(1, Math.round(maxSize / ratio));
		} else {
			height = maxSize;
			width = Math.max(1, Math.round(maxSize * ratio));
		}
		return Bitmap.createScaledBitmap(image, width, height, true);
	}
}
