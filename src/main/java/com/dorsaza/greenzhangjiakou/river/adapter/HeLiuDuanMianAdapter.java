/*
 * Binds a list of ResponseGetRivers records to rows of shj_adapter_hldm, reusing row views through
 * a ViewHolder stored in each view's tag. Each row shows a slice of MonitoringTime, the section
 * and river names, a water-quality label tinted by getbgColor, and the main pollutant, with
 * alternating row backgrounds. Tapping a row opens HLDMDedailsActivity with that row's record as
 * the "SectionName" extra. replaceAt is a separate static string helper.
 */
package com.dorsaza.greenzhangjiakou.river.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.entity.response.shj.ResponseGetRivers;
import com.dorsaza.greenzhangjiakou.river.activity.HLDMDedailsActivity;

import java.util.List;

public class HeLiuDuanMianAdapter extends BaseAdapter {

	private Context context;
	/**
	 * getCount, getItem and getView all index this list directly by position, and getItemId just
	 * returns the position.
	 */
	private List<ResponseGetRivers> list;
	
	public class ViewHolder
	{
		/**
		 * Only yuefen, adp_qymc_tv_heliuduanmian, adp_qymc_tv_shuizhizhuangkuang,
		 * adp_qymc_tv_wuranwu and imageqye are looked up in getView; the other TextViews stay
		 * null.
		 */
		public TextView yuefen,adp_qymc_tv_heliuduanmian,adp_qymc_tv_shuizhizhuangkuang,
		adp_qymc_tv_wuranwu,adp_yjk_tv,adp_csyxl_tv,adp_zryxl_tv,adp_csl_tv;
		public ImageView imageqye;
	}
	
	public HeLiuDuanMianAdapter(Context context, List<ResponseGetRivers> ls) {
		this.context = context;
		this.list = ls;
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views are found only once. A recycled row gets the same
		// holder back from getTag, so every view below must be set on each call to overwrite the
		// previous row's values.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.shj_adapter_hldm, null);

			holder.yuefen = (TextView) convertView.findViewById(R.id.yuefen);
			holder.adp_qymc_tv_heliuduanmian = (TextView) convertView.findViewById(R.id.adp_qymc_tv_heliuduanmian);
			holder.adp_qymc_tv_shuizhizhuangkuang = (TextView) convertView.findViewById(R.id.adp_qymc_tv_shuizhizhuangkuang);
			holder.adp_qymc_tv_wuranwu = (TextView) convertView.findViewById(R.id.adp_qymc_tv_wuranwu);
			holder.imageqye = (ImageView) convertView.findViewById(R.id.adp_qyt_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The stripes follow list position: even rows are white and odd rows use #F0F8FF.
		if(position%2==0){
			convertView.setBackgroundColor(Color.rgb(255, 255, 255));
		}else{
			convertView.setBackgroundColor(Color.parseColor("#F0F8FF"));
		}
        try{
        	// Shows the text between the first and second "年", wrapped in full-width brackets, so
        	// "X年Y" shows as "（Y）". With no "年", or with "年" only at the end, index 1 is out of
        	// range, because split drops trailing empty strings. The catch then shows the raw
        	// MonitoringTime instead, and a null MonitoringTime also lands there.
        	holder.yuefen.setText("（"+list.get(position).MonitoringTime.split("年")[1]+"）");
        }catch(Exception e){
        	holder.yuefen.setText(list.get(position).MonitoringTime);
        }

		holder.adp_qymc_tv_heliuduanmian.setText(list.get(position).SectionName + "-" + list.get(position).RiversName);
		holder.adp_qymc_tv_shuizhizhuangkuang.setText(list.get(position).WaterQualityStat);

		// WaterQualityStat must be non-null here, since getbgColor calls equals on it.
		holder.adp_qymc_tv_shuizhizhuangkuang.setBackgroundColor(getbgColor(list.get(position).WaterQualityStat));


		// Null and empty both count as no pollutant and show "无" in black; any other text is shown
		// in red.
		if(list.get(position).MajorPollutant!=null &&!list.get(position).MajorPollutant.equals("")) {
			holder.adp_qymc_tv_wuranwu.setText(list.get(position).MajorPollutant);
			holder.adp_qymc_tv_wuranwu.setTextColor(Color.RED);
		}else{
			holder.adp_qymc_tv_wuranwu.setText("无");
			holder.adp_qymc_tv_wuranwu.setTextColor(Color.BLACK);
		}
		/** 详情 */
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, HLDMDedailsActivity.class);
				// HLDMDedailsActivity reads this record back with getSerializableExtra under the
				// same key.
				i.putExtra("SectionName",list.get(position));
				context.startActivity(i);
			}
		});
		return convertView;
	}
	/**
	 * Replaces every "@" with ":" and every space with "%20", so "a@b c" becomes "a:b%20c". A
	 * single space has no special meaning as a regex, so replaceAll matches it literally.
	 */
	public static String replaceAt(String colum){
		colum = colum.replace("@", ":");
		colum = colum.replaceAll(" ", "%20");
	  return colum;
	}
	/**
	 * Maps a grade label to a background colour by exact match. Ⅰ and Ⅱ share #329AE3, Ⅲ, Ⅳ and Ⅴ
	 * each get their own colour, and two further labels share #EF5545. Any other text falls back
	 * to the grey #E3E2E2.
	 */
	private int getbgColor(String waterQualityStat){
		String colorId;
		if(waterQualityStat.equals("Ⅰ")){
			colorId="#329AE3";
		}else if(waterQualityStat.equals("Ⅱ")){
			colorId="#329AE3";
		}else if(waterQualityStat.equals("Ⅲ")){
			colorId="#76D35F";
		}else if(waterQualityStat.equals("Ⅳ")){
			colorId="#E1DA46";
		}else if(waterQualityStat.equals("Ⅴ")){
			colorId="#E7A750";
		}else if(waterQualityStat.equals("\u52a3\u2164")){
			colorId="#EF5545";
		}else if(waterQualityStat.equals("Ⅵ")){
			colorId="#EF5545";
		}else{
			colorId="#E3E2E2";
		}
		return Color.parseColor(colorId);
	}

}
