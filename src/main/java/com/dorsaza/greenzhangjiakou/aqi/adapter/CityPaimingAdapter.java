/*
 * SimpleAdapter for a ranking list that colours each row's "yanse" view from the row map's "yanse"
 * colour string and alternates row backgrounds between white and item_blue3.
 */
package com.dorsaza.greenzhangjiakou.aqi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;

import java.util.List;
import java.util.Map;

public class CityPaimingAdapter extends SimpleAdapter {
	
	private TextView yanse;
	private List<? extends Map<String, ?>> listItem;
	/**
	 * Indexed by position % 2 in getView, so even rows get white and odd rows item_blue3.
	 */
	private static int[] mColors = {
		R.color.white,
		R.color.item_blue3
	};

	public CityPaimingAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to,int i) {
		super(context, data, resource, from, to);
		listItem = data;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		super.getView(position, convertView, parent);
		int colorLength = mColors.length;
		// For position 3, 3 % 2 = 1, so the row gets item_blue3.
		int selected = mColors[position % colorLength];
		View localView = super.getView(position, convertView, parent);
		yanse = (TextView) localView.findViewById(R.id.yanse);
		// Every data map needs a "yanse" string that Color.parseColor accepts; text colour and
		// background get the same value, so any text in that view is drawn in its own background
		// colour.
		String color = (String) listItem.get(position).get("yanse");
		yanse.setBackgroundColor(Color.parseColor(color));
		yanse.setTextColor(Color.parseColor(color));
		localView.setBackgroundResource(selected);
		return localView;

	}
}
