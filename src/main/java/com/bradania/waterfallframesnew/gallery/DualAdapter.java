/*
 * Declares the two-photo editor's frame list as a SingleAdapter subclass whose only change is the
 * thumbnail array, so every other behaviour comes from the parent.
 */
package com.bradania.waterfallframesnew.gallery;

import android.content.Context;

import com.bradania.waterfallframesnew.R;

/**
 * The two-photo editor's frame list: SingleAdapter over the thirty thumbnails t_1..t_30, which go
 * with frames f_1..f_30.
 */
public class DualAdapter extends SingleAdapter {

    public DualAdapter(Context c) {
        super(c);
        // Assigned after super(c), so this list replaces whatever the parent constructor left in
        // mThumbIds; position 0 holds t_1, and in general position n holds t_(n+1).
        mThumbIds = new Integer[] {
            R.drawable.t_1,
            R.drawable.t_2,
            R.drawable.t_3,
            R.drawable.t_4,
            R.drawable.t_5,
            R.drawable.t_6,
            R.drawable.t_7,
            R.drawable.t_8,
            R.drawable.t_9,
            R.drawable.t_10,
            R.drawable.t_11,
            R.drawable.t_12,
            R.drawable.t_13,
            R.drawable.t_14,
            R.drawable.t_15,
            R.drawable.t_16,
            R.drawable.t_17,
            R.drawable.t_18,
            R.drawable.t_19,
            R.drawable.t_20,
            R.drawable.t_21,
            R.drawable.t_22,
            R.drawable.t_23,
            R.drawable.t_24,
            R.drawable.t_25,
            R.drawable.t_26,
            R.drawable.t_27,
            R.drawable.t_28,
            R.drawable.t_29,
            R.drawable.t_30 };
    }
}
