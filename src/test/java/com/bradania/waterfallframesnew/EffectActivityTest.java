/*
 * Checks EffectActivity's per-pixel effects, convolutions and failure handling on small solid
 * bitmaps with known channels, so each expected value can be worked out by hand; ch picks one
 * 8-bit channel using the shift R, G or B.
 */
package com.bradania.waterfallframesnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectActivityTest {
	private static final int R = 16, G = 8, B = 0;
	private static final int MID = 0xFF806040; // r 128, g 96, b 64

	private final EffectActivity effect = new EffectActivity();

	private static Bitmap filled(int size, int color) {
		Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	private static int ch(Bitmap b, int x, int y, int shift) {
		return (b.getPixel(x, y) >> shift) & 0xFF;
	}

	@Test
	public void perPixelEffectsChangeChannelsAsDescribedAndLeaveTheInput() {
		Bitmap src = filled(4, MID);

		Bitmap grey = effect.doGreyscale(src);
		assertEquals(ch(grey, 1, 1, R), ch(grey, 1, 1, G));
		assertEquals(ch(grey, 1, 1, G), ch(grey, 1, 1, B));

		Bitmap bright = effect.doBrightness(src, 20);
		// 128 + 20 = 148 (0x94), 96 + 20 = 116 (0x74), 64 + 20 = 84 (0x54); alpha stays 0xFF.
		assertEquals(0xFF947454, bright.getPixel(2, 3));

		// An exponent of 1 / 1.8 is below 1, which lifts 128 out of 255; 1 / 0.6 is above 1, which
		// lowers it.
		assertTrue(ch(effect.doGamma(src, 1.8, 1.8, 1.8), 0, 0, R) > 128);
		assertTrue(ch(effect.doGamma(src, 0.6, 0.6, 0.6), 0, 0, R) < 128);

		// Halving gives 64, 48 and 32, that is 0x40, 0x30 and 0x20.
		assertEquals(0xFF403020, effect.doColorFilter(src, 0.5, 0.5, 0.5).getPixel(3, 0));

		Bitmap boosted = effect.boost(src, 2, 40);
		assertEquals(128, ch(boosted, 0, 0, R));
		// Type 2 boosts only green: 96 * 1.4 = 134.4, rounded to 134.
		assertEquals(134, ch(boosted, 0, 0, G));
		assertEquals(64, ch(boosted, 0, 0, B));

		// On a flat image the emboss weights sum to 0, so each channel becomes 0 / 1 + 127 = 127.
		assertEquals(0xFF7F7F7F, effect.emboss(src).getPixel(1, 2));

		Bitmap reflected = effect.applyReflection(src);
		assertEquals(4, reflected.getWidth());
		assertEquals(4 + 4 + 4 / 2, reflected.getHeight()); // height + gap + height / 2

		assertEquals(MID, src.getPixel(1, 1));
		assertEquals(0, effect.int_effect_chk); // successes leave it alone
	}

	@Test
	public void convolutionsSpreadABrightPixelAndSharpenRaisesContrast() {
		Bitmap dot = filled(5, 0xFF000000);
		dot.setPixel(2, 2, 0xFFFFFFFF);
		Bitmap blurred = effect.applyGaussianBlur(dot);
		// 255 * 2 / 16 is 31.875, which rounds to 32; the centre gets 255 * 4 / 16 = 63.75, so 64.
		assertEquals(32, ch(blurred, 2, 1, R)); // 255 * 2 / 16
		assertTrue(ch(blurred, 2, 2, R) < 255);
		assertTrue(ch(effect.smooth(dot, 30), 1, 1, G) > 0);

		Bitmap flat = filled(3, 0xFF323232); // 50
		flat.setPixel(1, 1, 0xFF646464); // 100
		Bitmap sharp = effect.sharpen(flat, 11);
		assertEquals(233, ch(sharp, 1, 1, B)); // (11 * 100 - 8 * 50) / 3
		// Edge pixel (1,0), with its top neighbour clamped to itself: (11 * 50 - 2 * (50 + 50 + 50
		// + 100)) / 3 = 50 / 3, which rounds to 17.
		assertTrue(ch(sharp, 1, 0, B) < 50);
	}

	@Test
	public void nullGivesNullAndAFailureSetsTwo() {
		effect.int_effect_chk = 1;
		assertNull(effect.applyGaussianBlur(null));
		// A null input returns before the try block, so the flag keeps the caller's 1.
		assertEquals(1, effect.int_effect_chk);

		Bitmap recycled = filled(3, MID);
		recycled.recycle();
		assertNull(effect.doGreyscale(recycled));
		// A recycled bitmap throws inside process, which catches the throw and sets the flag to 2.
		assertEquals(2, effect.int_effect_chk);
	}
}
