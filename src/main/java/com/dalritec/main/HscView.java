/*
 * setAdapter asks the adapter for every item view at once and adds each one to a single horizontal
 * row, with no recycling. It clears the row first, so each call rebuilds the whole strip, and
 * later adapter changes show only after another call.
 */
package com.dalritec.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal strip holding one view per adapter item, side by side; a tap on an item hands its
 * position to the OnItemClickListener (with no AdapterView as parent).
 */
public class HscView extends HorizontalScrollView {

	/**
	 * A HorizontalScrollView takes one direct child, so every item goes into this row.
	 */
	public final LinearLayout row;
	public AdapterView.OnItemClickListener onItemClickListener;

	public HscView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void setAdapter(BaseAdapter adapter) {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final View item = adapter.getView(i, null, row);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at tap time, so a listener set after setAdapter still
					// gets the taps.
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(null, item, position, adapter.getItemId(position));
					}
				}
			});
			row.addView(item);
		}
	}
}
