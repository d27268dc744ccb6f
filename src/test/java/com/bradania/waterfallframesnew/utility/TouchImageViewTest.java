/*
 * Tests TouchImageView on its own, with no activity. photo() gives it a 100x100 bitmap, a matrix
 * scale type and a maximum zoom of 2, and size() lays it out at 400x800. The tests read the image
 * matrix to check the pinch limit and a one-finger drag, and they check that a disabled view
 * passes touches through.
 */
package com.bradania.waterfallframesnew.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView.ScaleType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A 100x100 bitmap in a 400x800 view fits at scale 4, centred at y 200.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {
	private static final int W = 400, H = 800;

	private static TouchImageView photo() {
		TouchImageView v = new TouchImageView(RuntimeEnvironment.getApplication(), null);
		v.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		v.setScaleType(ScaleType.MATRIX);
		// The zoom limit is relative to the fitted scale, so 2 times the fitted 4 caps the scale
		// at 8.
		v.setMaxZoom(2f);
		return v;
	}

	private static void size(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, W, H);
	}

	/**
	 * Returns entry i of the view's 3x3 image matrix, where i is an index such as Matrix.MSCALE_X
	 * or Matrix.MTRANS_Y.
	 */
	private static float value(TouchImageView v, int i) {
		float[] m = new float[9];
		v.getImageMatrix().getValues(m);
		return m[i];
	}

	// One event with a finger at each x (all at y 400).
	private static MotionEvent touch(int action, float... xs) {
		PointerProperties[] props = new PointerProperties[xs.length];
		PointerCoords[] coords = new PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			props[i] = new PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 400;
		}
		// Pointer ids run from 0 to n-1. The event time is 10, the precisions are 1, and the meta,
		// button, device, edge, source and flag values are 0.
		return MotionEvent.obtain(0, 10, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void pinchZoomsButNeverPastMaxZoom() {
		TouchImageView v = photo();
		size(v);
		assertEquals(4f, value(v, Matrix.MSCALE_X), 0.001f);
		v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50));
		// The pointer index 1 is shifted into the action's index bits, so this event means a
		// second finger went down at x 350.
		v.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 350));
		v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 400));
		// The fingers go from 300 apart to 400 apart and then to 4400 apart, far past the limit,
		// so the scale must rise above 4.5 yet stay at or below 8.
		v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, -2000, 2400));
		float scale = value(v, Matrix.MSCALE_X);
		assertTrue("zoomed: " + scale, scale > 4.5f);
		assertTrue("capped: " + scale, scale <= 2f * 4f + 0.001f);
	}

	@Test
	public void oneFingerDragMovesTheImage() {
		TouchImageView v = photo();
		size(v);
		// The fitted 100x100 bitmap is 400x400, so (800 - 400) / 2 = 200 is the vertical offset. A
		// 100 px downward drag must raise it to 300.
		assertEquals(200f, value(v, Matrix.MTRANS_Y), 0.001f);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 400, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 500, 0));
		assertEquals(300f, value(v, Matrix.MTRANS_Y), 0.001f);
	}

	@Test
	public void disabledViewLetsTouchesThroughToTheViewBeneath() {
		FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());
		View under = new View(RuntimeEnvironment.getApplication());
		List<MotionEvent> got = new ArrayList<>();
		// The listener returns the result of List.add, which is true for an ArrayList, so the view
		// beneath consumes the touch and the frame's dispatch returns true. A copy of the event is
		// kept rather than the dispatched one.
		under.setOnTouchListener((view, e) -> got.add(MotionEvent.obtain(e)));
		TouchImageView text = photo();
		text.setEnabled(false);
		text.setClickable(false);
		frame.addView(under);
		frame.addView(text);
		size(frame);
		Matrix before = new Matrix(text.getImageMatrix());
		assertTrue(frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 400, 0)));
		assertEquals(1, got.size());
		// The disabled view must leave its image matrix unchanged when the touch goes past it.
		assertEquals(before, text.getImageMatrix());
	}
}
