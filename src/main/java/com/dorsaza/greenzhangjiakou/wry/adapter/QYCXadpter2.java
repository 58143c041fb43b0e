/*
 * Fills a list with one row per enterprise: the name, a data status that shows a red 超标 when
 * IsChaoBiao equals "1", and a shortened monitor time. The other two text views are hidden. Row
 * views are reused through a ViewHolder kept in the view tag, and rows alternate between white and
 * light blue backgrounds.
 */
package com.dorsaza.greenzhangjiakou.wry.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.entity.response.wryjk.ResponseGetZJKEnterprise;

import java.util.List;

public class QYCXadpter2 extends BaseAdapter {
	/**
	 * Shared field, reassigned on every getView call before it is used.
	 */
	ViewHolder holder = null;
	private Context context;
	private List<ResponseGetZJKEnterprise> list;

	public QYCXadpter2(Context context,
			List<ResponseGetZJKEnterprise> newlist) {
		this.context = context;
		this.list = newlist;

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
		// A new row is inflated only when there is no view to reuse; the holder stored in the tag
		// spares later calls the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			System.out.println("进入这儿11111");
			System.out.println("数据为==--");
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wry_adapter_qylb, null);
			holder.adp_qymc_tv = (TextView) convertView
					.findViewById(R.id.adp_qymc_tv);

			holder.adp_yjk_tv = (TextView) convertView
					.findViewById(R.id.adp_yjk_tv);
			holder.adp_csl_tv = (TextView) convertView
					.findViewById(R.id.adp_csl_tv);
			holder.adp_zryxl_tv = (TextView) convertView
					.findViewById(R.id.adp_zryxl_tv);
			holder.adp_csyxl_tv = (TextView) convertView
					.findViewById(R.id.adp_csyxl_tv);
			holder.imageqye = (ImageView) convertView
					.findViewById(R.id.adp_qyt_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 处理偶数和奇数背景颜色
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.rgb(255, 255, 255));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#F0F8FF"));
		}

		

		// 获取企业名称
		holder.adp_qymc_tv.setText(list.get(position).QiYeName);

		// 获取超标排口——》处理方法:分成二段不同颜色字体
		if (list.get(position).IsChaoBiao.equals("1")) {
			holder.adp_yjk_tv.setText(Html
					.fromHtml("数据状态：<font color='#FF0000'>超标</font>"));
		} else {
			holder.adp_yjk_tv.setText("数据状态：达标");
		}
		
		//获取最近更新时间
		try {
			// A space or a T separates date from time. A time given as yyyy/MM/dd HH:mm:ss or
			// yyyy-MM-ddTHH:mm:ss is shown as MM-dd HH:mm, taken from date parts 1 and 2 and time
			// parts 0 and 1.
			String[] dtRes = list.get(position).MonitorTime
					.replace(" ", "T").split("T");

			String[] dateParts;
			dateParts = dtRes[0].replace("/", "-").split("-");
			// 时分
			String[] timeParts;
			timeParts = dtRes[1].split(":");

			holder.adp_zryxl_tv.setText("数据时间："+dateParts[1]
					+ "-" + dateParts[2] + " " + timeParts[0] + ":"
					+ timeParts[1]);
		} catch (Exception e) {
			holder.adp_zryxl_tv.setText("数据时间：--");
		}
		
		// These two views are hidden on every call, so reused rows stay hidden too.
		holder.adp_csl_tv.setVisibility(View.GONE);
		holder.adp_csyxl_tv.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * 将@变成:，将空格变成%20
	 * 
	 * @param text
	 *            原字符串
	 * @return 替换后的字符串
	 */
	public static String replaceAt(String text) {
		return text.replace("@", ":").replaceAll(" ", "%20");
	}

	public class ViewHolder {
		/**
		 * 企业名称
		 */
		public TextView adp_qymc_tv;
		/**
		 * 数据状态
		 */
		public TextView adp_yjk_tv;
		/**
		 * 传输率
		 */
		public TextView adp_csl_tv;
		/**
		 * 传输有效率
		 */
		public TextView adp_csyxl_tv;
		/**
		 * 数据时间
		 */
		public TextView adp_zryxl_tv;
		/**
		 * 企业图片
		 */
		public ImageView imageqye;

	}

}
