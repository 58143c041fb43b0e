/*
 * Shows a bar chart for one river section that compares each indicator's measured value with its
 * monthly standard line. onCreateView restores the section from the arguments, inflates and sets
 * up the chart once, and calls getDate. getDate shows a progress dialog and sends a web-service
 * request keyed by the section's ID and water-quality target. The reply comes back to handler as
 * message HAND_A1, is parsed into rows and passed to setData. The root view is cached, so
 * re-creating the view reuses the chart that is already loaded.
 */
package com.dorsaza.greenzhangjiakou.river.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.web.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetZBList;
import com.dorsaza.greenzhangjiakou.entity.response.shj.ResponseGetRivers;
import com.dorsaza.greenzhangjiakou.entity.response.shj.ResponseGetZBList;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class HLDMXZXYBFragment extends Fragment {
	/**
	 * Message code passed with the request; handler matches it to recognise the reply.
	 */
	private static final int HAND_A1 = 0x01;
	private View root;
	private ProgressDialogView progressDialogView;
	private BarChart mChart;
	private View noData;
	private ResponseGetRivers section;

	public HLDMXZXYBFragment() {
	}

	/**
	 * The section is kept in the arguments too, so a fragment the system re-creates has it.
	 */
	public HLDMXZXYBFragment(ResponseGetRivers section) {
		this.section = section;
		Bundle args = new Bundle();
		args.putSerializable("container", section);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The no-argument constructor leaves section null, so it is read back from the "container"
		// argument stored by the other constructor.
		if (null == this.section) {
			this.section = (ResponseGetRivers) getArguments().getSerializable("container");
		}
		// Inflating and loading happen only on the first call; later calls return the cached root
		// without sending a second request.
		if (null == root) {
			root = LayoutInflater.from(getActivity()).inflate(
					R.layout.shj_fragment_zxyb, null);
			initView(root);
			getDate();
		}
		// A cached root may still be attached to the container of the previous view, and a View
		// can have only one parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}

	private void getDate() {
		/**
		 * 弹出进度显示框
		 */
		if (progressDialogView == null) {
			progressDialogView = new ProgressDialogView(getActivity(), "正在加载，请稍候.........");
		}
		if (progressDialogView != null && !progressDialogView.isShowing()) { // 显示进度框
			progressDialogView.show();
		}
		RequestGetZBList request = new RequestGetZBList();
		request.RSMCode = this.section.SectionID;
		request.Level = this.section.WaterQualityTarget;
		// The call returns at once; the result is posted later to handler with what set to
		// HAND_A1.
		WebserviceMethod.SHJ.GetZBList(handler, HAND_A1, request);
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A reply can arrive after the activity has finished, so it is dropped rather than
			// touching its dialog or views.
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			super.handleMessage(msg);
			switch (msg.what) {
			case HAND_A1:
				if (progressDialogView != null) {
					progressDialogView.dismiss();
				}
				// A null reply only dismisses the dialog and leaves the no-data view as it was.
				if (msg.obj != null) {
					List<ResponseGetZBList> list = ParseSoapDataTable.parse(
							(SoapObject) msg.obj, ResponseGetZBList.class);
					if (list != null && list.size() > 0) {
						setData(list);
						noData.setVisibility(View.GONE);
					} else {
						noData.setVisibility(View.VISIBLE);
					}
				}
				break;

			default:
				if (progressDialogView != null) {
					progressDialogView.dismiss();
				}
				break;
			}
		}
	};

	private void initView(View view) {
		noData = view.findViewById(R.id.nodata);
		mChart = (BarChart) view.findViewById(R.id.chart1);
		mChart.setDrawBarShadow(false);
		mChart.setDrawValueAboveBar(true);

		mChart.setDescription("");
		mChart.setDescriptionTextSize(30);

		mChart.setPinchZoom(true);

		mChart.setDrawGridBackground(false);

		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setSpaceBetweenLabels(4);

		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setLabelCount(8);
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setSpaceTop(15f);
		leftAxis.setDrawGridLines(false);

		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setDrawGridLines(false);
		rightAxis.setLabelCount(8);
		rightAxis.setSpaceTop(15f);
		// The right axis is set up but then hidden, so only the left axis shows labels.
		rightAxis.setEnabled(false);

		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		l.setForm(Legend.LegendForm.SQUARE);
		l.setFormSize(9f);
		l.setTextSize(11f);
		l.setXEntrySpace(4f);

	}

	/**
	 * Builds two bar sets that share x index i: measured values and standard values. Empty strings
	 * become 0, and other text goes through Float.valueOf. For example, rows (COD, "12.5", "20")
	 * and (NH3N, "", "1.0") give labels COD and NH3N, measured bars 12.5 and 0, and standard bars
	 * 20 and 1.0.
	 */
	private void setData(List<ResponseGetZBList> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		List<String> xVals = new ArrayList<String>();
		List<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		List<BarEntry> jianzeVals = new ArrayList<BarEntry>();
		List<BarEntry> biaoZHunVals = new ArrayList<BarEntry>();
		for (int i = 0; i < list.size(); i++) {
			ResponseGetZBList responseGetZBList = list.get(i);
			xVals.add(responseGetZBList.IndicatorsName);
			jianzeVals.add(new BarEntry(TextUtils.isEmpty(responseGetZBList.indicatorsValue) ? 0
					: Float.valueOf(responseGetZBList.indicatorsValue), i));
			biaoZHunVals.add(new BarEntry(TextUtils
					.isEmpty(responseGetZBList.MonthStandardline) ? 0
					: Float.valueOf(responseGetZBList.MonthStandardline), i));
		}

		BarDataSet jianzeDataSet = new BarDataSet(jianzeVals, "检测值");
		// The legend label of the standard set shows the MonitoringTime of the first row only.
		BarDataSet biaoZhunDataSet = new BarDataSet(biaoZHunVals,"标准值    ("+list.get(0).MonitoringTime+")");
		jianzeDataSet.setColor(Color.parseColor("#E48701"));
		biaoZhunDataSet.setColor(Color.parseColor("#A5BC4E"));
		dataSets.add(jianzeDataSet);
		dataSets.add(biaoZhunDataSet);

		BarData data = new BarData(xVals, dataSets);

		mChart.setData(data);
		
		// At most 12 x positions fit on screen at once; further indicators are reached by
		// scrolling.
		mChart.setVisibleXRange(0, 12);
		// The chart recomputes its bounds from the new data before invalidate redraws it.
		mChart.notifyDataSetChanged();

		mChart.invalidate();

	}

}
