/*
 * Stand-in for the video ad service (not the real SDK): starting it does nothing.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;

public class HeyzapAds {

	public static final int DISABLE_AUTOMATIC_FETCH = 1;

	public static void start(String publisherId, Activity activity, int flags) {
	}
}
