/*
 * Adapter over a list of YuQing records; each row view keeps its two TextViews in a ViewHolder
 * tag, so recycled rows skip the lookups.
 */
package com.dorsaza.greenzhangjiakou.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.news.entity.YuQing;

import java.util.List;

/**
 * 新闻公告列表：每行标题与发布日期
 */
public class YQAdapter extends BaseAdapter {
	private Context context;
	private List<YuQing> list;

	public YQAdapter(Context context, List<YuQing> list) {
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating against parent without attaching keeps the row's layout parameters; the
			// ListView attaches the view itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_yuqing, parent, false);
			viewHolder.title = (TextView) convertView.findViewById(R.id.adapter_yuqing_title);
			viewHolder.date = (TextView) convertView.findViewById(R.id.adapter_yuqing_date);
			convertView.setTag(viewHolder);
		} else {
			// A recycled view always carries a holder, because every view this adapter creates
			// sets one as its tag.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		YuQing yuQing = list.get(position);
		// Both texts are overwritten on every call, so a recycled row never keeps the text of an
		// earlier record.
		viewHolder.title.setText(yuQing.title);
		viewHolder.date.setText(yuQing.pubdate);
		return convertView;
	}

	class ViewHolder {
		TextView title, date;
	}
}
