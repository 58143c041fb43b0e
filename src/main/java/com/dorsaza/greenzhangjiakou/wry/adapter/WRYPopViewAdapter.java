/*
 * Fills a popup list with one row per pollutant record, showing its name, average strength and
 * standard value. The average is shown in red when it is numerically above the standard and in
 * black otherwise, and it is formatted through StringUtil.changeNumberType with 2. Row views are
 * reused through a ViewHolder kept in the view tag.
 */
package com.dorsaza.greenzhangjiakou.wry.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavik.common.StringUtil;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.entity.response.wryjk.ResponseGetZJKEnterprise;

import java.util.List;

public class WRYPopViewAdapter extends BaseAdapter {

	private Context context;
	private List<ResponseGetZJKEnterprise> list;

	public WRYPopViewAdapter(Context context,
			List<ResponseGetZJKEnterprise> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_wrc_popview, null);
			viewHolder.pollutantName_popview_adapter = (TextView) convertView
					.findViewById(R.id.pollutantName_popview_adapter);
			viewHolder.avgStrength_popview_adapter = (TextView) convertView
					.findViewById(R.id.avgStrength_popview_adapter);
			viewHolder.standardValue_popview_adapter = (TextView) convertView
					.findViewById(R.id.standardValue_popview_adapter);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String pollutantName = list.get(position).PollutantName;
		// Only this exact name is shortened to COD; all other names are shown as they are.
		if(pollutantName.equals("化学需氧量(COD)")){
			pollutantName = "COD";
		}
		viewHolder.pollutantName_popview_adapter.setText(pollutantName);
		// Equal values count as within the standard and are shown in black. If either string fails
		// to parse, the catch shows the raw AvgStrength text.
		try {
			if (Double.parseDouble(list.get(position).AvgStrength) > Double
					.parseDouble(list.get(position).StandardValue)) {
				viewHolder.avgStrength_popview_adapter.setTextColor(Color.RED);
			} else {
				viewHolder.avgStrength_popview_adapter.setTextColor(Color.BLACK);
			}
			// An exception thrown inside changeNumberType also reaches the catch, which then shows
			// the raw text.
			viewHolder.avgStrength_popview_adapter.setText(StringUtil
					.changeNumberType(list.get(position).AvgStrength, 2));
			
		} catch (Exception e) {
			viewHolder.avgStrength_popview_adapter
					.setText(list.get(position).AvgStrength);
		}
		// The standard value is always shown as its raw string.
		viewHolder.standardValue_popview_adapter.setText(list.get(position).StandardValue);
		return convertView;
	}

	class ViewHolder {
		private TextView pollutantName_popview_adapter;
		private TextView avgStrength_popview_adapter;
		private TextView standardValue_popview_adapter;
	}
}
