package com.bradania.waterfallframesnew.utility;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that, with scale type MATRIX, fits its drawable inside the view (centred, aspect
 * kept), zooms it with a two-finger pinch between 1x (the fitted size) and maxZoom, and pans it
 * with one finger. Any other scale type behaves as a plain ImageView. A disabled view ignores
 * touches, so they fall through to the views beneath it.
 */
public class TouchImageView extends ImageView {
	private Matrix matrix;
	private ScaleGestureDetector detector;
	private float maxZoom = 3f;
	private float zoom = 1f;
	private float lastX, lastY;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		matrix = new Matrix();
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				// Clamped to 1..maxZoom and applied as a ratio: zoom 2.5 with gesture factor 1.6
				// caps at 3, so factor is 1.2.
				float next = Math.max(1f, Math.min(maxZoom, zoom * d.getScaleFactor()));
				float factor = next / zoom;
				zoom = next;
				// The focus is in view coordinates, but the matrix works inside the padding.
				matrix.postScale(factor, factor, d.getFocusX() - getPaddingLeft(), d.getFocusY() - getPaddingTop());
				keepInside();
				return true;
			}
		});
	}

	/** Largest zoom allowed, as a multiple of the fitted size. */
	public void setMaxZoom(float x) {
		maxZoom = Math.max(1f, x);
		// A zoom past the new maximum resets to the fitted size.
		if (zoom > maxZoom)
			fit();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The super constructor can call this before matrix exists; fit returns early until
		// ready().
		fit();
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		super.setScaleType(scaleType);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// false passes the touch on to the views beneath.
		if (!isEnabled())
			return false;
		if (!ready())
			return super.onTouchEvent(event);
		// The detector sees every event first, so isInProgress is current below.
		detector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Carry on dragging from the finger that stays down.
			int keep = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(keep);
			lastY = event.getY(keep);
			break;
		case MotionEvent.ACTION_MOVE:
			// Pans only with one finger and no pinch going on, so the end of a pinch doesn't jump
			// the image.
			if (event.getPointerCount() == 1 && !detector.isInProgress()) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				keepInside();
				lastX = event.getX();
				lastY = event.getY();
			}
			break;
		}
		// true keeps the following MOVE events coming to this view.
		return true;
	}

	// True once the view is in MATRIX mode with a drawable and a size (and is constructed).
	private boolean ready() {
		Drawable d = getDrawable();
		return matrix != null && getScaleType() == ScaleType.MATRIX && d != null
				&& d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
				&& contentWidth() > 0 && contentHeight() > 0;
	}

	// Resets to 1x: the whole drawable fitted and centred in the view.
	private void fit() {
		if (!ready())
			return;
		Drawable d = getDrawable();
		float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		// The smaller ratio fits the whole drawable: 1000x500 in 500x500 gives 0.5, with 125
		// pixels above and below.
		float scale = Math.min(contentWidth() / dw, contentHeight() / dh);
		matrix.setScale(scale, scale);
		matrix.postTranslate((contentWidth() - dw * scale) / 2, (contentHeight() - dh * scale) / 2);
		zoom = 1f;
		setImageMatrix(matrix);
	}

	// Keeps the image covering the view where it is larger, and inside the view where it is smaller.
	private void keepInside() {
		Drawable d = getDrawable();
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		matrix.postTranslate(shift(r.left, r.right, contentWidth()), shift(r.top, r.bottom, contentHeight()));
		setImageMatrix(matrix);
	}

	private static float shift(float start, float end, int size) {
		// Smaller than the view: push it back inside (start -20 gives +20). Larger: close any gap
		// at an edge (start 50 gives -50).
		if (end - start <= size)
			return start < 0 ? -start : end > size ? size - end : 0;
		return start > 0 ? -start : end < size ? size - end : 0;
	}

	private int contentWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	private int contentHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}
}
