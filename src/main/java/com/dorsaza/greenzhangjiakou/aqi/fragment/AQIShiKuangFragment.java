/*
 * Shows a pie chart of today's air station AQI bands. onCreateView reuses one inflated view, and
 * getData shows a progress dialog and requests station data. Its Handler parses the SOAP reply
 * into station rows and passes them to showChart2. getPieData(List) sorts stations into seven
 * slots whose labels, entry indexes and colors share one order, and writes a summary sentence into
 * text2. The overload taking ResponseGetCityAQIDate, with showChart, builds the same chart from
 * ready-made counts.
 */
package com.dorsaza.greenzhangjiakou.aqi.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetAirStationAQI;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAirStationAQI;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetCityAQIDate;
import com.dorsaza.greenzhangjiakou.parsesaop.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.tools.DateTool;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 实况
 */
public class AQIShiKuangFragment extends Fragment {
	/**
	 * Inflated once and kept across onCreateView calls; getPieData(List) reads text2 from it, so
	 * it must be set before a reply arrives.
	 */
	private View view;
	private ProgressDialogView progressDialogView;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// On recreation the old view is reused, so the last chart and text stay visible until new
		// data replaces them.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_aqi_shikuang, null);
		}
		// A kept view may still belong to the previous container, and Android rejects adding a
		// child that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// Runs on every onCreateView, so each recreation shows the progress dialog again and sends
		// a new request.
		getData(view);
		return view;
	}

	private void getData(View view) {
		PieChart chart = (PieChart) view.findViewById(R.id.chart1);
		PieChart chart2 = (PieChart) view.findViewById(R.id.chart2);

		if (progressDialogView == null) {
			progressDialogView = new ProgressDialogView(getActivity(), "数据查询中，请稍候...");
		}
		// Dismissed only in the case 2 branch below; a message with any other what leaves it
		// showing.
		progressDialogView.show();
		RequestGetAirStationAQI request = new RequestGetAirStationAQI();
		request.time = DateTool.getYear() + "-" + DateTool.getMonth() + "-" + DateTool.getDay();
		// new Handler() binds to the calling thread's Looper, here the main thread since
		// onCreateView calls this, so handleMessage can touch the charts. The 2 passed with the
		// request is the what value handled below.
		WebserviceMethod.DQ.GetAirStationAQI(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2: {
                        progressDialogView.dismiss();
                        // msg.obj is cast to SoapObject and each table row becomes one
                        // ResponseGetAirStationAQI.
                        List<ResponseGetAirStationAQI> stations = ParseSoapDataTable.parse((SoapObject) msg.obj, ResponseGetAirStationAQI.class);
                        // On a null or empty list nothing is redrawn, so chart2 keeps whatever it
                        // showed before.
                        if (stations != null && stations.size() > 0) {
                            showChart2(chart2, stations, "");
                            chart2.notifyDataSetChanged();
                            chart2.invalidate();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

        }, 2, request);
	}

	/**
	 * Builds the seven-slot pie from precomputed counts. A null count becomes 0; any other string
	 * goes through Float.valueOf, which throws NumberFormatException if it is not a number. For
	 * example, GoodCount "12" gives a 12f entry at index 1.
	 */
	private PieData getPieData(ResponseGetCityAQIDate cityAQIDate) {
		ArrayList<String> xValues = new ArrayList<String>();
		xValues.add("优 0-50");
		xValues.add("良 51-100");
		xValues.add("轻度污染 101-150");
		xValues.add("中度污染 151-200");
		xValues.add("重度污染 201-300");
		xValues.add("严重污染 >300");
		xValues.add("暂无数据");

		ArrayList<Entry> yValues = new ArrayList<Entry>();
		float optimalCount;
		float goodCount;
		float mildCount;
		float moderateCount;
		float severeCount = 0f, noDataCount = 0f;
		if (cityAQIDate.OptimalCount == null) {
			optimalCount = 0;
		} else {
			optimalCount = Float.valueOf(cityAQIDate.OptimalCount);
		}

		if (cityAQIDate.GoodCount == null) {
			goodCount = 0;
		} else {
			goodCount = Float.valueOf(cityAQIDate.GoodCount);
		}

		if (cityAQIDate.MildCount == null) {
			mildCount = 0;
		} else {
			mildCount = Float.valueOf(cityAQIDate.MildCount);
		}

		if (cityAQIDate.ModerateCount == null) {
			moderateCount = 0;
		} else {
			moderateCount = Float.valueOf(cityAQIDate.ModerateCount);
		}

		if (cityAQIDate.SevereCounr == null) {
			severeCount = 0;
		} else {
			severeCount = Float.valueOf(cityAQIDate.SevereCounr);
		}

		if (cityAQIDate.OtherCounr == null) {
			noDataCount = 0;
		} else {
			noDataCount = Float.valueOf(cityAQIDate.OtherCounr);
		}

		// The second Entry argument is the x index, matching the label in xValues and the color in
		// colors at that position.
		yValues.add(new Entry(optimalCount, 0));
		yValues.add(new Entry(goodCount, 1));
		yValues.add(new Entry(mildCount, 2));
		yValues.add(new Entry(moderateCount, 3));
		yValues.add(new Entry(severeCount, 4));
		// The >300 slot is fixed at 0f, so this chart shows no 严重污染 slice.
		yValues.add(new Entry(0f, 5));
		yValues.add(new Entry(noDataCount, 6));


		PieDataSet pieDataSet = new PieDataSet(yValues, "");
		pieDataSet.setSliceSpace(0f);
		// Seven colors in label order, first for 优 and last for 暂无数据; a new label needs a matching
		// color and entry.
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.parseColor("#119A11"));
		colors.add(Color.parseColor("#D4B211"));
		colors.add(Color.parseColor("#DA7815"));
		colors.add(Color.parseColor("#B51716"));
		colors.add(Color.parseColor("#8A0244"));
		colors.add(Color.parseColor("#64021D"));
		colors.add(Color.parseColor("#D9DAD9"));

		pieDataSet.setColors(colors);
		// Slice values are left at their default drawing here, unlike the list overload.
		return new PieData(xValues, pieDataSet);
	}

	/**
	 * Same settings as showChart, but the data comes from the station list, which also rewrites
	 * the text2 summary.
	 */
	private void showChart2(PieChart pieChart, List<ResponseGetAirStationAQI> data, String name) {//饼状图
		pieChart.setHoleColorTransparent(false);
		pieChart.setTransparentCircleRadius(64f);
		pieChart.setHoleRadius(0f);
		pieChart.setHighlightEnabled(false);
		pieChart.setTouchEnabled(false);//设置是否可以触摸
		pieChart.setDescription(name);//设置描述
		pieChart.setDrawSliceText(false);

		pieChart.setDrawCenterText(false);// centertext
		pieChart.setDrawHoleEnabled(false);
		pieChart.setRotationAngle(90f);//旋转角度
		pieChart.setRotationEnabled(false);
		pieChart.setUsePercentValues(false);//使用百分比
		pieChart.setCenterText(null);//设置圆盘中心文字
		pieChart.setData(getPieData(data));

		Legend mLegend = pieChart.getLegend();
		mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);    //设置显示位置
		mLegend.setXOffset(20f);    //距离左边20个单位
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);

	}

	/**
	 * Applies the showChart2 settings to data the caller already built, such as
	 * getPieData(ResponseGetCityAQIDate); text2 is not touched.
	 */
	private void showChart(PieChart pieChart, PieData pieData, String name) {
		pieChart.setHoleColorTransparent(false);
		pieChart.setTransparentCircleRadius(64f);
		pieChart.setHoleRadius(0f);
		pieChart.setHighlightEnabled(false);
		pieChart.setTouchEnabled(false);//设置是否可以触摸
		pieChart.setDescription(name);//设置描述
		pieChart.setDrawSliceText(false);

		pieChart.setDrawCenterText(false);// centertext
		pieChart.setDrawHoleEnabled(false);
		pieChart.setRotationAngle(90f);//旋转角度
		pieChart.setRotationEnabled(false);
		pieChart.setUsePercentValues(false);//使用百分比
		pieChart.setCenterText(null);//设置圆盘中心文字
		pieChart.setData(pieData);

		Legend mLegend = pieChart.getLegend();
		mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);    //设置显示位置
		mLegend.setXOffset(20f);    //距离左边20个单位
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);
	}

	/**
	 * Counts stations per AQI band: 0-50, 51-100, 101-150, 151-200, 201-300 and 301 and above. A
	 * null or empty APICondition counts as no data. For example, the values 30, 75 and an empty
	 * string give optimalCount=1, goodCount=1 and noDataCount=1.
	 */
	private PieData getPieData(List<ResponseGetAirStationAQI> data) {
		ArrayList<String> xValues = new ArrayList<String>();
		xValues.add("优 0-50");
		xValues.add("良 51-100");
		xValues.add("轻度污染 101-150");
		xValues.add("中度污染 151-200");
		xValues.add("重度污染 201-300");
		xValues.add("严重污染 >300");
		xValues.add("暂无数据");

		ArrayList<Entry> yValues = new ArrayList<Entry>();
		int optimalCount = 0, goodCount = 0, mildCount = 0, moderateCount = 0, severeCount = 0, seriousCount = 0, noDataCount = 0;
		for (ResponseGetAirStationAQI station : data) {
			if (station.APICondition == null || TextUtils.isEmpty(station.APICondition)) {
				noDataCount++;
			} else {
				// Integer.valueOf throws NumberFormatException on text that is not a whole number,
				// such as "35.5". A negative value matches no branch, so it is counted nowhere and
				// the slots can total less than data.size().
				int value = Integer.valueOf(station.APICondition);
				if (value >= 0 && value <= 50) {
					optimalCount++;
				} else if (value >= 51 && value <= 100) {
					goodCount++;
				} else if (value >= 101 && value <= 150) {
					mildCount++;
				} else if (value >= 151 && value <= 200) {
					moderateCount++;
				} else if (value >= 201 && value <= 300) {
					severeCount++;
				} else if (value >= 301) {
					seriousCount++;
				}
			}

		}
		// Each band includes both bounds: a value of 150 lands at index 2 and 151 at index 3.
		yValues.add(new Entry(optimalCount, 0));
		yValues.add(new Entry(goodCount, 1));
		yValues.add(new Entry(mildCount, 2));
		yValues.add(new Entry(moderateCount, 3));
		yValues.add(new Entry(severeCount, 4));
		yValues.add(new Entry(seriousCount, 5));
		yValues.add(new Entry(noDataCount, 6));

		// Uses the view field, so this works only after onCreateView has set it; the hour comes
		// from DateTool at build time, not from the data.
		TextView tView2 = (TextView) view.findViewById(R.id.text2);
		tView2.setText("        张家口市共有" + data.size() + "个空气自动站，在" + DateTool.getYear() + "年" + DateTool.getMonth() + "月" + DateTool.getDay() + "日" + DateTool.getHour() + "时，有"
                + optimalCount + "个为优，" + goodCount + "个为良，" + mildCount + "个为轻度污染，" + moderateCount + "个中度污染，" + severeCount + "个重度污染，" + seriousCount + "个严重污染，" + noDataCount + "个暂无数据。");

		PieDataSet pieDataSet = new PieDataSet(yValues, "");
		pieDataSet.setSliceSpace(0f);
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.parseColor("#119A11"));
		colors.add(Color.parseColor("#D4B211"));
		colors.add(Color.parseColor("#DA7815"));
		colors.add(Color.parseColor("#B51716"));
		colors.add(Color.parseColor("#8A0244"));
		colors.add(Color.parseColor("#64021D"));
		colors.add(Color.parseColor("#D9DAD9"));

		pieDataSet.setColors(colors);
		PieData pieData = new PieData(xValues, pieDataSet);
		// Hides per-slice numbers; the counts appear only in the text2 sentence.
		pieData.setDrawValues(false);
		return pieData;
	}

}
