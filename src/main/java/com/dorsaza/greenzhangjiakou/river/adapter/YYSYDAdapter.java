/*
 * Binds drinking-water source records to rows through a ViewHolder, stripes the rows by position,
 * and attaches to each row a click listener that starts the detail screen.
 */
package com.dorsaza.greenzhangjiakou.river.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.entity.response.shj.ResponseGetZJKWaterSource;
import com.dorsaza.greenzhangjiakou.river.activity.SHJYinYongShuiHuanJingDedailsActivity;

import java.util.List;

/**
 * List adapter for drinking-water source rows. Tapping a row opens
 * SHJYinYongShuiHuanJingDedailsActivity for that record, as the map bubble does. A null list
 * (sources not loaded yet) shows no rows.
 */
public class YYSYDAdapter extends BaseAdapter {

	private Context context;
	private List<ResponseGetZJKWaterSource> list;

	public class ViewHolder
	{
		public TextView adp_syd_name,adp_syd_szdq,adp_syd_szhl,adp_syd_lx;
	}

	public YYSYDAdapter(Context context, List<ResponseGetZJKWaterSource> ls) {
		this.context = context;
		this.list = ls;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the ListView never asks for a row of it.
		return list == null ? 0 : list.size();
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null root drops any layout parameters set on the row's root element
			// in XML.
			convertView = LayoutInflater.from(context).inflate(R.layout.shj_adapter_yysyd, null);

			holder.adp_syd_name = (TextView) convertView.findViewById(R.id.adp_syd_name);
			holder.adp_syd_szdq = (TextView) convertView.findViewById(R.id.adp_syd_szdq);
			holder.adp_syd_szhl = (TextView) convertView.findViewById(R.id.adp_syd_szhl);
			holder.adp_syd_lx = (TextView) convertView.findViewById(R.id.adp_syd_lx);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Even rows are white and odd rows light blue, as in the river section list.
		if(position%2==0){
			convertView.setBackgroundColor(Color.rgb(255, 255, 255));
		}else{
			convertView.setBackgroundColor(Color.parseColor("#F0F8FF"));
		}

		ResponseGetZJKWaterSource syd = list.get(position);
		holder.adp_syd_name.setText(syd.SYDName);
		holder.adp_syd_szdq.setText(syd.CityName);
		holder.adp_syd_szhl.setText(syd.SSHL);
		holder.adp_syd_lx.setText(syd.SYDType);

		/** 详情 */
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The record travels under "shuiyuandi", the key SHJYinYongShuiHuanJingDedailsActivity
				// reads.
				Intent i = new Intent(context, SHJYinYongShuiHuanJingDedailsActivity.class);
				// The record is read at tap time and passed through putExtra, so its type has to
				// be Serializable or Parcelable.
				i.putExtra("shuiyuandi",list.get(position));
				context.startActivity(i);
			}
		});
		return convertView;
	}

}
