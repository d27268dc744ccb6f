/*
 * Supplies a grid with thirty frame thumbnails held as drawable ids in mThumbIds, and builds an
 * ImageView for each position on demand. getCount and getItem both read that same array, so adding
 * an id to it is enough to add another cell.
 */
package com.bradania.waterfallframesnew.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bradania.waterfallframesnew.R;

public class SingleAdapter extends BaseAdapter {
    /**
     * Context is kept only to construct each ImageView in getView.
     */
    private Context mContext;

    // references to our images
    public Integer[] mThumbIds = { R.drawable.ts_1,
            R.drawable.ts_2,
            R.drawable.ts_3,
            R.drawable.ts_4,
            R.drawable.ts_5,
            R.drawable.ts_6,
            R.drawable.ts_7,
            R.drawable.ts_8,
            R.drawable.ts_9,
            R.drawable.ts_10,
            R.drawable.ts_11,
            R.drawable.ts_12,
            R.drawable.ts_13,
            R.drawable.ts_14,
            R.drawable.ts_15,
            R.drawable.ts_16,
            R.drawable.ts_17,
            R.drawable.ts_18,
            R.drawable.ts_19,
            R.drawable.ts_20,
            R.drawable.ts_21,
            R.drawable.ts_22,
            R.drawable.ts_23,
            R.drawable.ts_24,
            R.drawable.ts_25,
            R.drawable.ts_26,
            R.drawable.ts_27,
            R.drawable.ts_28,
            R.drawable.ts_29,
            R.drawable.ts_30};

    public SingleAdapter(Context c) {
        mContext = c;
    }

    /**
     * Equals the array length, 30 here, so valid positions run 0 through 29.
     */
    public int getCount() {
        return mThumbIds.length;
    }

    /**
     * Returns the boxed drawable id, and a position outside 0..29 throws
     * ArrayIndexOutOfBoundsException.
     */
    public Object getItem(int position) {
        return mThumbIds[position];
    }

    /**
     * Every item reports id 0, so ids cannot tell items apart and callers must go by position.
     */
    public long getItemId(int position) {
        return 0;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call allocates a new ImageView instead of reusing one
        // that scrolled off.
        ImageView imageView = new ImageView(mContext);

        imageView.setImageResource(mThumbIds[position]);

        return imageView;
    }
}
