/*
 * Fills a list with one row per MoreApp: each row is inflated from the layout given at
 * construction, or reused when the list hands back an old one, and then gets the item's icon and
 * title.
 */
package com.bradania.waterfallframesnew.moreapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradania.waterfallframesnew.R;

/**
 * Binds each MoreApp to a row of layoutResourceId: its icon and its title.
 */
public class MoreAppAdapter extends ArrayAdapter<MoreApp> {

	/**
	 * Kept because getView inflates rows itself and needs the same layout that was passed to the
	 * super constructor.
	 */
	private int layoutResourceId;

	public MoreAppAdapter(Context context, int layoutResourceId, MoreApp[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A row is inflated only when there is none to reuse; attachToRoot false leaves attaching
		// it to the list.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		MoreApp app = getItem(position);
		((ImageView) row.findViewById(R.id.imgIcon)).setImageResource(app.icon);
		((TextView) row.findViewById(R.id.txtTitle)).setText(app.title);
		return row;
	}
}
