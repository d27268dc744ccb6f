/*
 * Runs the same failure scenarios against each of the three editor activities in turn. The
 * scenarios are a camera result reaching an editor recreated after the capture started, an empty
 * capture file replacing a loaded photo, and a photo folder that cannot be created. The helpers
 * open the camera through the editor's dialog, choosing slot one first in the two-photo editors.
 * The EditorTesting steps write the capture files and wait on the main looper while background
 * tasks finish.
 */
package com.bradania.waterfallframesnew;

import static com.bradania.waterfallframesnew.EditorTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** What each editor does when the camera outlives it, a photo fails to load or nothing can be stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorFailureTest {

	/**
	 * Each test loops over this list and uses the simple class name as its assertion message, so a
	 * failure names the editor.
	 */
	private static final List<Class<? extends Activity>> EDITORS =
			Arrays.asList(SingleEditorActivity.class, DualEditorActivity.class, PreEditorActivity.class);

	/** Opens the camera for photo slot one, the single editor's only slot. */
	private static void openCamera(Activity editor) {
		click(editor, R.id.btn_camera);
		if (!(editor instanceof SingleEditorActivity)) {
			click(editor, R.id.btn_imgOne);
		}
		// Clicking the camera entry in the latest dialog makes the editor start the capture intent
		// that capture() later reads.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_img_camera).performClick();
	}

	private static ImageView slotOne(Activity editor) {
		return (ImageView) editor.findViewById(editor instanceof SingleEditorActivity ? R.id.image_photo : R.id.image_photo_one);
	}

	/** Leaves the two-photo editors' photo mode, so that the main buttons show. */
	private static void leavePhotoMode(Activity editor) {
		if (!(editor instanceof SingleEditorActivity)) {
			click(editor, R.id.btn_yes);
		}
	}

	@Test
	public void cameraPhotoReachesTheEditorRecreatedMeanwhile() throws Exception {
		for (Class<? extends Activity> type : EDITORS) {
			ActivityController<? extends Activity> controller = launch(type);
			openCamera(controller.get());
			// The capture intent is taken, and its file written, from the first instance; the
			// result is then delivered to the recreated one.
			Intent capture = capture(controller.get(), jpeg(photo(400, 800, Color.BLUE)));
			controller.recreate();
			Activity editor = controller.get();
			shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, new Intent());
			ImageView one = slotOne(editor);
			waitFor(() -> shown(one) != null);
			// The 400 by 800 photo must come out 500 high rather than 800, showing that the
			// recreated instance loaded and scaled the file.
			assertEquals(type.getSimpleName(), 500, shown(one).getHeight());
		}
	}

	/** After a photo whose replacement fails to load, cancelling an effect shows no recycled bitmap. */
	@Test
	public void failedReplacementLeavesNoRecycledPhoto() throws Exception {
		for (Class<? extends Activity> type : EDITORS) {
			Activity editor = start(type);
			ImageView one = slotOne(editor);
			openCamera(editor);
			answerCamera(editor, photo(400, 800, Color.BLUE));
			waitFor(() -> shown(one) != null);
			leavePhotoMode(editor);

			openCamera(editor);
			// An empty byte array as the capture file makes loading fail, which the editor reports
			// with a toast beginning "Failed to load image".
			shadowOf(editor).receiveResult(capture(editor, new byte[0]), Activity.RESULT_OK, new Intent());
			waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to load image"));
			leavePhotoMode(editor);
			click(editor, R.id.btn_effects);
			click(editor, R.id.btn_cancel);
			// Checked right after cancelling the effects panel: either no bitmap or one that is
			// not recycled passes.
			Bitmap shown = shown(one);
			assertTrue(type.getSimpleName(), shown == null || !shown.isRecycled());
			// Cleared so that the next editor's wait cannot match this editor's toast.
			ShadowToast.reset();
		}
	}

	/** Storage where the folder can't be made (it leads under a plain file): camera and save say so. */
	@Test
	public void withoutAPhotoFolderCameraAndSaveReportTheFailure() throws Exception {
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File plain = new File(pictures, "plain");
		assertTrue(plain.createNewFile());
		// PhotoFrames becomes a symbolic link to a path beneath a regular file, so it cannot exist
		// as a folder and cannot be created.
		Files.createSymbolicLink(new File(pictures, "PhotoFrames").toPath(), new File(plain, "PhotoFrames").toPath());
		for (Class<? extends Activity> type : EDITORS) {
			Activity editor = start(type);
			openCamera(editor);
			// With the folder missing, no capture intent is started, and the toast gives the
			// reason.
			assertNull(shadowOf(editor).getNextStartedActivityForResult());
			assertEquals("Failed to create PhotoFrames directory", ShadowToast.getTextOfLatestToast());

			leavePhotoMode(editor);
			click(editor, R.id.btn_save);
			waitFor(() -> "Your image could not be saved".equals(ShadowToast.getTextOfLatestToast()));
			// The failed save must not announce a file to the media scanner either.
			for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
				assertFalse(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction()));
			}
			ShadowToast.reset();
		}
	}
}
