/*
 * Fetches this year's city AQI day counts once and shows them as a pie chart with a legend, plus a
 * summary sentence. onCreateView inflates the layout, binds the two chart frames and the text
 * view, then calls getDate. getDate shows a loading dialog and sends a web service request whose
 * reply comes back through a Handler. The handler parses the SOAP table and passes the first row
 * to setDate, which turns the counts into integer angles and hands them to DrawPie to fill the
 * frames.
 */
package com.dorsaza.greenzhangjiakou.aqi.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.help.AirStationHelp;
import com.dorsaza.greenzhangjiakou.aqi.web.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetCityAQIDate;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetCityAQIDate;
import com.dorsaza.greenzhangjiakou.tools.DateTool;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.dorsaza.greenzhangjiakou.widget.PieView;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;
import com.dorsaza.greenzhangjiakou.widget.SampleChart;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class AQITOngJiFragmentNew extends Fragment {
	/**
	 * Message code passed with the request and matched in the reply handler; any other code is
	 * ignored.
	 */
	private final static int HAND_A1 = 1;

	private View root;// 总布局
	private FrameLayout zxzsimp;// 环状样本表
	private FrameLayout zxzjimg;// 中心区圆形图
	private TextView tView1;
	/**
	 * Created on the first request and dismissed when the HAND_A1 reply arrives.
	 */
	private ProgressDialogView progressDialogView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in a field, so inflation and the data request run only once
		// per fragment instance, not on every view re-creation.
		if (root == null) {
			root = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_aqi_shikuang_new, null);

			initView(root);
			tView1 = (TextView) root.findViewById(R.id.text1);
			getDate(null, null);
		}
		// A kept view may still be attached to the container from an earlier pass; Android refuses
		// a child that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}

	/**
	 * Only the current year from DateTool goes into the request; neither parameter is read.
	 */
	private void getDate(String noWhere, String noUse) {
		if (progressDialogView == null) {
			progressDialogView = new ProgressDialogView(getActivity(),
					"正在加载，请稍候.........");
		}
		if (progressDialogView != null && !progressDialogView.isShowing()) {
			progressDialogView.show();
		}
		progressDialogView.show();
		RequestGetCityAQIDate request = new RequestGetCityAQIDate();
		request.year = DateTool.getYear() + "";
		// The Handler is built on the thread running onCreateView, so handleMessage runs on that
		// thread's looper and can update views.
		WebserviceMethod.DQ.GetCityAQIDate(new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case HAND_A1:

					// The dialog is dismissed before parsing, so it closes even when the reply has
					// no rows.
					progressDialogView.dismiss();
					List<ResponseGetCityAQIDate> list = ParseSoapDataTable
							.parse((SoapObject) msg.obj,
									ResponseGetCityAQIDate.class);
					// Only the first row is used; with a null or empty list the pie and text keep
					// their previous state.
					if (list != null && list.size() > 0) {
						setDate(list.get(0));
					}
					break;

				default:
					break;
				}
			};
		}, HAND_A1, request);
	}

	private void setDate(ResponseGetCityAQIDate responseGetCityAQIDate) {
		// Each count arrives as a string and a null field counts as 0; the float values are
		// truncated to int for the chart below.
		float optimalCount = responseGetCityAQIDate.OptimalCount == null ? 0
				: Float.valueOf(responseGetCityAQIDate.OptimalCount);// 优
		float goodCount = responseGetCityAQIDate.GoodCount == null ? 0
				: Float.valueOf(responseGetCityAQIDate.GoodCount);// 良
		float mildCount = responseGetCityAQIDate.MildCount == null ? 0
				: Float.valueOf(responseGetCityAQIDate.MildCount);// 轻
		float moderateCount = responseGetCityAQIDate.ModerateCount == null ? 0
				: Float.valueOf(responseGetCityAQIDate.ModerateCount);// 中

		float severeCount = responseGetCityAQIDate.SevereCounr == null ? 0
				: Float.valueOf(responseGetCityAQIDate.SevereCounr);// 重

		// No response field is read for 严重污染, so that slot's count, angle and slice are always 0.
		float seriousCount = 0;// 严重

		float noDataCount = responseGetCityAQIDate.OtherCounr == null ? 0
				: Float.valueOf(responseGetCityAQIDate.OtherCounr);// 暂无数据

		// The seven slots follow the order of zxname and of the colour lists in DrawPie;
		// reordering one breaks the match.
		int[] data = new int[] { (int) optimalCount, (int) goodCount, (int) mildCount, (int) moderateCount, (int) severeCount,
				(int) seriousCount, (int) noDataCount };
		int[] datar = new int[data.length];
		String[] zxname = new String[] { "优 0-50", "良 51-100", "轻度污染 101-150",
				"中度污染 151-200", "重度污染 201-300", "严重污染 >300", "暂无数据" };
		int count = 0;
		for (int i = 0; i < data.length; i++) {
			count += data[i];
		}
		for (int i = 0; i < data.length; i++) {
			// Integer angles, rounded down. For example, 100 of 365 days gives 36000 / 365 = 98.
			// With no days at all every angle is 0 and the pie stays empty.
			datar[i] = count == 0 ? 0 : data[i] * 360 / count;
		}
		try {
			DrawPie(datar, 1, data, zxname);

			// Days with AQI data: the five levels above, without the 暂无数据 days.
			int sum = (int) (optimalCount + goodCount + mildCount + moderateCount + severeCount);
			// The sentence prints the raw response strings, while sum comes from the parsed
			// values; for 200, 100, 30, 10 and 5 days it reports 345 days.
			tView1.setText("        本年,张家口市有AQI数据的天数共"
					+ sum
					+ "天，"
					+ "其中"
					+ responseGetCityAQIDate.OptimalCount
					+ "天为优，"
					+ responseGetCityAQIDate.GoodCount
					+ "天为良，"
					+ responseGetCityAQIDate.MildCount + "天为轻度污染，"
					+ responseGetCityAQIDate.ModerateCount + "天为中度污染，"
					+ responseGetCityAQIDate.SevereCounr + "天为重度污染。");
		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}

	/**
	 * Builds a legend chart and a pie view from the angles and counts and places them in the two
	 * frames bound by initView. Only flag 1 is handled; any other value builds the views but adds
	 * neither.
	 */
	private void DrawPie(int[] angles, int flag, int[] counts,
			String[] zxname) throws Exception {

		// Seven slice colours repeated three times; entry i colours slot i, in the same order as
		// zxname, and shade_colors holds the darker match for each.
		int[] colors = { Color.parseColor("#8FFA83"),
				Color.parseColor("#F7F567"), Color.parseColor("#F8BE68"),
				Color.parseColor("#FB6A59"), Color.parseColor("#E883E3"),
				Color.parseColor("#E4A082"), Color.parseColor("#E1E0E0"),

				Color.parseColor("#8FFA83"), Color.parseColor("#F7F567"),
				Color.parseColor("#F8BE68"), Color.parseColor("#FB6A59"),
				Color.parseColor("#E883E3"), Color.parseColor("#E4A082"),
				Color.parseColor("#E1E0E0"),

				Color.parseColor("#8FFA83"), Color.parseColor("#F7F567"),
				Color.parseColor("#F8BE68"), Color.parseColor("#FB6A59"),
				Color.parseColor("#E883E3"), Color.parseColor("#E4A082"),
				Color.parseColor("#E1E0E0"), };

		int[] shade_colors = { Color.parseColor("#5CBA42"),
				Color.parseColor("#C5B620"), Color.parseColor("#C57620"),
				Color.parseColor("#CE1A14"), Color.parseColor("#843C8F"),
				Color.parseColor("#8F483C"), Color.parseColor("#BCB9B9"),

				Color.parseColor("#5CBA42"), Color.parseColor("#C5B620"),
				Color.parseColor("#C57620"), Color.parseColor("#CE1A14"),
				Color.parseColor("#843C8F"), Color.parseColor("#8F483C"),
				Color.parseColor("#BCB9B9"),

				Color.parseColor("#5CBA42"), Color.parseColor("#C5B620"),
				Color.parseColor("#C57620"), Color.parseColor("#CE1A14"),
				Color.parseColor("#843C8F"), Color.parseColor("#8F483C"),
				Color.parseColor("#BCB9B9") };

		SampleChart chartView = new SampleChart(getActivity());
		chartView.setdata(colors, zxname);// 设置样本图 颜色和名称
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		chartView.setW(dm.widthPixels);
		PieView pieView = new PieView(getActivity(), colors, shade_colors,
				AirStationHelp.getPieData(angles), null, "", 1);// 填充中心区的圆图
		pieView.setList(counts, null, null);// 设置圆图实时参数 个数 和 是否被选中
		switch (flag) {
		case 1:
			// Old views are removed first, so a repeated call replaces the chart rather than
			// stacking a second one.
			zxzsimp.removeAllViews();
			zxzsimp.addView(chartView);
			zxzjimg.removeAllViews();
			zxzjimg.addView(pieView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			break;
		}

	}

	private void initView(View root) {
		zxzjimg = (FrameLayout) root.findViewById(R.id.fragment_month_pie);
		zxzsimp = (FrameLayout) root.findViewById(R.id.fragment_month_sample);
	}

}
