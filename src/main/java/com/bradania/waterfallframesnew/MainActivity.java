package com.bradania.waterfallframesnew;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bradania.waterfallframesnew.gallery.SingleFrames;

/**
 * Launcher: hosts the frame gallery, whose taps open the single-photo editor.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a first start: after recreation the fragment manager restores the gallery
		// itself, and adding it again would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SingleFrames()).commit();
		}
	}
}
