package com.bradania.waterfallframesnew;

import android.graphics.Bitmap;

import java.util.Random;

/**
 * The editors' photo effects. This is a plain class, not an Activity. Each effect reads the input
 * with getPixels and returns a NEW ARGB_8888 bitmap, leaving the input untouched. A null input gives
 * null and leaves int_effect_chk alone. Any failure on a real bitmap (recycled, out of memory, ...)
 * sets int_effect_chk to 2 and gives null. Only int[] pixels are used (no Canvas or ColorMatrix).
 */
public class EffectActivity {
	/** Callers set it to 1 before an effect. It is set to 2 here when an effect fails. */
	public int int_effect_chk;

	/** Transparent rows between the photo and its reflection. */
	private static final int REFLECTION_GAP = 4;

	/**
	 * Op gets the pixels read from src, which it may overwrite in place, and returns the bitmap to
	 * hand back.
	 */
	private interface Op { Bitmap run(int[] px, int w, int h); }
	/**
	 * Gets alpha and the three channels, each 0..255, and returns one packed ARGB pixel.
	 */
	private interface PixelOp { int apply(int a, int r, int g, int b); }

	public Bitmap doGreyscale(Bitmap src) {
		return perPixel(src, (a, r, g, b) -> { double y = grey(r, g, b); return argb(a, y, y, y); });
	}

	/** value = 255 * (v / 255) ^ (1 / gamma): a gamma above 1 lightens, below 1 darkens. */
	public Bitmap doGamma(Bitmap src, double red, double green, double blue) {
		// Three 256-entry tables indexed by channel value, so pow runs 768 times per call instead
		// of once per pixel.
		final int[] tr = gammaTable(red), tg = gammaTable(green), tb = gammaTable(blue);
		return perPixel(src, (a, r, g, b) -> argb(a, tr[r], tg[g], tb[b]));
	}

	public Bitmap doColorFilter(Bitmap src, double red, double green, double blue) {
		// Factors above 1 saturate at 255 through argb's clamp.
		return perPixel(src, (a, r, g, b) -> argb(a, r * red, g * green, b * blue));
	}

