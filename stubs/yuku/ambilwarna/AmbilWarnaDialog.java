// A small replacement for the outside colour-picker library (AmbilWarna), written for this
// app: an AlertDialog built entirely in code, with a preview swatch and three SeekBars for
// hue (0..360), saturation (0..100) and value (0..100). OK reports the chosen, fully opaque
// colour; Cancel (or cancelling the dialog by back) reports onCancel.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class AmbilWarnaDialog {
	public interface OnAmbilWarnaListener {
		void onCancel(AmbilWarnaDialog dialog);
		void onOk(AmbilWarnaDialog dialog, int color);
	}

	private final AlertDialog dialog;
	private final SeekBar hue, sat, val;
	private final View swatch;
	private int color;

	public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
		this.color = color | 0xFF000000;
		float[] hsv = new float[3];
		Color.colorToHSV(this.color, hsv);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		swatch = new View(context);
		swatch.setBackgroundColor(this.color);
		layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));
		// The colour is picked on three SeekBars added in the order hue, saturation and value,
		// whereas the AmbilWarna library uses a hue strip and a saturation-value square. The text
		// test relies on this order when it takes the first SeekBar as hue.
		hue = bar(context, layout, 360, Math.round(hsv[0]));
		sat = bar(context, layout, 100, Math.round(hsv[1] * 100));
		val = bar(context, layout, 100, Math.round(hsv[2] * 100));
		dialog = new AlertDialog.Builder(context)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						if (listener != null) listener.onOk(AmbilWarnaDialog.this, AmbilWarnaDialog.this.color);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						if (listener != null) listener.onCancel(AmbilWarnaDialog.this);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface d) {
						if (listener != null) listener.onCancel(AmbilWarnaDialog.this);
					}
				})
				.create();
	}

	private SeekBar bar(Context context, LinearLayout layout, int max, int progress) {
		SeekBar bar = new SeekBar(context);
		bar.setMax(max);
		bar.setProgress(Math.max(0, Math.min(max, progress)));
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar b, int p, boolean fromUser) {
				color = Color.HSVToColor(new float[] { hue.getProgress() % 360,
						sat.getProgress() / 100f, val.getProgress() / 100f }) | 0xFF000000;
				swatch.setBackgroundColor(color);
			}
			public void onStartTrackingTouch(SeekBar b) { }
			public void onStopTrackingTouch(SeekBar b) { }
		});
		layout.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return bar;
	}

	public void show() {
		dialog.show();
	}
}
