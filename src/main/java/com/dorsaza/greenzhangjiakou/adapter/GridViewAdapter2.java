/*
 * Single-table variant of the menu grid: the cell count, icons, labels, colours, backgrounds and
 * fragment indices come from Config.isGengDuo_2, CaiDanList_Lv1_2 and CaiDanList_Hei1_2. Each
 * cell's colour flag picks the Lv1_2 or Hei1_2 row for the icon and label colour. The background,
 * the reported label and the fragment index always come from Lv1_2. Taps reach MyOnclick only for
 * cells whose flag is true, and since nothing here changes isGengDuo, it is always reported as
 * true.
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

public class GridViewAdapter2 extends BaseAdapter {
	
	private Context context;
	private MyOnclick myOnclick;
	
	//true表示更多按钮，false表示返回的那个按钮
	private boolean isGengDuo = true;
	private int oldSelect, newSelect;
	
	public GridViewAdapter2(Context context,MyOnclick myOnclick){
		this.context = context;
		this.myOnclick = myOnclick;
	}

	@Override
	public int getCount() {
		// The row count follows the flag table, so CaiDanList_Lv1_2 and CaiDanList_Hei1_2 need at
		// least as many rows as isGengDuo_2.
		return Config.isGengDuo_2.length;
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
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_gridview, null);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		int background = 0;
		// Columns are [0] icon, [1] label, [2] colour string for Color.parseColor, [3] background
		// resource and [4] fragment index.
		background = (Integer) Config.CaiDanList_Lv1_2[position][3];
		convertView.setBackgroundResource(background);
		final String text = (String) Config.CaiDanList_Lv1_2[position][1];
		if (Config.isGengDuo_2[position][1]) {//true表示不是默认颜色；false表示默认颜色
			
			int image = (Integer) Config.CaiDanList_Lv1_2[position][0];
			viewHolder.img.setImageResource(image);
			String label = (String) Config.CaiDanList_Lv1_2[position][1];
			String labelColor = (String) Config.CaiDanList_Lv1_2[position][2];
			viewHolder.text.setText(label);
			viewHolder.text.setTextColor(Color.parseColor(labelColor));
			
		}else{//是否设置为默认颜色
			
			// Records the last position bound in the default-colour state. It is passed to onclick
			// as oldSelect.
			oldSelect = position;
			int image = (Integer) Config.CaiDanList_Hei1_2[position][0];
			viewHolder.img.setImageResource(image);
			String label = (String) Config.CaiDanList_Hei1_2[position][1];
			String labelColor = (String) Config.CaiDanList_Hei1_2[position][2];
			viewHolder.text.setText(label);
			viewHolder.text.setTextColor(Color.parseColor(labelColor));
		}
			
		convertView.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				int fragmentIndex = 0;
				fragmentIndex = (Integer) Config.CaiDanList_Lv1_2[position][4];
				
				//true表示不是默认颜色；false表示默认颜色
				if (Config.isGengDuo_2[position][1]) {
					// Config.oldSelect_2 takes the tapped position before the callback, while the
					// oldSelect argument is the last default-colour cell bound by getView.
					Config.oldSelect_2 = position;
					myOnclick.onclick(text, oldSelect, position,isGengDuo,fragmentIndex);
				}

			}
		});
		
		return convertView;
	}
	

	class ViewHolder {
		public ImageView img;
		public TextView text;
	}
}
