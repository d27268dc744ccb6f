/*
 * Starts the launcher activity named by the start system property under Robolectric, draws its
 * window into a bitmap and saves it as a PNG under target. The start method resolves that name
 * against the package's launcher entries and builds the activity with the same intent the launcher
 * would send. It then calls settle before drawing, so work posted from other threads shows in the
 * screenshot.
 */
package com.bradania.waterfallframesnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (not a test: mvn test skips it): starts one of the manifest's launcher entries as
 * the launcher does, lets it lay out and writes a screenshot.
 * mvn -q test -Dtest=AppStart [-Dstart=MainActivity|DualEditorActivity|PreEditorActivity]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		String name = System.getProperty("start", "MainActivity");
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		List<ResolveInfo> entries = context.getPackageManager().queryIntentActivities(launcher, 0);
		String found = null;
		for (ResolveInfo entry : entries) {
			// Matches on the class-name suffix after a dot, so "MainActivity" matches that class
			// in any package; if several entries match, the last one wins.
			if (entry.activityInfo.name.endsWith("." + name)) {
				found = entry.activityInfo.name;
			}
		}
		if (found == null) {
			throw new IllegalArgumentException("No launcher entry " + name + " among " + entries.size());
		}
		Intent intent = new Intent(launcher).setClassName(context, found);
		// setup runs the lifecycle through to a resumed, visible activity; the unchecked cast is
		// needed because Class.forName yields Class<?>.
		Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(found), intent).setup().get();
		settle();
		View root = activity.getWindow().getDecorView();
		// The decor view's size after layout sets the screenshot's size, so the @Config qualifiers
		// decide the image dimensions.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File file = new File("target/start-" + name + ".png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + activity.getClass().getName() + ", screenshot " + file);
	}

	/** Lets the editors' worker threads post their frame strips, then runs what they posted. */
	static void settle() throws InterruptedException {
		// Five rounds of a 100 ms sleep followed by idling the main looper, about half a second in
		// all: each sleep gives other threads time to post, and each idle runs what they have
		// posted so far.
		for (int i = 0; i < 5; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
