/*
 * Shows one monitoring station's current air-quality readings and a bar chart of a chosen
 * pollutant: 24 hourly values for a picked date against the day before, or daily values over the
 * 30 days ending on that date. The station record arrives in the fragment arguments and fills the
 * header, the factor texts and the dial, which is set half a second later through the handler.
 * Changing the factor spinner, the hourly/daily toggle or the date each calls getDate. getDate
 * shows the progress dialog and starts a web-service call that reports back to the same handler
 * with HAND_A1 or HAND_A2. The handler removes rows with a repeated DATETIME, initCharData or
 * initCharData2 turns the rows into value arrays, initChar sets the axes from their range, and
 * setData builds and draws the bars. pollName, isRijun, riqi's text and calendar hold the request
 * state that each of these steps reads.
 */
package com.dorsaza.greenzhangjiakou.aqi.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.web.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetAirStationHourData;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetStationDayData;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAirStationHourData;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAllStation;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetStationDayData;
import com.dorsaza.greenzhangjiakou.tools.DateTool;
import com.dorsaza.greenzhangjiakou.utils.StringUtils;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.dorsaza.greenzhangjiakou.widget.InstrumentView;
import com.dorsaza.greenzhangjiakou.widget.MyDatePickerDialog;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class ImageFragment extends Fragment {
	
	
	private RadioGroup radioGroup;
	private RadioButton shijun;
	private RadioButton rijun;
	/**
	 * Starts false, so the chart is in hourly mode until the daily radio button is checked;
	 * getDate reads it to choose the request type.
	 */
	private boolean isRijun;									//控制事均日均
	private BarChart mChart;
	/**
	 * Holds the picked date; the confirm button changes only its date fields, so its time of day
	 * stays at fragment creation, and setData uses that hour to scroll the hourly chart.
	 */
	private Calendar calendar = Calendar.getInstance();		//日历
	
	private View root;
	private InstrumentView instrumentView; 								//仪表盘
	private TextView tv_air_intdex_count_2; 					//空气质量指数
	private TextView tv_pollution_status_2; 					//污染状态有中度/重度/严重/
	private TextView tv_current_time_2; 						//当前时间
	private TextView tv_current_address_2; 					//当前地址
	private Spinner spinner;									//因子选择
	private TextView riqi;										//日期
	/**
	 * Station record read from the arguments in getData; every view filled in initView and every
	 * request in getDate depends on it being non-null.
	 */
	private ResponseGetAllStation data;								//实况信息

	
	private static final String[] pollNames = { //spinner数据：污染因子
		 "AQI", "PM2.5", "PM10", "SO2", "NO2","O3","CO"  } ;
	/**
	 * Message codes for the handler: the delayed dial update, the hourly-data reply and the
	 * daily-data reply.
	 */
	private static final int HAND_INSTRUMENT = 1;
	private static final int HAND_A1 = 2;
	private static final int HAND_A2 = 3;
	/**
	 * Starts as the first spinner entry; the spinner listener overwrites it, and it goes into both
	 * request types and into the chart legends.
	 */
	private String pollName="AQI";								//污染因子
	private ArrayAdapter<String> adapter;						//适配器
	/***
	 * 去重集合
	 */
	private List<String> seenTimes=new ArrayList<>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views are built before the layout is attached, so initView can look them up from
		// root right away.
		root = inflater.inflate(R.layout.fragment_image, null);
		doThings();
		return root;
	}

	/**
	 * getData must run before initView, because initView reads fields of data right away.
	 */
	private void doThings() {
		getData();
		initView();
	}

	/**
	 * Requires arguments holding a ResponseGetAllStation under the key "data"; without them the
	 * cast or the later field reads fail.
	 */
	private void getData() {
		data=(ResponseGetAllStation) getArguments().getSerializable("data");
	}

	/**
	 * Reused on every reply: each handler branch clears its list before filling it, so the chart
	 * always reflects only the latest response.
	 */
	List<ResponseGetAirStationHourData> hourDatas=new ArrayList<>();
	List<ResponseGetStationDayData> dayDatas=new ArrayList<>();
	
	
	private void initView() {
		((TextView) root.findViewById(R.id.head_title_text)).setText("站点详情");
		ImageView head_title_image = (ImageView) root.findViewById(R.id.head_title_image);
		head_title_image.setVisibility(View.VISIBLE);
		head_title_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
		tv_air_intdex_count_2 = (TextView) root
				.findViewById(R.id.tv_air_intdex_count_2);
		tv_pollution_status_2 = (TextView) root
				.findViewById(R.id.tv_pollution_status_2);
		tv_current_time_2 = (TextView) root
				.findViewById(R.id.tv_current_time_2);
		tv_current_address_2 = (TextView) root
				.findViewById(R.id.tv_current_address_2);
		tv_air_intdex_count_2.setText(data.APICondition);
		tv_pollution_status_2.setText(data.AirQuality);
		// Chooses the status background by matching the exact quality text; any other text keeps
		// the layout's default background.
		if ("优".equals(data.AirQuality)) {
			tv_pollution_status_2.setBackgroundResource(R.drawable.yj_lvse);
		}else if ("良".equals(data.AirQuality)) {
			tv_pollution_status_2.setBackgroundResource(R.drawable.yj_liang);
		}else if ("轻度污染".equals(data.AirQuality)) {
			tv_pollution_status_2.setBackgroundResource(R.drawable.yj_qingdu);
		}else if ("中度污染".equals(data.AirQuality)) {
			tv_pollution_status_2.setBackgroundResource(R.drawable.yj_zhongdu);
		}else if ("重度污染".equals(data.AirQuality)) {
			tv_pollution_status_2.setBackgroundResource(R.drawable.yj_zhong4du);
		}else if ("严重污染".equals(data.AirQuality)) {
			tv_pollution_status_2.setBackgroundResource(R.drawable.yj_yanzhong);
		}else if ("暂无数据".equals(data.AirQuality)) {
			tv_pollution_status_2.setBackgroundResource(R.drawable.yj_zanwu);
		}
		tv_current_time_2.setText(data.DateTime);
		tv_current_address_2.setText(data.StationName);

		// 仪表盘
		instrumentView = (InstrumentView) root.findViewById(R.id.test);
		// Sets the dial's scale break points from 0 to 500, which matches the value bands used by
		// getColor for bar colors.
		instrumentView.setCoord(0, 50, 100, 150, 200, 300, 500);
		// Waits off the main thread and then posts HAND_INSTRUMENT, so setProgress runs on the
		// handler's thread after the view has had time to lay out.
		new Thread(new Runnable() {
			@Override
			public void run() {
				SystemClock.sleep(500);
				Message message = handler.obtainMessage();
				message.what = HAND_INSTRUMENT;
				handler.sendMessage(message);
			}
		}).start();

		TextView pm25 = (TextView) root.findViewById(R.id.pm25);
		TextView pm10 = (TextView) root.findViewById(R.id.pm10);
		TextView o3 = (TextView) root.findViewById(R.id.o3);
		TextView so2 = (TextView) root.findViewById(R.id.so2);
		TextView no2 = (TextView) root.findViewById(R.id.no2);
		TextView co = (TextView) root.findViewById(R.id.co);

		pm25.setText(data.IPM25);
		pm10.setText(data.IPM10);
		o3.setText(data.IO3);
		so2.setText(data.ISO2);
		no2.setText(data.INO2);
		co.setText(data.ICO);

		spinner = (Spinner) root.findViewById(R.id.leixing);
		// 将可选内容与ArrayAdapter连接起来
		adapter = new ArrayAdapter<String>( getActivity(), R.layout.my_spinner3, pollNames);
		// 设置下拉列表的风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		spinner.setAdapter(adapter);
		// 添加事件Spinner事件监听  
        spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
		riqi = (TextView) root.findViewById(R.id.riqi);
		// The initial date text comes from DateTool; initCharData compares row dates with this
		// exact string, so its format decides which rows count as "today".
		riqi.setText(DateTool.getYear()+"-"+DateTool.getMonth()+"-"+DateTool.getDay());
		riqi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showYearAndMonth(getActivity());
			}
		});
		
		//控制事均日均
		radioGroup = (RadioGroup) root.findViewById(R.id.radiogroup);
		shijun = (RadioButton) root.findViewById(R.id.shijun);
		rijun = (RadioButton) root.findViewById(R.id.rijun);		
		// Each toggle restyles both buttons and the group background, sets isRijun, then reloads
		// with the current factor and date.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.shijun){
					shijun.setTextColor(Color.BLACK);
					rijun.setTextColor(Color.WHITE);
					radioGroup.setBackgroundResource(R.drawable.bg_left_white);
					isRijun=false;
				}else {
					shijun.setTextColor(Color.WHITE);
					rijun.setTextColor(Color.BLACK);
					radioGroup.setBackgroundResource(R.drawable.bg_right_white);
					isRijun=true;
				}
			
				
				getDate();
				
			}
		});
		mChart = (BarChart) root.findViewById(R.id.chart);
		
		
		
	}
	
	//获取日期
	public void showYearAndMonth(Context context){
		// The picker always opens on today's date, not on the date shown in riqi.
		Calendar d = Calendar.getInstance(Locale.CHINA);
		Date myDate = new Date();
		myDate.setTime(System.currentTimeMillis());
		d.setTime(myDate);
		int year = d.get(Calendar.YEAR);
		int month = d.get(Calendar.MONTH);
		int day = d.get(Calendar.DAY_OF_MONTH);
		MyDatePickerDialog dlg = new MyDatePickerDialog(context,null,year,month,day);
		final DatePicker dp = dlg.getDatePicker();
		// The button labelled 取消 is registered as positive and its handler does nothing, so the
		// dialog just closes.
		dlg.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {  
	        @Override  
	        public void onClick(DialogInterface dialog, int which) {  
	           
	        }  
	    });  
		// The button labelled 确定 is the one that applies the picked date.
		dlg.setButton(DialogInterface.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {  
	        @Override  
	        public void onClick(DialogInterface dialog, int which) {  
	        	// DatePicker months are zero-based, hence the +1; for example picking March 5
	        	// gives getMonth() 2 and the text "…-3-5", with no zero padding.
	        	riqi.setText(dp.getYear() + "-" + (dp.getMonth()+1) + "-" + dp.getDayOfMonth());
	        	// calendar takes the zero-based month directly and keeps its hour fields, which
	        	// the daily request uses as its end point.
	        	calendar.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
	            
	        	getDate();
	        }  
	    }); 
		
		dlg.show();
	}
	
	private ProgressDialogView progressDialogView;
	/**
	 * Builds a request from pollName, isRijun and riqi's text; the reply comes back asynchronously
	 * to handler with HAND_A1 for hours or HAND_A2 for days.
	 */
	private void getDate() {
		// The first request creates the dialog; every request shows it and each response dismisses it.
		if (progressDialogView == null) {
			progressDialogView = new ProgressDialogView(getActivity(),"正在加载，请稍候.........");
		    progressDialogView.show();
		}
		if (progressDialogView!=null) {
			progressDialogView.show();
		}
		if (isRijun) {		//日均
			RequestGetStationDayData request=new RequestGetStationDayData();
			request.StationName=data.StationName;
			request.pollName=pollName;
			request.strEndDt=riqi.getText().toString();
			Calendar instance = Calendar.getInstance();
			// 开始日期为所选日期前30天
			instance.setTimeInMillis((long) (calendar.getTimeInMillis()-2.592E+9));
			// The begin date is taken from calendar, but the end date comes from riqi's text;
			// 2.592E9 ms is 30 × 86,400,000, so a picked date of the 31st gives a begin date of
			// the 1st of that month.
			request.strBegDt=instance.get(Calendar.YEAR)+"-"+(instance.get(Calendar.MONTH)+1)+"-"+instance.get(Calendar.DATE);
			WebserviceMethod.DQ.GetStationDayData(handler, HAND_A2,request);
		}else {		//事均
			RequestGetAirStationHourData request=new RequestGetAirStationHourData();
			request.PositionName=data.StationName;
			request.date=riqi.getText().toString();
			request.pollName=pollName;
			// Hourly mode sends only the single picked date; initCharData later separates that
			// day's rows from the previous day's rows.
			WebserviceMethod.DQ.GetAirStationHourData(handler, HAND_A1, request);
		}
	}

	/**
	 * Created without an explicit Looper, so it binds to the thread that constructs the fragment
	 * and all chart work in handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HAND_INSTRUMENT:
				try {
					// The dial value is parsed as an integer from StringUtils.getAQI; a parse
					// failure or other exception only logs and leaves the dial unchanged.
					instrumentView.setProgress(Integer.valueOf(StringUtils.getAQI(data)), instrumentView);
				} catch (Exception e) {
					Log.e("", "ZhanDianXiangQingActivity的98行try catch有错");
				}
				break;
			case HAND_A1:
				// The dialog is dismissed before the null check, so a failed call with a null obj
				// still hides it but leaves the old chart in place.
				if (progressDialogView!=null) {
					progressDialogView.dismiss();
				}
				if (msg.obj!=null) {
					hourDatas.clear();
					seenTimes.clear();
					// ParseSoapDataTable maps the SOAP table into typed rows; duplicates are
					// dropped below, so if two rows share a timestamp, the later one is never
					// drawn.
					List<ResponseGetAirStationHourData> parsedHours = ParseSoapDataTable.parse((SoapObject)msg.obj, ResponseGetAirStationHourData.class);
					for(ResponseGetAirStationHourData row:parsedHours){
							// Rows are deduplicated by DATETIME and the first row wins. `seenTimes`
							// is shared by both branches, so it is cleared before each parse.
							if (!seenTimes.contains(row.DATETIME)) {
								hourDatas.add(row);
								seenTimes.add(row.DATETIME);
							}
					}
					// An empty result clears the chart instead of drawing.
					if (hourDatas.size()>0) {
						initCharData(hourDatas);
					}else {
						try {
							mChart.clearValues();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case HAND_A2:
				if (progressDialogView!=null) {
					progressDialogView.dismiss();
				}
				if (msg.obj!=null) {
					dayDatas.clear();
					seenTimes.clear();
					List<ResponseGetStationDayData> parsedDays = ParseSoapDataTable.parse((SoapObject)msg.obj, ResponseGetStationDayData.class);
					for(ResponseGetStationDayData row:parsedDays){
						if (!seenTimes.contains(row.DATETIME)) {
							dayDatas.add(row);
							seenTimes.add(row.DATETIME);
						}
					}
					System.out.println("dayDatas=="+dayDatas.size());
					// Same empty-result rule as the hourly branch, but here clearValues is called
					// without a try/catch.
					if (dayDatas.size()>0) {
						initCharData2(dayDatas);
					}else {
						mChart.clearValues();
					}
				}
				break;
					
			}
		}

	};

	//30天日均值
	protected void initCharData2(List<ResponseGetStationDayData> days) {
		// One bar per deduplicated day, in the order the rows arrived; nothing here sorts them by
		// date.
		float[] yNow = new float[days.size()];
		String[] x = new String[days.size()];
		// Both bounds start at 0, so the axis range always includes zero; for values 12, 40 and
		// 35, max becomes 40, min stays 0, and the axis spans −2 to 50.
		float max=0,min = 0;
		for (int i = 0; i < days.size(); i++) {
			ResponseGetStationDayData responseGetStationDayData = days.get(i);
			// A POLL_VALUE that does not parse as a float (可能是暂无数据) is drawn as 0.
			float value = 0;
			try {
				value = Float.valueOf(responseGetStationDayData.POLL_VALUE);
			} catch (Exception e) {
			}
			yNow[i]=value;
			if (value>max) {
				max=value;
			}else if (value < min) {
				min=value;
			}
			// Keeps only the part of DATETIME before the first whitespace as the label, so
			// "2019/3/4 0:00:00" becomes "2019/3/4".
			x[i] = responseGetStationDayData.DATETIME.split("\\s")[0];
		}
		
		// The margins give 2 units below the lowest value and 10 above the highest, which leaves
		// room for the value text drawn over each bar.
		initChar(min-2, max+10,true);
		setData(x, yNow);
		
	}

	/**
	 * 24小时的事均值    
	 * @param hourDatas 事均值数组 == 当前日期的事均值与其前一天的事均值
	 */
	private void initCharData(List<ResponseGetAirStationHourData> hourDatas) {
		// Splits the rows by date: rows dated the picked day go to now, rows dated the calendar
		// day before go to before, and any other date is dropped.
		List<ResponseGetAirStationHourData> now=new ArrayList<>();			
		List<ResponseGetAirStationHourData> before=new ArrayList<>();
		for (ResponseGetAirStationHourData responseGetAirStationHourData : hourDatas) {
			try{
				String[] date = responseGetAirStationHourData.DATETIME.split(" ");
				// Slashes are turned into dashes so both separators split the same way; "2019/3/4"
				// gives the parts 2019, 3 and 4.
				String[] dateParts = date[0].replace("/", "-").split("-");
				String month,day;
				if (dateParts[1].length()>1) {
					month=dateParts[1];
				}else{
					month="0"+dateParts[1];
				}
				
				if (dateParts[2].length()>1) {
					day=dateParts[2];
				}else{
					day="0"+dateParts[2];
				}
				
				// The zero-padded form, such as "2019-03-04", is the one compared with
				// DateTool.getBeforeDay; today's match below uses the unpadded date instead.
				String beforeDay=dateParts[0]+"-"+month+"-"+day;
				String textTime=riqi.getText().toString();
				String[] textT = textTime.split("-");
				// This is an exact string match with riqi's text, so "2019/3/4" matches only when
				// the text reads "2019-3-4", not "2019-03-04".
				if (date[0].replace("/", "-").equals(textTime)) {
					now.add(responseGetAirStationHourData);
				}else if (beforeDay.equals(DateTool.getBeforeDay(textT[0],textT[1],textT[2]))) {
					before.add(responseGetAirStationHourData);
				}
			}catch (Exception e) {
				now.add(new ResponseGetAirStationHourData());
				before.add(new ResponseGetAirStationHourData());
			}
		}
		// Always 24 slots, indexed by hour of day; a slot that no row fills stays 0 and is drawn
		// as a zero-height bar.
		float[] yNow = new float[24];
		float[] yBefore = new float[24];
		String[] x=new String[24];
		for (int j = 0; j < x.length; j++) {
			try {
				x[j] = j + "时";
			} catch (Exception e) {
				x[j] = j + "时";
			}
		}
		for (int i = 0; i < now.size(); i++) {
			try{
				// The hour is the text before the first colon of the time part, so "13:00:00"
				// gives 13 and the value goes into slot 13.
				int j = Integer.valueOf(now.get(i).DATETIME.split(" ")[1].split(":")[0]);
				// When the first row starts after hour 0, the earlier slots are set to 0
				// explicitly; those slots already hold Java's default of 0.
				if (i==0&&j>i) {
					for(int g=i ; g<j ; g++){
						yNow[g]=0;
					}
					yNow[j]=Float.parseFloat(now.get(i).POLL_VALUE);
				}else{
					yNow[j] = Float.parseFloat(now.get(i).POLL_VALUE);
				}
			}catch (Exception e) {
				yNow[i]=0;
			}
		}
		for (int i = 0; i < before.size(); i++) {
			try{
				int j=Integer.valueOf(before.get(i).DATETIME.split(" ")[1].split(":")[0]);
				if (i==0&&j>i) {
					for(int g=i ; g<j ; g++){
						yBefore[g]=0;
					}
					yBefore[j] = Float.parseFloat(before.get(i).POLL_VALUE);
				}else{
					yBefore[j] = Float.parseFloat(before.get(i).POLL_VALUE);
				}
			}catch (Exception e) {
				yBefore[i]=0;
			}
		}
		// Sorting a copy keeps yNow in hour order for drawing, while the sorted copy gives the
		// smallest value at index 0 and the largest at index 23.
		float[] sortedNow=new float[yNow.length];          //今天的值，升序排列
		for (int j = 0; j < sortedNow.length; j++) {
			sortedNow[j]=yNow[j];
		}
		// An in-place exchange sort: each pass swaps any later smaller element into position i,
		// leaving the array in ascending order.
		for(int i = 0; i< sortedNow.length; i++) {
            for(int j=i+1; j< sortedNow.length; j++) {
                if(sortedNow[i] > sortedNow[j]) {
                    float temp = sortedNow[j];
                    sortedNow[j] = sortedNow[i];
                    sortedNow[i] = temp;
                }
            }
        }
		float[] sortedBefore=new float[yBefore.length];			//昨天的值，升序排列
		for (int j = 0; j < yBefore.length; j++) {
			sortedBefore[j]=yBefore[j];
		}
		for(int i = 0; i< sortedBefore.length; i++) {
            for(int j=i+1; j< sortedBefore.length; j++) {
                if(sortedBefore[i] > sortedBefore[j]) {
                    float temp = sortedBefore[j];
                    sortedBefore[j] = sortedBefore[i];
                    sortedBefore[i] = temp;
                }
            }
        }
		
		// The range covers both days so that both bar sets fit one axis; with today from 0 to 87
		// and yesterday from 3 to 120, the axis runs from −2 to 130.
		float max = 0,min = 0;
		try {
			if (sortedNow[0]>sortedBefore[0]) {
				min=sortedBefore[0];
			}else{
				min=sortedNow[0];
			}
			
			if (sortedNow[sortedNow.length-1]<sortedBefore[sortedBefore.length-1]) {
				max=sortedBefore[sortedBefore.length-1];
			}else{
				max=sortedNow[sortedNow.length-1];
			}
		} catch (Exception e) {
			Log.e("", "ZhanDianXiangQingActivity的514行上下try catch有错");
		}
		
		// false selects the hourly axis settings in initChar; the same −2/+10 margins as the daily
		// chart apply.
		initChar(min-2, max+10,false);
		setData(x.length, x, yNow, yBefore);
	}

	
	
	/**
	 * Applies the same chart and axis setup to both modes; only the Y label count and the X label
	 * spacing differ between daily and hourly.
	 */
	private void initChar(final float yMinValue,final float yMaxValue,boolean isRijun) {
		mChart.setDescription("");
		mChart.setNoDataTextDescription("");
		mChart.setNoDataText("暂无数据");
		mChart.setHighlightEnabled(true);//使能图表的高亮功能
		mChart.setTouchEnabled(true);//使能图表的触摸事件
		mChart.setDragEnabled(true);//拖拽使能
		mChart.setScaleEnabled(true);//图表放大和缩小
		mChart.setDrawGridBackground(false);//图表网格的绘制
		mChart.setPinchZoom(true);//设置按比例放大缩小
		
		YAxis leftAxis = mChart.getAxisLeft();

		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		// Daily mode asks for 16 Y labels; hourly mode asks for 10 and sets an X label spacing of
		// 1.
		if (isRijun) {
			leftAxis.setLabelCount(16);//根据给定的数字，设置左边Y轴的坐标数量
		}else {
			xAxis.setSpaceBetweenLabels(1);		//x轴上的字间隔
			leftAxis.setLabelCount(10);//根据给定的数字，设置左边Y轴的坐标数量
		}
		xAxis.setTextColor(Color.WHITE);
		leftAxis.setAxisMinValue(yMinValue);
		leftAxis.setAxisMaxValue(yMaxValue);
		// Turning off start-at-zero lets the fixed min and max set above take effect instead of
		// the axis being pinned at zero.
		leftAxis.setStartAtZero(false);
		// Y labels are rounded to whole numbers with grouping and a trailing space, so 1234.6
		// shows as "1,235 ".
		leftAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");//保留整数
				return mFormat.format(value)+" ";
			}
		});
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//Y轴位置，设置Y轴标签显示在外侧还是内侧，
		leftAxis.setSpaceTop(15f);
		leftAxis.setDrawGridLines(false);
		leftAxis.setTextColor(Color.WHITE);
		
		// The bar sets are bound to the right axis, so it gets the same range as the left one;
		// that keeps bar heights aligned with the visible left labels even though this axis is
		// hidden.
		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setAxisMinValue(yMinValue);
		rightAxis.setAxisMaxValue(yMaxValue);
		rightAxis.setStartAtZero(false);
		rightAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");//保留整数
				return mFormat.format(value)+" ";
			}
		});
		rightAxis.setEnabled(false);
	}

	
	/**
	 * Daily chart: one bar per day, each colored by getColor from its own value, under a single
	 * custom legend entry.
	 */
	private void setData(String[] x,float[] yNow) {
		int count=x.length;
		int[] colors=new int[count];
		ArrayList<String> xVals = new ArrayList<String>();		//X轴上的数据
		for (int i = 0; i < count; i++) {
			if (i<x.length) {
				xVals.add(x[i]);
			}else {
				xVals.add("");
			}
		}
		List<BarEntry> yValsNow = new ArrayList<BarEntry>();
		for (int i = 0; i < count; i++) {
			if (i<yNow.length) {
				yValsNow.add(new BarEntry(yNow[i], i));
				colors[i]=getColor(yNow[i]);
			}else {
				yValsNow.add(new BarEntry(0, i));
				colors[i]=getColor(0);
			}
		}
		BarDataSet setNow;
		// The label says 近30天 because the request always spans the 30 days ending on the picked
		// date.
		setNow = new BarDataSet(yValsNow,pollName+"(近30天)");
		setNow.setAxisDependency(YAxis.AxisDependency.RIGHT);
		setNow.setColors(colors);
		setNow.setHighLightColor(Color.rgb(244, 117, 117));
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(setNow);
		BarData barData = new BarData(xVals, dataSets);
		barData.setValueTextColor(Color.WHITE);
		barData.setValueTextSize(9f);
		barData.setValueFormatter(new ValueFormatter() {		//自定义格式
			@Override
			public String getFormattedValue(float value) {
				DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");//保留整数
				return mFormat.format(value)+" ";
			}
		});
		// Replacing the data discards the previous chart's data, so switching modes or factors
		// never mixes old and new bars.
		mChart.setData(barData);
		
		Legend l = mChart.getLegend();//图例
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);//显示的位置
		l.setForm(Legend.LegendForm.SQUARE);//正方形，可以设置为线
		l.setTextColor(Color.WHITE);
		l.setFormSize(9f); // 设置Form的大小
		l.setTextSize(11f); // 设置文字的大小
		l.setXEntrySpace(4f);//设置图例项之间的水平间距
		// Replaces the generated legend with one entry; its color array holds the int default 0.
		l.setCustom(new int[1], new String[] { pollName + "(近30天)" });
		// Resets any zoom left from the previous data before the visible range is limited to 16 X
		// positions, so extra bars are reached by dragging.
		mChart.fitScreen();//去除缩放距离  

		// 显示的时候是按照多大的区域来显示
		mChart.setVisibleXRange(0, 16);
		mChart.invalidate();
	}
	/**
	 * Draws yesterday and today as grouped bars, count positions each, colored by value.
	 */
	private void setData(int count,String[] x,float[] yNow,float[] yBefore) {
		// Separate color arrays let each day's bars be colored by their own values.
		int[] colors=new int[count];
		int[] yColors=new int[count];
		ArrayList<String> xVals = new ArrayList<String>();		//X轴上的数据
		for (int i = 0; i < count; i++) {
			if (i<x.length) {
				xVals.add(x[i]);
			}else {
				xVals.add("");
			}
		}
		List<BarEntry> yValsNow = new ArrayList<BarEntry>();
		for (int i = 0; i < count; i++) {
			if (i<yNow.length) {
				yValsNow.add(new BarEntry(yNow[i], i));
				colors[i]=getColor(yNow[i]);
			}else {
				yValsNow.add(new BarEntry(0, i));
				colors[i]=getColor(0);
			}
		}
		BarDataSet setNow;
		setNow = new BarDataSet(yValsNow,pollName+"("+riqi.getText().toString()+")");
		setNow.setAxisDependency(YAxis.AxisDependency.RIGHT);
		setNow.setColors(colors);
		setNow.setHighLightColor(Color.rgb(244, 117, 117));
		
		
		// The previous-day set has the same X positions as today's, so the chart draws them as
		// side-by-side pairs.
		List<BarEntry> yBefor = new ArrayList<BarEntry>();
		for (int i = 0; i < count; i++) {
			if (i<yBefore.length) {
				yBefor.add(new BarEntry(yBefore[i], i));
				yColors[i]=getColor(yBefore[i]);
			}else {
				yBefor.add(new BarEntry(0, i));
				yColors[i]=getColor(yBefore[0]);
			}
		}
		BarDataSet setBefore = new BarDataSet(yBefor,"前一天");
		setBefore.setAxisDependency(YAxis.AxisDependency.RIGHT);
		setBefore.setColors(yColors);
		setBefore.setHighLightColor(Color.rgb(244, 117, 117));
		
		// Adding before first puts yesterday's bar to the left of today's in each hour's pair.
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(setBefore);
		dataSets.add(setNow);
		BarData barData = new BarData(xVals, dataSets);
		barData.setValueTextColor(Color.WHITE);
		barData.setValueTextSize(9f);
		barData.setValueFormatter(new ValueFormatter() {		//自定义格式
			@Override
			public String getFormattedValue(float value) {
				DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");//保留整数
				return mFormat.format(value)+" ";
			}
		});
		mChart.setData(barData);
		
		Legend l = mChart.getLegend();//图例
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);//显示的位置
		l.setForm(Legend.LegendForm.SQUARE);//正方形，可以设置为线
		l.setTextColor(Color.WHITE);
		l.setFormSize(9f); // 设置Form的大小
		l.setTextSize(11f); // 设置文字的大小
		l.setXEntrySpace(4f);//设置图例项之间的水平间距
		l.setCustom(new int[1], new String[] { pollName+"："+"昨天 /今天 "+"("+riqi.getText().toString()+")" });
		 mChart.fitScreen();//去除缩放距离  
		 
		// 显示的时候是按照多大的区域来显示
		 mChart.setVisibleXRange(0, 16);
		 mChart.invalidate();
		 
		 // Scrolls to twice calendar's hour because each hour spans two bars; an hour of 9 moves
		 // the view to X 18.
		 mChart.moveViewToX(calendar.get(Calendar.HOUR_OF_DAY)*2);
	}
	
	/**
	 * 根据柱状图值来改变颜色
	 * @param yP 值
	 * @return 颜色
	 */
	private static int getColor(double yP) {
		// Checks from the highest band down, so each value gets the first band it exceeds; 120
		// gets the >100 color, and values of 50 or less, including 0 and negatives, get the last
		// color.
		if (yP > 300) {
			return Color.parseColor("#7D001E");
		} else if (yP > 200) {
			return Color.parseColor("#9C0050");
		} else if (yP > 150) {
			return Color.parseColor("#FD0002");
		} else if (yP > 100) {
			return Color.parseColor("#FD8002");
		} else if (yP > 50) {
			return  Color.parseColor("#F8FA1D");
		} else {
			return Color.parseColor("#07FD04");
		}
	}
	
	/**
	 * 污染因子选择监听
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{  
        @Override  
        public void onItemSelected(AdapterView<?> parent, View view,  
                int position, long id) {  
        	// The spinner position indexes pollNames, which is the adapter's backing array, so
        	// positions and names always match.
        	pollName=pollNames[position];
        	getDate();
        }  
      
        @Override  
        public void onNothingSelected(AdapterView<?> parent) {  
        }  
    }  
}
