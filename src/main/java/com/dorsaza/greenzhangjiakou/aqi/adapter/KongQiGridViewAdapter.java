/*
 * Builds a five-cell forecast grid from a weather list and pairs each day with an air-quality
 * entry when one is available. Each cell gets a temperature range, a weather icon looked up by
 * code, a day label and a quality badge. setZhiLiang turns a level string into short text and a
 * background. The weather list decides whether any cells appear, and the AQI list decides only the
 * badge.
 */
package com.dorsaza.greenzhangjiakou.aqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.json.jackson.AQI;
import com.dorsaza.greenzhangjiakou.json.jackson.Weather;
import com.dorsaza.greenzhangjiakou.utils.WeaterUtils;

import java.util.List;

public class KongQiGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<Weather> list;
	private List<AQI> aqis;

	public KongQiGridViewAdapter(Context context, List<Weather> list,List<AQI> zhiliang) {
		super();
		this.context = context;
		this.list = list;
		this.aqis=zhiliang;
	}

	@Override
	public int getCount() {
		// Any non-empty weather list yields exactly five cells and an empty one yields none; the
		// list's length is not used beyond that.
		return list.size() == 0 ? 0 : 5;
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
		View view = LayoutInflater.from(context).inflate(
				R.layout.adapter_tianqiyubao, null);
		TextView riqi = (TextView) view.findViewById(R.id.riqi);
		TextView zhiliang = (TextView) view.findViewById(R.id.zhiliang);
		ImageView tupian = (ImageView) view.findViewById(R.id.tupian);
		TextView wendu = (TextView) view.findViewById(R.id.wendu);
		// The third entries of the day and night lists form the range, e.g. day "5" and night "-3"
		// give "5－-3" followed by the string resource.
		wendu.setText(list.get(position).getInfo().getDay().get(2) + "－"
				+ list.get(position).getInfo().getNight().get(2)+context.getString(R.string.sheshidu));
		// The date is split on hyphens and the second and third parts are kept, so "a-b-c" shows
		// "b-c".
		riqi.setText(list.get(position).getDate().split("-")[1] + "-"
				+ list.get(position).getDate().split("-")[2]);
		// The first day entry is parsed as an integer and used as the index into
		// WeaterUtils.waters.
		tupian.setImageResource(WeaterUtils.waters[Integer.valueOf(list.get(position).getInfo().getDay().get(0))]);
		try {
			if (position == 0) {
				riqi.setText("今天");
			} else if (position == 1) {
				riqi.setText("明天");
			} else if (position == 2) {
				riqi.setText("后天");
			} else if (position == 3) {
				riqi.setText("大后天");
			} else if (position == 4) {
				riqi.setText("外后天");
			}
		} catch (Exception e) {
			riqi.setText("--");
		}

		// The badge reads the AQI list only when it has more than five entries, or when it is
		// non-empty and this is position 0; with one entry, cell 0 uses it and cells 1 to 4 show
		// the placeholder.
		if (aqis.size()<=5&&(position != 0 || aqis.size() <= 0)) {
			zhiliang.setText("暂无");
			zhiliang.setBackgroundResource(R.drawable.yj_zanwu);
		}else {
			String level = aqis.get(position).getZhishuliebie();
			setZhiLiang(level, zhiliang);
		}
		return view;
	}

	/**
	 * Levels other than the seven listed leave the cell's text and background as they were
	 * inflated.
	 */
	private void setZhiLiang(String level, TextView zhiliang) {
		if ("优".equals(level)) {
			zhiliang.setText("优");
			zhiliang.setBackgroundResource(R.drawable.yj_you);
		} else if ("良".equals(level)) {
			zhiliang.setText("良");
			zhiliang.setBackgroundResource(R.drawable.yj_liang);
		} else if ("轻度污染".equals(level)) {
			zhiliang.setText("轻度");
			zhiliang.setBackgroundResource(R.drawable.yj_qingdu);
		} else if ("中度污染".equals(level)) {
			zhiliang.setText("中度");
			zhiliang.setBackgroundResource(R.drawable.yj_zhongdu);
		} else if ("重度污染".equals(level)) {
			zhiliang.setText("重度");
			zhiliang.setBackgroundResource(R.drawable.yj_zhong4du);
		} else if ("严重污染".equals(level)) {
			zhiliang.setText("严重");
			zhiliang.setBackgroundResource(R.drawable.yj_yanzhong);
		} else if("暂无数据".equals(level)){
			zhiliang.setText("暂无");
			zhiliang.setBackgroundResource(R.drawable.yj_zanwu);
		}
	}
}
