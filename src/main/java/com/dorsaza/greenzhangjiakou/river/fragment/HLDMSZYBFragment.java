/*
 * Shows a monthly line chart of one water-quality indicator for one section, comparing the chosen
 * year with the year before it. onCreateView restores the section, then calls doThings, which
 * wires the views, fills the year and indicator spinners, styles the chart and sends the first
 * request. A change in either spinner sends a new request built from the section's SectionID and
 * the two selections. The Handler gets the SOAP result, dismisses the progress dialog, parses the
 * rows and plots them through setData. The spinners and the parallel arrays yearsInt/years and
 * duixiangs/duixiangsValue are matched by selected position.
 */
package com.dorsaza.greenzhangjiakou.river.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.web.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetZBShuiZhiYueBao;
import com.dorsaza.greenzhangjiakou.entity.response.shj.ResponseGetRivers;
import com.dorsaza.greenzhangjiakou.entity.response.shj.ResponseGetZBShuiZhiYueBao;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 水质月报
 */
public class HLDMSZYBFragment extends Fragment {
	/**
	 * The what code passed to the web call and matched in handleMessage to tell this reply apart.
	 */
	private static final int HAND_A1 = 0x0;
	private View inflate;
	private LineChart mChart;
	
	private Spinner year;
	private Spinner duixiang;
	

	
	/**
	 * Set by the one-argument constructor, or restored from the arguments in onCreateView. Its
	 * SectionID becomes RSMCode in every request.
	 */
	private ResponseGetRivers  section;
	
	public HLDMSZYBFragment(){
	}

