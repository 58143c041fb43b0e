/*
 * Binds a list of station records to list rows and opens a detail screen when a row is tapped.
 * Each row shows the station name, a condition label, and a value cell whose background is picked
 * from the record's air-quality text. The tap hands the whole list and the tapped position to the
 * detail activity, which finds the record itself.
 */
package com.dorsaza.greenzhangjiakou.aqi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.activity.ZhanDianXiangQingActivity;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAllStation;

import java.io.Serializable;
import java.util.List;

public class KongQi2ZhanDianAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference and read on every getView and click, so the count follows the list's
	 * current size.
	 */
	private List<ResponseGetAllStation> zhandianliebiao;

	public KongQi2ZhanDianAdapter(Context context,
			List<ResponseGetAllStation> zhandianliebiao) {
		super();
		this.context = context;
		this.zhandianliebiao = zhandianliebiao;
	}

	@Override
	public int getCount() {
		return zhandianliebiao.size();
	}

	@Override
	public Object getItem(int position) {
		return zhandianliebiao.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call, and convertView is not reused.
		View view = LayoutInflater.from(context).inflate(
				R.layout.adapter_kongqi_2_zhandian, null);
		TextView name = (TextView) view.findViewById(R.id.name);
		TextView shouyao = (TextView) view.findViewById(R.id.shouyao);
		TextView zhi = (TextView) view.findViewById(R.id.zhi);
		String airQuality=zhandianliebiao.get(position).AirQuality;
		
		// Six exact level strings choose matching backgrounds; null or any other text falls to the
		// last branch.
		if ("优".equals(airQuality)) {
			zhi.setBackgroundResource(R.drawable.yj_you);
		} else if ("良".equals(airQuality)) {
			zhi.setBackgroundResource(R.drawable.yj_liang);
		} else if ("轻度污染".equals(airQuality)) {
			zhi.setBackgroundResource(R.drawable.yj_qingdu);
		} else if ("中度污染".equals(airQuality)) {
			zhi.setBackgroundResource(R.drawable.yj_zhongdu);
		} else if ("重度污染".equals(airQuality)) {
			zhi.setBackgroundResource(R.drawable.yj_zhong4du);
		} else if ("严重污染".equals(airQuality)) {
			zhi.setBackgroundResource(R.drawable.yj_yanzhong);
		}else {
			zhi.setBackgroundResource(R.drawable.yj_zanwu);
		}
		
		name.setText(zhandianliebiao.get(position).StationName);
		String shouyaoStr=zhandianliebiao.get(position).APIConditionName;
		// A null or empty name is replaced by a dash so the cell is never blank.
		if(shouyaoStr==null||shouyaoStr.isEmpty()){
			shouyaoStr="—";
		}
		shouyao.setText(shouyaoStr);
		// A value of "0" is shown as a hyphen; any other value is shown as it stands.
		if(zhandianliebiao.get(position).APICondition.equals("0")){
			zhi.setText("-");
		}else{
			zhi.setText(zhandianliebiao.get(position).APICondition);
		}
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ZhanDianXiangQingActivity.class);
				Bundle bundle = new Bundle();
				// The cast throws ClassCastException at click time unless the list object is
				// Serializable; the detail screen gets the full list under "data" and the row
				// under "index".
				bundle.putSerializable("data", (Serializable) zhandianliebiao);
				bundle.putInt("index", position);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return view;
	}

}
