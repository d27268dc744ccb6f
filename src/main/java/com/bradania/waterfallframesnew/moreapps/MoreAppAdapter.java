package com.bradania.waterfallframesnew.moreapps;

import android.app.Activity;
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

	private Context context;
	private int layoutResourceId;
	private MoreApp[] data;

	public MoreAppAdapter(Context context, int layoutResourceId, MoreApp[] data) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
		}
		MoreApp app = data[position];
		((ImageView) row.findViewById(R.id.imgIcon)).setImageResource(app.icon);
		((TextView) row.findViewById(R.id.txtTitle)).setText(app.title);
		return row;
	}
}
