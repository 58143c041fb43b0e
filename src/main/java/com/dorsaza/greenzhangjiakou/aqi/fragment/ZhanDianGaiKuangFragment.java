/*
 * Shows one air-monitoring station's details: its name, city, AQI with quality level, main
 * pollutant, each pollutant's readings and the data time. The station object is passed to the
 * constructor and stored in the arguments under "data". onCreate reads it back when the system
 * re-creates the fragment through the empty constructor. onCreateView inflates the layout once and
 * caches it in a field, and initView finds every TextView and fills it when station data is
 * present. Later calls return the cached view after detaching it from its old parent.
 */
package com.dorsaza.greenzhangjiakou.aqi.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAllStation;

/**
 * 站点概况
 * 
 */
public class ZhanDianGaiKuangFragment extends Fragment {

	/********
	 * 站点基础信息
	 */
	private TextView zidongzhnmingcheng;
	/**
	 * 所属城市
	 */
	private TextView suoshuchengshi;
	/**
	 * Shows the AQI value with the quality level in brackets, as APICondition(AirQuality).
	 */
	private TextView zhandianAQI;
	/***
	 * 重要污染物
	 */
	private TextView zhongyaowuranwu;
	/***
	 * 细颗粒物PM 2.5 1 小时
	 */
	private TextView pm25_1;
	/***
	 * 细颗粒物PM 2.5 24 小时
	 */
	private TextView pm25_24;
	/***
	 * 可吸入颗粒物PM 10 1 小时
	 */
	private TextView pm10_1;
	/***
	 * 可吸入颗粒物PM 10 24 小时
	 */
	private TextView pm10_24;
	/***
	 * 二氧化硫SO2 1 小时
	 */
	private TextView SO2;
	/***
	 * 二氧化氮NO2 1 小时
	 */
	private TextView NO2;
	/***
	 * 一氧化碳CO 1 小时
	 */
	private TextView CO;
	/***
	 * 臭氧O3 1 小时
	 */
	private TextView O3_1;
	/***
	 * 臭氧O3 8 小时
	 */
	private TextView O3_8;
	/***
	 * 数据时间
	 */
	private TextView shujushijian;
	/*************
	 * 站点基础信息
	 */

	private ResponseGetAllStation airStationDate;

	/**
	 * Root view kept across onCreateView calls, so the layout is inflated and filled only once per
	 * fragment instance.
	 */
	private View view;
	
	/**
	 * Needed when the system re-creates the fragment; that path reads airStationDate back from
	 * the arguments in onCreate.
	 */
	public ZhanDianGaiKuangFragment() {

	}
	
	/**
	 * Station data is kept in this field and in the arguments, and is read once, when the view is
	 * first built.
	 */
	public ZhanDianGaiKuangFragment(ResponseGetAllStation airStationDate){
		this.airStationDate=airStationDate;
		Bundle bundle = new Bundle();
		// The key "data" must match the one read back in onCreate.
		bundle.putSerializable("data", airStationDate);
		setArguments(bundle);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only fills the field when the constructor did not, which is the case after re-creation
		// through the empty constructor.
		if (airStationDate == null && getArguments() != null) {
			airStationDate = (ResponseGetAllStation) getArguments().getSerializable("data");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_aqi_zhandiangaikuan,
					null);
			// initView runs only here, so later onCreateView calls show the data from the first
			// build.
			initView(view);

		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		return view;
	}

	private void initView(View view) {
		zidongzhnmingcheng = (TextView) view
				.findViewById(R.id.zidongzhnmingcheng);
		suoshuchengshi = (TextView) view.findViewById(R.id.suoshuchengshi);
		zhandianAQI = (TextView) view.findViewById(R.id.zhandianAQI);
		zhongyaowuranwu = (TextView) view.findViewById(R.id.zhongyaowuranwu);
		SO2 = (TextView) view.findViewById(R.id.SO2);
		NO2 = (TextView) view.findViewById(R.id.NO2);
		CO = (TextView) view.findViewById(R.id.CO);
		O3_1 = (TextView) view.findViewById(R.id.O3_1);
		O3_8 = (TextView) view.findViewById(R.id.O3_8);
		pm10_1 = (TextView) view.findViewById(R.id.pm10_1);
		pm10_24 = (TextView) view.findViewById(R.id.pm10_24);
		pm25_1 = (TextView) view.findViewById(R.id.pm25_1);
		pm25_24 = (TextView) view.findViewById(R.id.pm25_24);
		shujushijian = (TextView) view.findViewById(R.id.shujushijian);
		// Without station data the views keep whatever text the layout gives them.
		if (airStationDate != null) {

			zidongzhnmingcheng.setText(airStationDate.StationName);
			suoshuchengshi.setText(airStationDate.City);
			zhandianAQI.setText(airStationDate.APICondition + "("
					+ airStationDate.AirQuality + ")");
			zhongyaowuranwu.setText(airStationDate.APIConditionName);
			// Each reading is the value directly followed by its unit, with no space between them;
			// a null part shows as "null".
			SO2.setText(airStationDate.ConditionSO2 + airStationDate.UnitSO2);
			NO2.setText(airStationDate.ConditionNO2 + airStationDate.UnitNO2);
			CO.setText(airStationDate.ConditionCO + airStationDate.UnitCO);
			O3_1.setText(airStationDate.ConditionO3 + airStationDate.UnitO3);
			// The 8-hour ozone value shares the 1-hour ozone unit.
			O3_8.setText(airStationDate.Condition8O3 + airStationDate.UnitO3);
			pm10_1.setText(airStationDate.Condition1PM10
					+ airStationDate.UnitPM10);
			pm10_24.setText(airStationDate.ConditionPM10
					+ airStationDate.UnitPM10);
			pm25_1.setText(airStationDate.Condition1PM25
					+ airStationDate.UnitPM25);
			pm25_24.setText(airStationDate.ConditionPM25
					+ airStationDate.UnitPM25);
			shujushijian.setText(airStationDate.DateTime);
		}

	}

}
