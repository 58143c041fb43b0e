/*
 * Binds a fixed six-cell menu grid whose icons, labels, label colours, backgrounds and target
 * indices all come from static tables in Config, and reports taps through the MyOnclick callback.
 * For each cell, Config.isGengDuo[position][0] picks the Lv1 or Lv2 table, and
 * Config.isGengDuo[position][1] picks between that table and its Hei counterpart for the icon and
 * label colour. The adapter keeps a toggle flag and the last default-colour position, and getView
 * and the click listener both use them. The values a click reports therefore depend on which cells
 * were bound before it.
 */
package com.dorsaza.greenzhangjiakou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.Interface.MyOnclick;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.webservice.Config;

public class GridViewAdapter extends BaseAdapter {

	private Context context;
	private MyOnclick myOnclick;

	// true表示更多按钮，false表示返回的那个按钮
	private boolean isGengDuo = true;
	/**
	 * oldSelect is written during getView, so at click time it holds whichever default-colour cell
	 * was bound most recently, which need not be the previous selection.
	 */
	private int oldSelect, newSelect;

	public GridViewAdapter(Context context, MyOnclick myOnclick) {
		this.context = context;
		this.myOnclick = myOnclick;
	}

	@Override
	public int getCount() {
		// The count is fixed at six, so every Config table indexed by position here needs at least
		// six rows; position 5 is the toggle cell handled in the click listener.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		this.newSelect = position;
		// A recycled row carries its ViewHolder in its tag, so findViewById runs only when a row
		// is first inflated.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_gridview, null);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// true表示第一行；false表示第二行

		int background = 0;
		final String text;// this cell's label, which its click reports
		if (Config.isGengDuo[position][0]) {// 第一行
			// Row columns are [0] icon resource, [1] label, [2] colour string for
			// Color.parseColor, [3] background resource and [4] fragment index read on click; a
			// colour string that parseColor cannot read makes the bind throw.
			background = (Integer) Config.CaiDanList_Lv1[position][3];
			convertView.setBackgroundResource(background);
			text = (String) Config.CaiDanList_Lv1[position][1];
			if (Config.isGengDuo[position][1]) {// true表示不是默认颜色；false表示默认颜色

				int image = (Integer) Config.CaiDanList_Lv1[position][0];
				viewHolder.img.setImageResource(image);
				String label = (String) Config.CaiDanList_Lv1[position][1];
				String labelColor = (String) Config.CaiDanList_Lv1[position][2];
				viewHolder.text.setText(label);
				viewHolder.text.setTextColor(Color.parseColor(labelColor));

			} else {// 是否设置为默认颜色

				// Records the last position bound in the default-colour state. The click callback
				// reports it as oldSelect.
				oldSelect = position;
				int image = (Integer) Config.CaiDanList_Hei1[position][0];
				viewHolder.img.setImageResource(image);
				String label = (String) Config.CaiDanList_Hei1[position][1];
				String labelColor = (String) Config.CaiDanList_Hei1[position][2];
				viewHolder.text.setText(label);
				viewHolder.text.setTextColor(Color.parseColor(labelColor));
			}
		} else {
			background = (Integer) Config.CaiDanList_Lv2[position][3];
			convertView.setBackgroundResource(background);
			text = (String) Config.CaiDanList_Lv2[position][1];
			if (Config.isGengDuo[position][1]) {// true表示不是默认颜色；false表示默认颜色

				int image = (Integer) Config.CaiDanList_Lv2[position][0];
				viewHolder.img.setImageResource(image);
				String label = (String) Config.CaiDanList_Lv2[position][1];
				String labelColor = (String) Config.CaiDanList_Lv2[position][2];
				viewHolder.text.setText(label);
				viewHolder.text.setTextColor(Color.parseColor(labelColor));

			} else {// 是否设置为默认颜色

				oldSelect = position;
				int image = (Integer) Config.CaiDanList_Hei2[position][0];
				viewHolder.img.setImageResource(image);
				String label = (String) Config.CaiDanList_Hei2[position][1];
				String labelColor = (String) Config.CaiDanList_Hei2[position][2];
				viewHolder.text.setText(label);
				viewHolder.text.setTextColor(Color.parseColor(labelColor));
			}
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int fragmentIndex = 0;
				// The table is chosen again at click time from the current Config flag, so if
				// isGengDuo[position][0] changed after binding, fragmentIndex can come from a
				// different table than the label shown.
				if (Config.isGengDuo[position][0]) {
					fragmentIndex = (Integer) Config.CaiDanList_Lv1[position][4];
				} else {
					fragmentIndex = (Integer) Config.CaiDanList_Lv2[position][4];
				}
				// The toggle cell flips isGengDuo on every click and always reports, whatever its
				// colour flag says.
				if (position == 5) {// 更多过按钮
					// Starting from true, the first tap on this cell reports false, the second
					// true, and so on.
					if (!isGengDuo) {
						isGengDuo = true;
					} else {
						isGengDuo = false;
					}

					myOnclick.onclick(text, oldSelect, position, isGengDuo,
							fragmentIndex);
				} else {
					//true表示不是默认颜色；false表示默认颜色
					if (Config.isGengDuo[position][1]) {
						// Config.oldSelect is written before the callback runs, so code called
						// from onclick already sees the tapped position.
						Config.oldSelect = position;
						myOnclick.onclick(text, oldSelect, position, isGengDuo,
								fragmentIndex);
					}
				}

			}
		});

		return convertView;
	}

	/**
	 * Caches the two child views of one inflated row.
	 */
	class ViewHolder {
		public ImageView img;
		public TextView text;
	}
}
