package com.bradania.waterfallframesnew.moreapps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradania.waterfallframesnew.R;

public class MoreApps extends Activity {
	
	/**
	 * The order of these constants must match the order of more_data, since the click handler
	 * pairs them by position.
	 */
	private String APP_ONE  = "com.bradania.jungleframesdual";
	private String APP_TWO  = "com.bradania.photoinglassframes";
	private String APP_THREE = "com.bradania.gardenframesdual";
	private String APP_FOUR = "com.bradania.gardenframessingle";
	
	private ListView listView1;
	private Typeface font;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_apps);
		
		
		// Array order sets the list order: the entry at index k appears at list position k+1,
		// below the header.
		MoreApp[] more_data = new MoreApp[] {
				
				new MoreApp(R.drawable.icon1, "Jungle Photo Frames Dual"),
				new MoreApp(R.drawable.icon2, "Glass Frames - Photo Editor"),
				new MoreApp(R.drawable.icon3, "Garden Photo Frames \u2013 Dual"),
				new MoreApp(R.drawable.icon4, "Garden Photo Frames"),
				
		};
		
		MoreAppAdapter adapter = new MoreAppAdapter(this,
                R.layout.listview_item_row, more_data);
		
		// The font is loaded from the app's assets and is applied only to the header text.
		font = Typeface.createFromAsset(getResources().getAssets(),
				"fonts/feena.ttf");
		
		listView1 = (ListView) findViewById(R.id.list_more);
		View header = getLayoutInflater().inflate(R.layout.listview_header_row, null);
        TextView txt_header = (TextView)header.findViewById(R.id.txtHeader);
        txt_header.setTypeface(font);
        // The header is added before setAdapter, which older Android versions require.
        listView1.addHeaderView(header);
        listView1.setAdapter(adapter);
		
        // position 0 is the header row
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						if (position == 1) {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
									Uri.parse("market://details?id="+APP_ONE));
							browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(browserIntent);
						} else if (position == 2) {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
									Uri.parse("market://details?id="+APP_TWO));
							browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        		startActivity(browserIntent);
						} else if (position == 3) {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
									Uri.parse("market://details?id="+APP_THREE));
							browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        		startActivity(browserIntent);
						} else if (position == 4) {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
									Uri.parse("market://details?id="+APP_FOUR));
							browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        		startActivity(browserIntent);
						}
						
					}
				});
        
	}
	
	@Override
	public void onBackPressed() {
		// Back closes this activity directly with finish().
		finish();
	}
	
}
