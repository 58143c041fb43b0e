/*
 * Extends SimpleAdapter to stripe rows in two alternating colours and, when a nonzero mode is
 * given, to mark rows that name certain cities with a separate colour.
 */
package com.dorsaza.greenzhangjiakou.aqi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;

import java.util.List;
import java.util.Map;

public class MySimpleAdapter extends SimpleAdapter {

	private static final String TAG = "MySimpleAdapter";
	/**
	 * Static and shared by every instance; the position modulo its length picks the stripe, so
	 * even rows use the first colour and odd rows the second.
	 */
	private static int[] mColors = { R.color.white, R.color.item_blue3 };
	private int highlightMode = 0;

	public MySimpleAdapter(Context context, List<? extends Map<String, ?>> data,int resource,
            String[] from, int[] to,int mode) {
        super(context, data, resource, from, to);
        highlightMode = mode;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int selected = mColors[position % mColors.length];
		// The parent binds the row's data first, so the text checked below is already set.
		View localView = super.getView(position, convertView, parent);
		localView.setBackgroundResource(selected);
		// 高亮列表中指定城市的背景颜色
		if (highlightMode != 0) {
			TextView tv = (TextView) localView.findViewById(R.id.TextView111);
			if (tv != null) {
				// A match replaces the stripe colour set above; rows without this view, or with
				// other text, keep their stripe.
				if (tv.getText().toString().equals("石家庄")
						|| tv.getText().toString().equals("辛集")
						|| tv.getText().toString().equals("唐山")
						|| tv.getText().toString().equals("邯郸")
						|| tv.getText().toString().equals("邢台")
						|| tv.getText().toString().equals("保定")
						|| tv.getText().toString().equals("定州")
						|| tv.getText().toString().equals("张家口")
						|| tv.getText().toString().equals("承德")
						|| tv.getText().toString().equals("沧州")
						|| tv.getText().toString().equals("廊坊")
						|| tv.getText().toString().equals("衡水")
						|| tv.getText().toString().equals("秦皇岛")
						|| tv.getText().toString().equals("北京")
						|| tv.getText().toString().equals("天津")) {
					localView.setBackgroundResource(R.color.item_current);
				}
			}

		}
		return localView;
	}

}
