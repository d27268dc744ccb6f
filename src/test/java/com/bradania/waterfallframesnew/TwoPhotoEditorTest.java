/*
 * Robolectric tests for where the three editors differ, with each editor started directly rather
 * than from the gallery. assertStrip checks how many frames each editor offers and which frame its
 * third strip entry shows. The dual and five-frame editors load a camera photo into one of two
 * slots through loadByCamera. The tests then check that the other slot stays empty, that an effect
 * and Cancel act only on the loaded photo, and what Cancel does in photo mode.
 */
package com.bradania.waterfallframesnew;

import static com.bradania.waterfallframesnew.EditorTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Where the editors differ: each one's frames, and the two photo slots of the two-photo editors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwoPhotoEditorTest {

	@Test
	public void frameStripPutsThatFrameBehindThePhoto() throws Exception {
		// The single and dual editors offer 30 frames and the five-frame editor offers 5. Strip
		// index 2 maps to each editor's _3 drawable.
		assertStrip(start(SingleEditorActivity.class), 30, R.drawable.fs_3);
		assertStrip(start(DualEditorActivity.class), 30, R.drawable.f_3);
		assertStrip(start(PreEditorActivity.class), 5, R.drawable.p_3);
	}

	/**
	 * Clicks the strip child at index 2 and compares the photo frame's background colour with that
	 * drawable's colour.
	 */
	private static void assertStrip(Activity editor, int rows, int frame) {
		ViewGroup strip = (ViewGroup) editor.findViewById(R.id.frame_layout);
		assertEquals(rows, strip.getChildCount());
		strip.getChildAt(2).performClick();
		assertEquals(drawableColor(frame), backgroundColor(editor.findViewById(R.id.photo_frame)));
	}

	/** Photo 2 fills only the second slot; an effect then shows on that photo, the empty slot stays empty. */
	@Test
	public void dualEditorLoadsTheChosenSlotAndItsEffect() throws Exception {
		DualEditorActivity editor = start(DualEditorActivity.class);
		ImageView one = (ImageView) editor.findViewById(R.id.image_photo_one);
		ImageView two = (ImageView) editor.findViewById(R.id.image_photo_two);
		loadByCamera(editor, R.id.btn_imgTwo, Color.BLUE);
		waitFor(() -> shown(two) != null);
		assertNull(shown(one));
		// A 400x800 photo scaled to a longer side of 500 is multiplied by 0.625, so it is 500 high
		// and 250 wide.
		assertEquals(500, shown(two).getHeight());
		// Yes confirms the loaded photo before the effect bar is opened.
		click(editor, R.id.btn_yes);

		Bitmap original = shown(two);
		click(editor, R.id.btn_effects);
		click(editor, R.id.effect_1);
		waitFor(() -> shown(two) != original);
		int grey = shown(two).getPixel(50, 50);
		assertEquals(Color.red(grey), Color.blue(grey));
		assertNull(shown(one));
		click(editor, R.id.btn_cancel);
		// Cancel must put back the photo's own bitmap while slot one stays empty.
		assertSame(original, shown(two));
	}

	/** Photo 1 fills the first slot; Cancel in photo mode empties both slots again. */
	@Test
	public void fiveFrameEditorLoadsSlotOneAndCancelEmptiesTheSlots() throws Exception {
		PreEditorActivity editor = start(PreEditorActivity.class);
		ImageView one = (ImageView) editor.findViewById(R.id.image_photo_one);
		ImageView two = (ImageView) editor.findViewById(R.id.image_photo_two);
		loadByCamera(editor, R.id.btn_imgOne, Color.GREEN);
		waitFor(() -> shown(one) != null);
		assertNull(shown(two));
		assertTrue(Color.green(shown(one).getPixel(50, 50)) > 180);
		assertTrue(one.isEnabled());

		click(editor, R.id.btn_cancel);
		// After Cancel, slot one still holds a bitmap, but it is transparent, and the slot is
		// disabled.
		assertEquals(0, Color.alpha(shown(one).getPixel(0, 0)));
		assertFalse(one.isEnabled());
		assertTrue(editor.findViewById(R.id.btn_camera).isShown());
	}

	/**
	 * Pressing btn_camera must hide it as GONE before the slot button is pressed. That slot button
	 * then opens the source dialog, where the camera is chosen.
	 */
	private static void loadByCamera(Activity editor, int slotButton, int color) throws Exception {
		click(editor, R.id.btn_camera);
		assertEquals(View.GONE, editor.findViewById(R.id.btn_camera).getVisibility());
		click(editor, slotButton);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_img_camera).performClick();
		answerCamera(editor, photo(400, 800, color));
	}
}
