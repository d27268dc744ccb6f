/*
 * Fragment that shows the single-frame thumbnails in a grid and opens the editor on a tap. The
 * tapped index is written to the static Utility.int_single_num before SingleEditorActivity is
 * started, so the choice travels through shared static state and not through the Intent.
 */
package com.bradania.waterfallframesnew.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bradania.waterfallframesnew.R;
import com.bradania.waterfallframesnew.SingleEditorActivity;
import com.bradania.waterfallframesnew.Utility;

public class SingleFrames extends Fragment {

	private GridView gridView;

	
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
		 
		  // attachToRoot is false because the returned view is attached to the container by the
		  // fragment machinery.
		  View single_frames = inflater.inflate(R.layout.grid_view, container, false);
		  
		  gridView = (GridView) single_frames.findViewById(R.id.gridView1);
	        gridView.setAdapter(new SingleAdapter(getActivity()));
	        
	        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// The grid has no header, so position is the index into mThumbIds: tapping the
					// third cell stores 2.
					Utility.int_single_num = position;
					Intent i = new Intent(getActivity(), SingleEditorActivity.class);
					getActivity().startActivity(i);
					
				}
			});
	        
	        return single_frames;
		 
	 }
	
	
	
}
