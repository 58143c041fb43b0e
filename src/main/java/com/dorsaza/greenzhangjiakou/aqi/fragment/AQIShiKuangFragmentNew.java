/*
 * Fetches today's AQI readings for every air monitoring station, sorts them into six AQI bands
 * plus a no-data group, and draws the counts as a pie chart with a legend and a summary sentence.
 * The root view is inflated once, and the request is sent only then. The reply comes back through
 * a Handler, which parses the SOAP table and passes the rows to setDate. setDate then turns the
 * counts into angles and hands them to DrawPie, which replaces the contents of the two frame
 * containers.
 */
package com.dorsaza.greenzhangjiakou.aqi.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.help.AirStationHelp;
import com.dorsaza.greenzhangjiakou.aqi.web.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetAirStationAQI;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAirStationAQI;
import com.dorsaza.greenzhangjiakou.tools.DateTool;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.dorsaza.greenzhangjiakou.widget.PieView;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;
import com.dorsaza.greenzhangjiakou.widget.SampleChart;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class AQIShiKuangFragmentNew extends Fragment{

	private final static int HAND_A1 = 0x001;
	/**
	 * Cached across onCreateView calls, so the layout, the views and the loaded chart survive when
	 * the fragment's view is recreated.
	 */
	private View root;
	/**
	 * Created lazily on the first load and reused after that.
	 */
	private ProgressDialogView progressDialogView;
	private TextView tView1;
	private FrameLayout zxzjimg;
    private FrameLayout zxzsimp;
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState){
		// Inflation and the network request happen only on the first call; later calls return the
		// cached view.
		if(root==null){
			root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_aqi_shikuang_new, null);
			initView(root);
			
			tView1 = (TextView)root.findViewById(R.id.text1);
			getDate(null,null);
		}
		// A View can have only one parent, so the cached root is detached from its old container
		// before being returned.
		ViewGroup parent = (ViewGroup)root.getParent();
		if(parent!=null){
			parent.removeView(root);
		}
		return root;
	}
	
	
	
	@SuppressLint("HandlerLeak")
	private void getDate(String year,String month){
		//获得数据
		if(progressDialogView==null){
			progressDialogView = new ProgressDialogView(getActivity(), "正在加载，请稍候.........");
		}
		
		// Shown only if not already visible. It is dismissed only when a what-2 message arrives.
		if(progressDialogView!=null&&(!progressDialogView.isShowing())){
			progressDialogView.show();
		}
		//获得网络数据
		RequestGetAirStationAQI request = new RequestGetAirStationAQI();
		// The request always asks for today's date, built from DateTool's year, month and day.
		request.time = DateTool.getYear()+"-"+DateTool.getMonth()+"-"+DateTool.getDay();
		WebserviceMethod.DQ.GetAirStationAQI(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Matches the tag 2 passed as the second argument of GetAirStationAQI below;
				// messages with any other what value are ignored.
				case 2:
					progressDialogView.dismiss();
					List<ResponseGetAirStationAQI> stations = ParseSoapDataTable.parse((SoapObject)msg.obj, 
							ResponseGetAirStationAQI.class);
					// An empty or null parse result leaves the chart and text unchanged.
					if(stations!=null&&stations.size()>0){
						setDate(stations);
					}
					break;
				}
			}
		},2,request);
	}
	
	
	private void setDate(List<ResponseGetAirStationAQI> list){
		
		//优
		int optimalCount = 0;
		//良
		int goodCount = 0;
		//轻度
		int mildCount = 0;
		//中度
		int moderateCount = 0;
		//重度
		int severeCount = 0;
		//严重
		int seriousCount = 0;
		//暂无数据
		int noDataCount = 0;

		for (ResponseGetAirStationAQI station : list) {
			//暂无数据
			if(station.APICondition==null||TextUtils.isEmpty(station.APICondition)){
				noDataCount++;
				continue;
			}
			Integer aqi = Integer.valueOf(station.APICondition);
			// Bands are inclusive: 50 is excellent, 51 is good, and so on. A value of 301 or more
			// is severe. Negative values match no branch and land in no bucket.
			if(aqi>=0&&aqi<=50){
				optimalCount++;
				
			}else if(aqi>=51&&aqi<=100){
				goodCount++;
			}else if(aqi>=101&&aqi<=150){
				mildCount++;
			}else if(aqi>=151&&aqi<=200){
				moderateCount++;
			}else if(aqi>=201&&aqi<=300){
				severeCount++;
			}else if(aqi>=301){
				seriousCount++;
			}
		
		}
		
		// The order of rows must match labels and the first seven colours in DrawPie.
		int rows[] = { optimalCount,goodCount,mildCount,moderateCount,severeCount,seriousCount,noDataCount,};
		String labels[] = new String[7];
		labels[0] = "优 0-50";
		labels[1] = "良 51-100";
		labels[2] = "轻度污染 101-150";
		labels[3] = "中度污染 151-200";
		labels[4] = "重度污染 201-300";
		labels[5] = "严重污染 >300";
		labels[6] = "暂无数据";
		int sumvalue = 0;
		int[] angles = new int[rows.length];
		for (int i = 0; i < rows.length; i++) {
			sumvalue += rows[i];
		}
		for (int i = 0; i < rows.length; i++) {
			// Integer division truncates each angle. Example: counts {3,2,0,0,0,0,1} give a sum of
			// 6 and angles {180,120,0,0,0,0,60}. Counts {1,1,1} with a sum of 3 would give 120
			// each.
			angles[i] = 360 * rows[i] / sumvalue;
		}
		try {
			DrawPie(angles, 1, rows, labels);
			// The total in the text is list.size(), so it includes stations that fell into no
			// bucket.
			tView1.setText("        张家口市共有"+list.size()+"个空气自动站，在"+DateTool.getYear()+"年"+DateTool.getMonth()+"月"+DateTool.getDay()+"日"+DateTool.getHour()+"时，有"+optimalCount+"个为优，"+goodCount+"个为良，"+
			mildCount+"个为轻度污染，"+moderateCount+"个中度污染，"+severeCount+"个重度污染，"+seriousCount+"个严重污染，"+noDataCount+"个暂无数据。");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initView(View view){
		zxzjimg = (FrameLayout) view
				.findViewById(R.id.fragment_month_pie);
		zxzsimp = (FrameLayout) view
				.findViewById(R.id.fragment_month_sample);
	}
	
	private void DrawPie(int angles[], int flag, int[] counts, String[] labels)
			throws Exception {
		// The same seven fill colours repeat three times, in the same order as the categories.
		int color[] = { Color.parseColor("#8FFA83"),
				Color.parseColor("#F7F567"), Color.parseColor("#F8BE68"),
				Color.parseColor("#FB6A59"), Color.parseColor("#E883E3"),
				Color.parseColor("#EDA685"), Color.parseColor("#E1E0E0"),

				Color.parseColor("#8FFA83"), Color.parseColor("#F7F567"),
				Color.parseColor("#F8BE68"), Color.parseColor("#FB6A59"),
				Color.parseColor("#E883E3"), Color.parseColor("#EDA685"),
				Color.parseColor("#E1E0E0"),

				Color.parseColor("#8FFA83"), Color.parseColor("#F7F567"),
				Color.parseColor("#F8BE68"), Color.parseColor("#FB6A59"),
				Color.parseColor("#E883E3"), Color.parseColor("#EDA685"),
				Color.parseColor("#E1E0E0"), };

		// Darker companions to the fill colours, in the same order, passed to PieView as its shade
		// colours.
		int shade_color[] = { Color.parseColor("#5CBA42"),
			Color.parseColor("#C5B620"), Color.parseColor("#C57620"),
			Color.parseColor("#CE1A14"), Color.parseColor("#843C8F"),
			Color.parseColor("#914D43"), Color.parseColor("#BCB9B9"),

			Color.parseColor("#5CBA42"), Color.parseColor("#C5B620"),
			Color.parseColor("#C57620"), Color.parseColor("#CE1A14"),
			Color.parseColor("#843C8F"), Color.parseColor("#914D43"),
			Color.parseColor("#BCB9B9"),

			Color.parseColor("#5CBA42"), Color.parseColor("#C5B620"),
			Color.parseColor("#C57620"), Color.parseColor("#CE1A14"),
			Color.parseColor("#843C8F"), Color.parseColor("#914D43"),
			Color.parseColor("#BCB9B9"), };

		SampleChart chartView = new SampleChart(getActivity());
		chartView.setdata(color, labels);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenWidth = dm.widthPixels;
		// The legend is given the full screen width in pixels.
		chartView.setW(mScreenWidth);

		// angles is already in degrees; getPieData normalises it again so the slices total 360.
		PieView mPieView = new PieView(getActivity(), color, shade_color,
				AirStationHelp.getPieData(angles), null, "", 1);
		// The raw station counts go to the pie view alongside the angles.
		mPieView.setList(counts, null, null);
		// Only flag 1 attaches the views; any other value builds them and leaves the containers
		// unchanged.
		switch (flag) {
		case 1:
			// Clearing first keeps repeated loads from stacking charts inside the same container.
			zxzsimp.removeAllViews();
			zxzsimp.addView(chartView);
			zxzjimg.removeAllViews();
			zxzjimg.addView(mPieView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			break;

		default:
			break;
		}

	}
}
