/*
 * Lists place search results by name: each row inflates item_poi once, is reused through
 * convertView, and shows the mStrName of the PoiInfo at that position.
 */
package com.dorsaza.zhangjiakoussp.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsaza.zjkssp.R;
import com.tianditu.android.maps.PoiInfo;

/**
 * 地点搜索结果列表，每行为地点名称
 */
public class PoiInfoAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<PoiInfo> list;

	public PoiInfoAdapter(Context context, ArrayList<PoiInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with parent but without attaching lets the row take its layout params from
			// the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_poi, parent, false);
		}
		((TextView) convertView.findViewById(R.id.poi_name)).setText(list.get(position).mStrName);
		return convertView;
	}
}
