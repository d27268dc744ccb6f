/*
 * Robolectric tests that walk the single-photo editor the way a user does, on a 360x640dp xxhdpi
 * screen with native graphics so decoded bitmaps carry real pixels. openFromGallery taps a cell of
 * the main grid, checks that the next started intent targets SingleEditorActivity, and starts the
 * editor with that same intent. withPhoto goes one step further through the camera choice of the
 * photo dialog. The tests then check the frame shown, photo downscaling, effects with Yes and
 * Cancel, sticker dragging, the text layer and its colour picker, saving and sharing, and the
 * store links.
 */
package com.bradania.waterfallframesnew;

import static com.bradania.waterfallframesnew.EditorTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradania.waterfallframesnew.moreapps.MoreApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The single-photo editor's jobs, reached from the frame gallery as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleEditorTest {

	/**
	 * The grid must hold exactly 30 frames before the tap, so a change in the frame count fails
	 * here first. getChildAt takes an index among the views laid out on screen, which matches the
	 * adapter position only while the grid sits at its top.
	 */
	private SingleEditorActivity openFromGallery(int position) throws Exception {
		MainActivity main = start(MainActivity.class);
		GridView grid = (GridView) main.findViewById(R.id.gridView1);
		assertEquals(30, grid.getAdapter().getCount());
		grid.performItemClick(grid.getChildAt(position), position, 0);
		// getNextStartedActivity removes the intent from Robolectric's queue, and the editor is
		// started from it so the chosen frame reaches the editor as it would in the app.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SingleEditorActivity.class.getName(), next.getComponent().getClassName());
		return start(SingleEditorActivity.class, next);
	}

	/**
	 * Loads an 800x1600 opaque red photo through the camera route and returns once the photo slot
	 * shows a bitmap.
	 */
	private SingleEditorActivity withPhoto() throws Exception {
		SingleEditorActivity editor = openFromGallery(0);
		click(editor, R.id.btn_camera);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_img_camera).performClick();
		answerCamera(editor, photo(800, 1600, 0xFFC03020));
		ImageView slot = (ImageView) editor.findViewById(R.id.image_photo);
		waitFor(() -> shown(slot) != null);
		return editor;
	}

	@Test
	public void galleryTapOpensTheEditorWithThatFrame() throws Exception {
		SingleEditorActivity editor = openFromGallery(4);
		// Positions count from 0 and the frame drawables from 1, so position 4 is fs_5, just as
		// position 6 is fs_7 in the save test.
		assertEquals(drawableColor(R.drawable.fs_5), backgroundColor(editor.findViewById(R.id.photo_frame)));
	}

	@Test
	public void photoFromCameraIsShownAtMost500() throws Exception {
		// 800x1600 scaled so its longer side is 500 gives a factor of 500/1600 = 0.3125, so the
		// width is 800 * 0.3125 = 250.
		ImageView slot = (ImageView) withPhoto().findViewById(R.id.image_photo);
		assertEquals(500, shown(slot).getHeight());
		assertEquals(250, shown(slot).getWidth());
		int red = shown(slot).getPixel(100, 100);
		// The photo's colour has red 0xC0 = 192 and green 0x30 = 48, so pixel (100, 100) passes
		// with room for rounding.
		assertTrue(Color.red(red) > 180 && Color.green(red) < 80);
		assertTrue(slot.isEnabled());
	}

	/** Robolectric's MediaStore decodes no pixels: the photo's size is given to it as a hint. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public void photoFromGalleryIsShownAtMost500() throws Exception {
		// LEGACY graphics mode is what lets ShadowBitmapFactory's size hints apply. A 1000x600
		// hint halves to 500x300, because here the width is the longer side.
		SingleEditorActivity editor = openFromGallery(0);
		click(editor, R.id.btn_camera);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_img_gallery).performClick();
		Uri uri = answerGallery(editor);
		ShadowBitmapFactory.provideWidthAndHeightHints(uri, 1000, 600);
		ImageView slot = (ImageView) editor.findViewById(R.id.image_photo);
		waitFor(() -> shown(slot) != null);
		assertEquals(500, shown(slot).getWidth());
		assertEquals(300, shown(slot).getHeight());
	}

	@Test
	public void effectShowsWithYesAndCancelBringsTheOriginalBack() throws Exception {
		SingleEditorActivity editor = withPhoto();
		ImageView slot = (ImageView) editor.findViewById(R.id.image_photo);
		Bitmap original = shown(slot);

		click(editor, R.id.btn_effects);
		click(editor, R.id.effect_1);
		// An effect puts a new bitmap in the slot, so the wait compares references rather than
		// pixels.
		waitFor(() -> shown(slot) != original);
		int grey = shown(slot).getPixel(10, 10);
		// Equal red and blue at one pixel is taken as the sign that effect_1 turned the red photo
		// grey.
		assertEquals(Color.red(grey), Color.blue(grey));
		click(editor, R.id.btn_yes);
		assertEquals(grey, shown(slot).getPixel(10, 10));
		assertTrue(editor.findViewById(R.id.btn_save).isShown());

		click(editor, R.id.btn_effects);
		click(editor, R.id.effect_8);
		// The second effect must change pixel (10, 10) away from the grey, otherwise this wait
		// never ends.
		waitFor(() -> shown(slot) != null && shown(slot).getPixel(10, 10) != grey);
		click(editor, R.id.btn_cancel);
		// Cancel must bring back the very bitmap first loaded, not the grey one accepted with Yes.
		assertSame(original, shown(slot));
	}

	@Test
	public void stickerIsShownMovedAndDeletedOnTheTopStrip() throws Exception {
		SingleEditorActivity editor = openFromGallery(0);
		click(editor, R.id.btn_emoticons);
		click(editor, R.id.control_3);
		View sticker = editor.findViewById(R.id.img_control_3);
		assertTrue(sticker.isShown());

		float x = sticker.getX(), y = sticker.getY();
		// Touch coordinates are in the sticker's own frame. Moving from (10, 10) to (60, 70) is a
		// drag of (50, 60), and the sticker must follow it to within 1 px.
		touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
		touch(sticker, MotionEvent.ACTION_MOVE, 60, 70);
		touch(sticker, MotionEvent.ACTION_UP, 60, 70);
		assertEquals(x + 50, sticker.getX(), 1);
		assertEquals(y + 60, sticker.getY(), 1);

		touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
		// A finger y of 10 - getY() is a drag of -getY(), which brings the sticker's top to 0. For
		// example, with y = 300 the move goes to -290. Dragging onto the top strip must hide the
		// sticker as GONE.
		touch(sticker, MotionEvent.ACTION_MOVE, 10, 10 - sticker.getY());
		assertEquals(View.GONE, sticker.getVisibility());
	}

	/**
	 * Builds a single-pointer event with down and event times 0 and no meta state, then dispatches
	 * it straight to the view.
	 */
	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void styledColouredTextBecomesTheTextLayer() throws Exception {
		SingleEditorActivity editor = openFromGallery(0);
		click(editor, R.id.btn_text);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText field = (EditText) dialog.findViewById(R.id.main_edittext);
		field.setText("Hi");
		dialog.findViewById(R.id.bold_btn).performClick();
		dialog.findViewById(R.id.style_btn3).performClick();
		// Choosing style 3 after bold must keep the field's typeface bold.
		assertTrue(field.getTypeface().isBold());

		dialog.findViewById(R.id.color_btn).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		List<SeekBar> bars = new ArrayList<>();
		collect(picker.getWindow().getDecorView(), bars);
		// The first SeekBar in the picker's layout order is taken as hue. Progress 0 gives red
		// only while saturation and value stay full, which is what the assertion expects.
		bars.get(0).setProgress(0); // hue: red
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog button clicks reach their listener through the main looper, so it is idled
		// before the text colour is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.RED, field.getCurrentTextColor());

		dialog.findViewById(R.id.btn_yes).performClick();
		Bitmap text = shown((ImageView) editor.findViewById(R.id.image_text));
		assertNotNull(text);
		// countColor samples every second pixel in each direction and needs an exact match, so
		// more than 100 pure-red samples means the red text was drawn.
		assertTrue(countColor(text, Color.RED) > 100);
	}

	/**
	 * Walks the tree depth-first in child order, so the list keeps the SeekBars in layout order.
	 */
	private static void collect(View view, List<SeekBar> bars) {
		if (view instanceof SeekBar) {
			bars.add((SeekBar) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), bars);
			}
		}
	}

	/**
	 * Counts pixels equal to color on a grid with a step of 2, a quarter of the pixels. A 200x100
	 * bitmap gives 100 * 50 = 5000 samples. Antialiased edges with other values are not counted.
	 */
	private static int countColor(Bitmap bitmap, int color) {
		int n = 0;
		for (int y = 0; y < bitmap.getHeight(); y += 2) {
			for (int x = 0; x < bitmap.getWidth(); x += 2) {
				n += bitmap.getPixel(x, y) == color ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void saveWritesTheCompositionAndShareSendsIt() throws Exception {
		SingleEditorActivity editor = openFromGallery(6);
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoFrames");
		click(editor, R.id.btn_save);
		// The wait ends only when the folder holds exactly one file with bytes in it, so a file
		// that has been created but not yet written does not count.
		waitFor(() -> folder.list() != null && folder.list().length == 1 && new File(folder, folder.list()[0]).length() > 0);
		File saved = new File(folder, folder.list()[0]);
		assertTrue(saved.getName().endsWith(".jpg"));
		Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
		View composition = editor.findViewById(R.id.rl_main);
		// The saved picture must be exactly as wide as the laid-out rl_main composition.
		assertEquals(composition.getWidth(), picture.getWidth());
		int frame = drawableColor(R.drawable.fs_7);
		int corner = picture.getPixel(5, 5);
		// The corner must match the fs_7 frame colour within 8 in red and blue, which allows for
		// JPEG loss; green is not checked.
		assertTrue(Math.abs(Color.red(corner) - Color.red(frame)) < 8 && Math.abs(Color.blue(corner) - Color.blue(frame)) < 8);

		View share = editor.findViewById(R.id.btn_share);
		// Share is ignored until the save's lock is released; once a share runs, taps are ignored again.
		waitFor(() -> {
			share.performClick();
			return shadowOf(editor).peekNextStartedActivity() != null;
		});
		// The started intent carries the ACTION_SEND intent in EXTRA_INTENT, as a chooser intent
		// does, so the send intent is read from that extra.
		Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(stream.getPath()).exists());
		// The shared stream must name a file that exists in the same folder the save wrote to.
		assertEquals(folder, new File(stream.getPath()).getParentFile());
	}

	@Test
	public void rateAndMoreAppsOpenTheStore() throws Exception {
		SingleEditorActivity editor = openFromGallery(0);
		click(editor, R.id.btn_rate);
		assertEquals("market://details?id=com.bradania.waterfallframesnew", shadowOf(editor).getNextStartedActivity().getDataString());

		click(editor, R.id.btn_more);
		MoreApps more = start(MoreApps.class, shadowOf(editor).getNextStartedActivity());
		ListView list = (ListView) more.findViewById(R.id.list_more);
		assertEquals(5, list.getCount());
		View row = list.getChildAt(2);
		// Row index 2 is the third of the 5 entries, and tapping it must open that app's store
		// page.
		assertEquals("Glass Frames - Photo Editor", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.imgIcon)).getDrawable());
		list.performItemClick(row, 2, 0);
		assertEquals("market://details?id=com.bradania.photoinglassframes", shadowOf(more).getNextStartedActivity().getDataString());
	}
}
