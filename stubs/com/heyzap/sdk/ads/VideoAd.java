/*
 * Stand-in for the video ad service (not the real SDK): fetches no video.
 */
package com.heyzap.sdk.ads;

public class VideoAd {

	/**
	 * Fetches nothing, unlike the real SDK.
	 */
	public static void fetch() {
	}
}
