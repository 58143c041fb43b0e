/*
 * Fills a weather grid with one cell per entity, showing temperature, a weather icon, a day label
 * and an air-quality badge. Unlike the five-cell forecast adapter, the count, the labels and the
 * badge all come from this one list, and the labels start one day back. setZhiLiang maps a level
 * string to short text and a background.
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
import com.dorsaza.greenzhangjiakou.aqi.entity.TianQiEntity;
import com.dorsaza.greenzhangjiakou.utils.WeaterUtils;

import java.util.List;

public class KongQiGridViewAdapter2 extends BaseAdapter {
	private Context context;
	private List<TianQiEntity> list;

	public KongQiGridViewAdapter2(Context context, List<TianQiEntity> list) {
		super();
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
		View view = LayoutInflater.from(context).inflate(
				R.layout.adapter_tianqiyubao, null);
		TextView riqi = (TextView) view.findViewById(R.id.riqi);
		TextView zhiliang = (TextView) view.findViewById(R.id.zhiliang);
		ImageView tupian = (ImageView) view.findViewById(R.id.tupian);
		TextView wendu = (TextView) view.findViewById(R.id.wendu);
		// A value other than "--" loses its last character, e.g. "12X" becomes "12"; "--" is shown
		// unchanged, and an empty string makes substring throw.
		if (!"--".equals(list.get(position).wenDu)) {
			wendu.setText(list.get(position).wenDu.substring(0,
					list.get(position).wenDu.length() - 1));
		} else {
			wendu.setText(list.get(position).wenDu);
		}
		System.out.println("wendu==" + list.get(position).wenDu);
		// The code "-1" selects a fixed fallback image; any other code is parsed as an integer
		// index into WeaterUtils.waters.
		if (list.get(position).tianQiZhuangKuang.equals("-1")) {
			tupian.setImageResource(R.drawable.ganggang);
		} else {
			tupian.setImageResource(WeaterUtils.waters[Integer
					.valueOf(list.get(position).tianQiZhuangKuang)]);
		}
		try {
			// Position 0 is labelled as yesterday; positions past 4 keep whatever text the layout
			// was inflated with.
			if (position == 0) {
				riqi.setText("昨天");
			} else if (position == 1) {
				riqi.setText("今天");
			} else if (position == 2) {
				riqi.setText("明天");
			} else if (position == 3) {
				riqi.setText("后天");
			} else if (position == 4) {
				riqi.setText("大后天");
			}
		} catch (Exception e) {
			riqi.setText("--");
		}
		String level = list.get(position).ariLevel;
		setZhiLiang(level, zhiliang);
		return view;
	}

	/**
	 * Uses the same mapping as the forecast grid adapter: null or unmatched levels leave the badge
	 * as it was inflated.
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
