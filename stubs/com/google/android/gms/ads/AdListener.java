/*
 * Stand-in for the ad service's listener (not the real SDK): no ad is shown, so it is never called.
 */
package com.google.android.gms.ads;

public class AdListener {

	public void onAdClosed() {
	}
}
