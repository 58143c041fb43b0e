/*
 * List adapter for the composite index ranking: each row shows its rank, the city name, the ZHZS
 * value and the primary pollutant of one ZongHezhiDate.
 */
package com.dorsaza.greenzhangjiakou.aqi.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.entity.ZongHezhiDate;

/**
 * 综合指数排名：名次、城市、综合指数、首要污染物
 */
public class ZhzsAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Rows appear in list order; the adapter neither sorts nor copies the list, so later changes
	 * show after notifyDataSetChanged.
	 */
	private List<ZongHezhiDate> list;

	public ZhzsAdapter(Context context, List<ZongHezhiDate> list) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_zhzs, parent, false);
		}
		// The rank is the row position plus one, not a field of the record, so the third entry
		// always shows 3 whatever its ZHZS.
		ZongHezhiDate data = list.get(position);
		((TextView) convertView.findViewById(R.id.zhzs_index)).setText(String.valueOf(position + 1));
		((TextView) convertView.findViewById(R.id.zhzs_city)).setText(data.CityName);
		((TextView) convertView.findViewById(R.id.zhzs_zhzs)).setText(data.ZHZS);
		((TextView) convertView.findViewById(R.id.zhzs_primary)).setText(data.PrimaryPollutant);
		return convertView;
	}
}
