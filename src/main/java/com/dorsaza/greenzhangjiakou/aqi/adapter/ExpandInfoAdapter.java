/*
 * Expandable list adapter over two parallel arrays: group holds one MainListGroup summary per row,
 * and groupChild[g] holds that group's MainListGroupChild rows of pollutant readings. Group rows
 * show the name, the AQI with its quality text, and the time, on a background colour that
 * getbgColor picks from the Roman-numeral level string. Child rows fill eight reading fields and
 * give all seven indicator layouts the same icon from getLevelIcon. Ids are plain positions and
 * are declared unstable.
 */
package com.dorsaza.greenzhangjiakou.aqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.entity.MainListGroup;
import com.dorsaza.greenzhangjiakou.aqi.entity.MainListGroupChild;

public class ExpandInfoAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater mLayoutInflater;
	/**
	 * group[i] must be a MainListGroup and groupChild[i] an array of MainListGroupChild, since the
	 * view methods cast without checks; groupChild needs at least group.length rows.
	 */
	Object[] group;
	Object[][] groupChild;

	public ExpandInfoAdapter(Context mContext, Object[] group,
			Object[][] groupChild) {
		context = mContext;
		this.group = group;
		this.groupChild = groupChild;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getGroupCount() {
		return group.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupChild[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupChild[groupPosition][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are unique only within a group: child 0 of every group gets id 0, which
		// matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/*
	 * 获取组元素的获取函数，boolean isExpanded为是否展开，如果点击展开isExpanded为真，收缩为假。
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean,
	 * android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A recycled group view is reused as is, and no holder is kept, so the view lookups run on
		// every bind.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.listview_group_item, null);
		}
		
		LinearLayout groupItem=(LinearLayout) convertView.findViewById(R.id.ll_group_itme);
		// The tag under the layout's own id holds 1 here and -1 on child rows, so code holding one
		// of these layouts can tell a group row from a child row.
		groupItem.setTag(R.id.ll_group_itme,Integer.valueOf(1));
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_aqi = (TextView) convertView.findViewById(R.id.tv_aqi);
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		MainListGroup gr = (MainListGroup) group[groupPosition];
		tv_name.setText(gr.tv_name);
		// An AQI of 85 with quality text Q shows as 85(Q).
		tv_aqi.setText(gr.tv_aqi+"("+gr.AirQuality+")");
		tv_time.setText(gr.tv_time);
		// getbgColor compares with equals on the level, so a null AirQuaLevel throws here.
		groupItem.setBackgroundColor(getbgColor(gr.AirQuaLevel));
		
		return convertView;
	}

	/*
	 * 获取子元素的函数
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ExpandableListAdapter#getChildView(int, int,
	 * android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.listview_child_item, null);
		}
		
		LinearLayout childItem=(LinearLayout) convertView.findViewById(R.id.ll_child_item);
		childItem.setTag(R.id.ll_child_item,-1);
		
		TextView tv_aqi = (TextView) convertView
				.findViewById(R.id.tv_explain_aqi);
		TextView tv_PH2_5 = (TextView) convertView
				.findViewById(R.id.tv_explain_PH2_5);
		TextView tv_PM10 = (TextView) convertView
				.findViewById(R.id.tv_explain_PM10);
		TextView tv_SO2 = (TextView) convertView
				.findViewById(R.id.tv_explain_SO2);
		TextView tv_NO2 = (TextView) convertView
				.findViewById(R.id.tv_explain_NO2);
		TextView tv_CO = (TextView) convertView
				.findViewById(R.id.tv_explain_CO);
		TextView tv_O3 = (TextView) convertView.findViewById(R.id.tv_explain_O3);
		TextView tv_o3_8 = (TextView) convertView
				.findViewById(R.id.tv_explain_o3_8);
		// Each child row carries a single level, so all seven indicator layouts below get the same
		// drawable.
		MainListGroupChild mainListGroupChild = (MainListGroupChild) groupChild[groupPosition][childPosition];
		tv_aqi.setText(mainListGroupChild.tv_aqi);
		tv_PH2_5.setText(mainListGroupChild.tv_PH2_5);
		tv_PM10.setText(mainListGroupChild.tv_PM10);
		tv_SO2.setText(mainListGroupChild.tv_SO2);
		tv_NO2.setText(mainListGroupChild.tv_NO2);
		tv_CO.setText(mainListGroupChild.tv_CO);
		tv_O3.setText(mainListGroupChild.tv_O3);
		tv_o3_8.setText(mainListGroupChild.tv_o3_8);
		LinearLayout Icon_PH2_5 = (LinearLayout) convertView
				.findViewById(R.id.tubiao_PM2_5);
		Icon_PH2_5.setBackgroundResource(getLevelIcon(mainListGroupChild.AirQuaLevel));
		
		LinearLayout Icon_PM10 = (LinearLayout) convertView
				.findViewById(R.id.tubiao_PM10);
		Icon_PM10.setBackgroundResource(getLevelIcon(mainListGroupChild.AirQuaLevel));
		LinearLayout Icon_SO2 = (LinearLayout) convertView
				.findViewById(R.id.tubiao_SO2);
		Icon_SO2.setBackgroundResource(getLevelIcon(mainListGroupChild.AirQuaLevel));
		LinearLayout Icon_NO2 = (LinearLayout) convertView
				.findViewById(R.id.tubiao_NO2);
		Icon_NO2.setBackgroundResource(getLevelIcon(mainListGroupChild.AirQuaLevel));
		LinearLayout Icon_CO2 = (LinearLayout) convertView
				.findViewById(R.id.tubiao_CO2);
		Icon_CO2.setBackgroundResource(getLevelIcon(mainListGroupChild.AirQuaLevel));
		LinearLayout Icon_O3 = (LinearLayout) convertView
				.findViewById(R.id.tubiao_O3);
		Icon_O3.setBackgroundResource(getLevelIcon(mainListGroupChild.AirQuaLevel));
		LinearLayout Icon_o3_8 = (LinearLayout) convertView
				.findViewById(R.id.tubiao_o3_8);
		Icon_o3_8.setBackgroundResource(getLevelIcon(mainListGroupChild.AirQuaLevel));
		
		// Stores the group position on the child row under the R.id.ll_SO2 key, so code given only
		// the view can find its group.
		convertView.setTag(R.id.ll_SO2, groupPosition);

		return convertView;
	}

	/*
	 * 用于获取设置子元素是否可选的接口函数，只有true时才能获得子元素的psition，传递到上层，以便后边写处理函数
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true for every child lets child clicks reach the list's child click listener.
		return true;
	}
	
	
	/**
	 * 通过空气质量级别取得背景颜色
	 */
	private  int getbgColor(String level) {
		int colorId = context.getResources().getColor(R.color.good);
		if (level.equals("Ⅱ")) {
			colorId = context.getResources().getColor(R.color.fine);
		} else if (level.equals("Ⅲ")) {
			colorId = context.getResources().getColor(R.color.mild);
		} else if (level.equals("Ⅳ")) {
			colorId = context.getResources().getColor(R.color.moderate);
		} else if (level.equals("Ⅴ")) {
			colorId = context.getResources().getColor(R.color.severe);
		} else if (level.equals("Ⅵ")) {
			colorId = context.getResources().getColor(R.color.serious);
		}
		return colorId;
	}
	

	/**
	 * Besides picking the icon, appends the quality label in parentheses to tv's current text, so
	 * calling it twice on the same TextView appends twice.
	 */
	private  int getLevelIcon(String level, TextView tv) {
		int icon = R.drawable.cion_0;
		if (level.equals("Ⅰ")) {
			icon = R.drawable.cion_1;
			tv.setText(tv.getText().toString() + ("(") + "优" + ")");
		} else if (level.equals("Ⅱ")) {
			icon = R.drawable.cion_2;
			tv.setText(tv.getText().toString() + ("(") + "良" + ")");
		} else if (level.equals("Ⅲ")) {
			tv.setText(tv.getText().toString() + ("(") + "轻度污染" + ")");
			icon = R.drawable.cion_3;
		} else if (level.equals("Ⅳ")) {
			tv.setText(tv.getText().toString() + ("(") + "重度污染" + ")");
			icon = R.drawable.cion_4;
		} else if (level.equals("\u2174")) {
			tv.setText(tv.getText().toString() + ("(") + "重度污染" + ")");
			icon = R.drawable.cion_5;
		} else if (level.equals("Ⅵ")) {
			tv.setText(tv.getText().toString() + ("(") + "严重污染" + ")");
			icon = R.drawable.cion_6;
		}
		return icon;
	}
	
	/**
	 * Same mapping without touching any text: Ⅰ to Ⅵ give cion_1 to cion_6, and any other string
	 * gives cion_0.
	 */
	private  int getLevelIcon(String level) {
		int icon = R.drawable.cion_0;
		if (level.equals("Ⅰ")) {
			icon = R.drawable.cion_1;
		} else if (level.equals("Ⅱ")) {
			icon = R.drawable.cion_2;
		} else if (level.equals("Ⅲ")) {
			icon = R.drawable.cion_3;
		} else if (level.equals("Ⅳ")) {
			icon = R.drawable.cion_4;
		} else if (level.equals("Ⅴ")) {
			icon = R.drawable.cion_5;
		} else if (level.equals("Ⅵ")) {
			icon = R.drawable.cion_6;
		}
		return icon;
	}
}