	/**
	 * The section passed here supplies SectionID for every request and stays fixed for this
	 * fragment. It is kept in the arguments too, so a fragment the system re-creates has it.
	 */
	public HLDMSZYBFragment(ResponseGetRivers  section){
		this.section = section;
		Bundle args = new Bundle();
		args.putSerializable("getRivers", section);
		setArguments(args);
	}
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When the framework re-creates the fragment it uses the no-argument constructor, so
		// section is read back from the "getRivers" argument.
		if (section == null) {
			section = (ResponseGetRivers) getArguments().getSerializable("getRivers");
		}
		inflate = inflater.inflate(R.layout.river_fragment_hldmszyb, null);
		doThings();
		return inflate;
	}

	/**
	 * Order matters: getDate reads both spinner selections, which setSpinner must fill first, and
	 * the reply reaches mChart, which initView and initChar must set up.
	 */
	private void doThings() {
		initView();
		setSpinner();
		initChar();
		getDate();
		
	}

	private void initView() {
		mChart = (LineChart) inflate.findViewById(R.id.lineChart);
		year = (Spinner) inflate.findViewById(R.id.year);
		duixiang = (Spinner) inflate.findViewById(R.id.duixiang);
	}

	
	/**
	 * A single dialog is created lazily and reused for every request. The handler dismisses it
	 * when the reply arrives.
	 */
	private Dialog progressDialogView;
	// 水质月报
	private void getDate() {
		if (progressDialogView == null) {
			progressDialogView = new ProgressDialogView(getActivity(), "正在加载，请稍候.........");
		}
		// Shown only if it is not already up, because each spinner change calls getDate again on
		// the same dialog.
		if (progressDialogView != null && (!progressDialogView.isShowing())) {
			progressDialogView.show();
		}

		RequestGetZBShuiZhiYueBao request = new RequestGetZBShuiZhiYueBao();
		request.RSMCode = section.SectionID;
		// The year position indexes yearsInt. With a current year Y, position 2 sends Y-2 as text.
		request.year = yearsInt[year.getSelectedItemPosition()]+"";
		// The value sent is the request form from duixiangsValue, not the label on screen. For
		// example, position 0 shows 化学需氧量 but sends 化学需氧量(COD).
		request.ZBName =duixiangsValue[duixiang.getSelectedItemPosition()];
		
		
		// The reply comes back later as a Message with what set to HAND_A1, handled below.
		WebserviceMethod.SHJ.GetZBShuiZhiYueBao(handler, HAND_A1, request);
	}

	/**
	 * Created as a field with no Looper argument, so it binds to the thread that constructs the
	 * fragment. setData touches views from there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HAND_A1:
				if (progressDialogView != null){
					progressDialogView.dismiss();
				}
				// With a null reply or an empty list, the dialog closes and the chart keeps what
				// it showed before.
				if(msg.obj != null){
					List<ResponseGetZBShuiZhiYueBao> list = ParseSoapDataTable.parse((SoapObject)msg.obj, ResponseGetZBShuiZhiYueBao.class);
					if(list.size() > 0){
						setData( list);
					}
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Parallel arrays with five slots, filled by setSpinner. yearsInt holds the numbers sent in
	 * requests and years holds the spinner labels.
	 */
	private int[] yearsInt = new int[5];
	private String[] years = new String[5];
	private void setSpinner() {
		int yearValue = Calendar.getInstance().get(Calendar.YEAR);
		// The post-decrement fills the years in descending order. For a current year Y, slot 0
		// gets Y and "Y年", then slot 1 gets Y-1, down to Y-4 in slot 4.
		for(int i = 0; i < years.length; i++){
			yearsInt[i] = yearValue;
			years[i]	=yearValue-- +"年";
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.my_spinner_item, years);
		year.setAdapter(adapter);
		
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.my_spinner_item, duixiangs);
		duixiang.setAdapter(adapter2);
		
		// One listener serves both spinners, so any new selection re-requests using the current
		// state of both.
		AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				getDate();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		};
		
		year.setOnItemSelectedListener(listener);
		duixiang.setOnItemSelectedListener(listener);
		
	}
	
	/**
	 * Display labels. They must stay the same length and order as duixiangsValue, since both are
	 * indexed by the same spinner position.
	 */
	private String[] duixiangs = {"化学需氧量", "氨氮", "pH值", "五日生化需氧量",
			"溶解氧", "高锰酸盐指数", "总磷", "铜", "锌", "氟化物", "硒", "砷", "汞",
			"镉", "铬(六价)", "铅", "氰化物", "挥发酚", "石油类", "阴离子表面活性剂",
			"硫化物"};
	
	/**
	 * Indicator names as sent in ZBName, aligned index for index with duixiangs.
	 */
	private String[] duixiangsValue = {"化学需氧量(COD)", "氨氮", "pH值(无量纲)", "五日生化需氧量",
			"溶解氧", "高锰酸盐指数", "总磷(以P计)", "铜", "锌", "氟化物(以F-计)", "硒", "砷", "汞",
			"镉", "铬(六价)", "铅", "氰化物", "挥发酚", "石油类", "阴离子表面活性剂",
			"硫化物"};

	/**
	 * Sets chart styling once, before any data exists.
	 */
	private void initChar() {
		mChart.setDescription("");
		mChart.setNoDataText("");
		// The text shown while the chart has no data.
		mChart.setNoDataTextDescription("暂无数据");
		mChart.setHighlightEnabled(true);
		mChart.setTouchEnabled(true);
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);
		mChart.setDrawGridBackground(false);
		mChart.setPinchZoom(true);

		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setSpaceBetweenLabels(2);

		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setLabelCount(8);
		leftAxis.setStartAtZero(false);
		// Rounds axis labels to whole numbers with grouping and adds a trailing space. For
		// example, 1234.6 is shown as "1,235 ".
		leftAxis.setValueFormatter(new ValueFormatter() {

			@Override
			public String getFormattedValue(float value) {
				DecimalFormat mFormat = new DecimalFormat("###,###,###,##0"); // 格式化数字，取整

				return mFormat.format(value) + " ";
			}
		});
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setSpaceTop(15f);
		leftAxis.enableGridDashedLine(10f, 10f, 0f);

		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setStartAtZero(false);
		rightAxis.setValueFormatter(new ValueFormatter() {

			@Override
			public String getFormattedValue(float value) {
				DecimalFormat mFormat = new DecimalFormat("###,###,###,##0"); // 格式化数字，取整

				return mFormat.format(value) + " ";
			}
		});
		rightAxis.setEnabled(false);

		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		l.setForm(Legend.LegendForm.SQUARE);
		l.setFormSize(9f);
		l.setTextSize(11f);
		l.setXEntrySpace(4f);
	}
	
	
	
	
	/**
	 * Builds one x label and two y entries per row, all sharing the x index i, then replaces the
	 * chart's data.
	 */
	private void setData(List<ResponseGetZBShuiZhiYueBao> list) {
		ArrayList<String> xVals = new ArrayList<String>();
		
		List<Entry> yValsNow = new ArrayList<Entry>();
		List<Entry> yTongbi = new ArrayList<Entry>();
		
		for (int i = 0; i < list.size(); i++) {
			try{
			// MonitoringTime is split on "/" and its second part is taken as the month. If a row
			// has too few parts or a bad number, it throws, is logged, and the loop moves on.
			String[] dateParts = list.get(i).MonitoringTime.split("/");
			// A leading zero is stripped, so "03" becomes "3月". "10" does not start with 0 and
			// stays "10月".
			xVals.add((dateParts[1].indexOf("0") == 0 ? dateParts[1].replace("0", "") :  dateParts[1])+ "月");
			
			// An empty value is plotted as 0 rather than skipped.
			yValsNow.add(new Entry(TextUtils.isEmpty(list.get(i).indicatorsValue) ? 0 : Float.valueOf(list.get(i).indicatorsValue), i));
			
			// indicatorsValueLY feeds the second series, which is labelled as the year before the
			// selected one.
			yTongbi.add(new Entry(TextUtils.isEmpty(list.get(i).indicatorsValueLY) ? 0 : Float.valueOf(list.get(i).indicatorsValueLY), i));
			}catch(Exception e){
				System.out.println("水质月报fragment262行出错了");
			}
		}
		
		LineDataSet setNow = new LineDataSet(yValsNow, years[year.getSelectedItemPosition()]);
		setNow.setAxisDependency(YAxis.AxisDependency.RIGHT);
		setNow.setColor(Color.parseColor("#E48701"));
		setNow.setCircleColor(Color.parseColor("#E48701"));
		setNow.setDrawCubic(true);
		setNow.setLineWidth(2f);
		setNow.setCircleSize(3f);
		setNow.setDrawCircleHole(false);
		setNow.setHighLightColor(Color.rgb(244, 117, 117));
		
		// If yearsInt at the selected position is Y, this series is labelled "(Y-1)年".
		LineDataSet setTongbi = new LineDataSet(yTongbi, (yearsInt[year.getSelectedItemPosition()]-1) + "年");
		setTongbi.setAxisDependency(YAxis.AxisDependency.RIGHT);
		setTongbi.setColor(Color.parseColor("#A5BC4E"));
		setTongbi.setCircleColor(Color.parseColor("#A5BC4E"));
		setTongbi.setDrawCubic(true);
		setTongbi.setLineWidth(2f);
		setTongbi.setCircleSize(3f);
		setTongbi.setDrawCircleHole(false);
		setTongbi.setHighLightColor(Color.rgb(244, 117, 117));

		 ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>(); 
		 dataSets.add(setNow); 
		 dataSets.add(setTongbi); 

		 LineData data = new LineData(xVals, dataSets);
		 data.setValueTextColor(Color.BLACK);
		 data.setValueTextSize(9f);
		 mChart.setData(data);   
		 // Shows at most eight x values at once. The rest are reached by dragging.
		 mChart.setVisibleXRange(0, 8);// 最多显示八个
		 mChart.invalidate();
	}

}