	/**
	 * Greyscale, then depth * factor * 64 is added to each channel, so (1, 0.5, 0.5, 0) adds 32 to
	 * red and green: a warm brown tone.
	 */
	public Bitmap createSepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
		return perPixel(src, (a, r, g, b) -> {
			double y = grey(r, g, b);
			return argb(a, y + depth * red * 64, y + depth * green * 64, y + depth * blue * 64);
		});
	}

	/** Rounds each channel down to a multiple of bitOffset. */
	public Bitmap decreaseColorDepth(Bitmap src, int bitOffset) {
		// Integer division: with bitOffset 64, 200 becomes 192. bitOffset 0 throws inside process,
		// so it gives null and 2.
		return perPixel(src, (a, r, g, b) ->
				argb(a, r / bitOffset * bitOffset, g / bitOffset * bitOffset, b / bitOffset * bitOffset));
	}

	public Bitmap doBrightness(Bitmap src, int value) {
		// A negative value darkens; results are clamped, so 250 + 20 gives 255.
		return perPixel(src, (a, r, g, b) -> argb(a, r + value, g + value, b + value));
	}

	public Bitmap applyGaussianBlur(Bitmap src) {
		// The weights sum to 16, so a flat area keeps its colour.
		return convolve(src, new double[] { 1, 2, 1, 2, 4, 2, 1, 2, 1 }, 16, 0);
	}

	public Bitmap sharpen(Bitmap src, double weight) {
		// The weights sum to weight - 8, so a flat area keeps its colour; weight 11 turns a centre
		// 100 among 50s into (1100 - 400) / 3 = 233.
		return convolve(src, new double[] { 0, -2, 0, -2, weight, -2, 0, -2, 0 }, weight - 8, 0);
	}

	public Bitmap applyMeanRemoval(Bitmap src) {
		// The weights sum to 1: flat areas stay, differences are exaggerated.
		return convolve(src, new double[] { -1, -1, -1, -1, 9, -1, -1, -1, -1 }, 1, 0);
	}

	public Bitmap smooth(Bitmap src, double value) {
		// value + 8 is the sum of the weights, so this is a weighted average.
		return convolve(src, new double[] { 1, 1, 1, 1, value, 1, 1, 1, 1 }, value + 8, 0);
	}

	public Bitmap emboss(Bitmap src) {
		// The weights sum to 0, so a flat area becomes the offset 127 grey.
		return convolve(src, new double[] { -1, 0, -1, 0, 4, 0, -1, 0, -1 }, 1, 127);
	}

	public Bitmap engrave(Bitmap src) {
		// The weights sum to 0, so a flat area becomes 95.
		return convolve(src, new double[] { -2, 0, 0, 0, 2, 0, 0, 0, 0 }, 1, 95);
	}

	/** Multiplies one channel (type 1 red, 2 green, 3 blue) by 1 + percent / 100. */
	public Bitmap boost(Bitmap src, int type, float percent) {
		// percent 40 gives 1.4, so a green of 96 becomes 134.4, rounded to 134.
		final double f = 1 + percent / 100.0;
		return perPixel(src, (a, r, g, b) ->
				argb(a, type == 1 ? r * f : r, type == 2 ? g * f : g, type == 3 ? b * f : b));
	}

	/** Rotates the hue by degree with the standard luminance-preserving hue-rotation matrix. */
	public Bitmap tintImage(Bitmap src, int degree) {
		// For degree 0, c is 1 and s is 0, and the matrix below is the identity.
		final double c = Math.cos(Math.toRadians(degree)), s = Math.sin(Math.toRadians(degree));
		final double[] m = {
				0.213 + c * 0.787 - s * 0.213, 0.715 - c * 0.715 - s * 0.715, 0.072 - c * 0.072 + s * 0.928,
				0.213 - c * 0.213 + s * 0.143, 0.715 + c * 0.285 + s * 0.140, 0.072 - c * 0.072 - s * 0.283,
				0.213 - c * 0.213 - s * 0.787, 0.715 - c * 0.715 + s * 0.715, 0.072 + c * 0.928 + s * 0.072 };
		return perPixel(src, (a, r, g, b) -> argb(a, m[0] * r + m[1] * g + m[2] * b,
				m[3] * r + m[4] * g + m[5] * b, m[6] * r + m[7] * g + m[8] * b));
	}

	/** Noise: each pixel gets one random value in -48..48 added to its three channels. */
	public Bitmap applyFleaEffect(Bitmap src) {
		// A new Random per call, so each run gives different noise.
		final Random random = new Random();
		return perPixel(src, (a, r, g, b) -> {
			// nextInt(97) is 0..96, so n is -48..48.
			int n = random.nextInt(97) - 48;
			return argb(a, r + n, g + n, b + n);
		});
	}

	/** About one pixel in eight is picked at random and turned white if its brightness is over 96. */
	public Bitmap applySnowEffect(Bitmap src) {
		final Random random = new Random();
		// Keeps the pixel's alpha and sets the three channels to 255.
		return perPixel(src, (a, r, g, b) ->
				random.nextInt(8) == 0 && grey(r, g, b) > 96 ? a << 24 | 0xFFFFFF : argb(a, r, g, b));
	}

	/**
	 * The photo, a transparent gap of REFLECTION_GAP rows, then its bottom half mirrored upside down:
	 * the result is height + REFLECTION_GAP + height / 2 tall.
	 */
	public Bitmap applyReflection(Bitmap src) {
		return process(src, (px, w, h) -> {
			// For an odd height half rounds down: h = 5 mirrors rows 4 and 3. The gap rows stay 0
			// in the new array, which is transparent.
			int half = h / 2, top = h + REFLECTION_GAP;
			int[] out = new int[w * (top + half)];
			System.arraycopy(px, 0, out, 0, w * h);
			for (int j = 0; j < half; j++)
				System.arraycopy(px, (h - 1 - j) * w, out, (top + j) * w, w);
			return bitmap(out, w, top + half);
		});
	}

	/** Reads the pixels of src and runs op on them; null for a null src, null and 2 on any failure. */
	private Bitmap process(Bitmap src, Op op) {
		if (src == null)
			return null;
		try {
			if (src.isRecycled()) // checked here too: LEGACY graphics would read it without failing
				throw new IllegalStateException("recycled bitmap");
			int w = src.getWidth(), h = src.getHeight();
			int[] px = new int[w * h];
			src.getPixels(px, 0, w, 0, 0, w, h);
			return op.run(px, w, h);
		} catch (Exception | OutOfMemoryError e) {
			int_effect_chk = 2;
			return null;
		}
	}

	private Bitmap perPixel(Bitmap src, PixelOp op) {
		return process(src, (px, w, h) -> {
			for (int i = 0; i < px.length; i++) {
				int p = px[i];
				// >>> 24 gives alpha 0..255 with no sign extension; the other channels are masked
				// to 0..255.
				px[i] = op.apply(p >>> 24, (p >> 16) & 0xFF, (p >> 8) & 0xFF, p & 0xFF);
			}
			// px now holds the result; it is a fresh array, so src is unchanged.
			return bitmap(px, w, h);
		});
	}

	/** 3x3 convolution: sum / divisor + offset per channel, edges clamped, alpha kept. */
	private Bitmap convolve(Bitmap src, double[] k, double divisor, double offset) {
		return process(src, (px, w, h) -> {
			// A separate output array, because each pixel must be computed from unchanged
			// neighbours.
			int[] out = new int[px.length];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					double r = 0, g = 0, b = 0;
					for (int i = 0; i < 9; i++) {
						// i % 3 - 1 and i / 3 - 1 give offsets -1..1 in the same row-major order
						// as k. Clamping repeats edge pixels, so a 1x1 bitmap uses its only pixel
						// nine times.
						int sx = Math.min(w - 1, Math.max(0, x + i % 3 - 1));
						int sy = Math.min(h - 1, Math.max(0, y + i / 3 - 1));
						int p = px[sy * w + sx];
						r += k[i] * ((p >> 16) & 0xFF);
						g += k[i] * ((p >> 8) & 0xFF);
						b += k[i] * (p & 0xFF);
					}
					// Alpha is taken from the centre pixel unchanged.
					out[y * w + x] = argb(px[y * w + x] >>> 24,
							r / divisor + offset, g / divisor + offset, b / divisor + offset);
				}
			}
			return bitmap(out, w, h);
		});
	}

	private static Bitmap bitmap(int[] px, int w, int h) {
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, w, 0, 0, w, h);
		return out;
	}

	private static int[] gammaTable(double gamma) {
		int[] t = new int[256];
		for (int i = 0; i < 256; i++)
			t[i] = clamp(255 * Math.pow(i / 255.0, 1 / gamma));
		return t;
	}

	private static double grey(int r, int g, int b) {
		// The weights sum to 1, so a grey pixel keeps its value; r 128, g 96, b 64 gives about
		// 101.9.
		return 0.299 * r + 0.587 * g + 0.114 * b;
	}

	private static int argb(int a, double r, double g, double b) {
		// a must be 0..255; the clamped channels can't spill into their neighbours.
		return a << 24 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
	}

	private static int clamp(double v) {
		// Rounds to the nearest value, so 134.4 gives 134.
		return v <= 0 ? 0 : v >= 255 ? 255 : (int) Math.round(v);
	}
}
