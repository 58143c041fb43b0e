/*
 * Shows one monitoring station's detail screen from a ResponseGetAllStation passed in the
 * launching intent under the key "data". The screen shows the current index, the quality text with
 * a coloured badge, per-pollutant values and an animated gauge. Below them a bar chart shows
 * either hourly values for the chosen day beside the previous day, or daily values for the 30 days
 * ending on the chosen day. The spinner, the hourly/daily radio group and the date dialog each
 * store their choice in fields (pollName, isRijun, riqi's text, calendar) and then call getDate,
 * which sends a web service request whose reply is handled under HAND_A1 or HAND_A2. The handler
 * parses and deduplicates the rows, then initCharData or initCharData2 sets the axis bounds
 * through initChar and fills the chart through one of the setData overloads.
 */
package com.dorsaza.greenzhangjiakou.aqi.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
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
import com.dorsaza.greenzhangjiakou.activity.BaseFragmentActivity;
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

public class ZhanDianXiangQingActivity2 extends BaseFragmentActivity{

	/**
	 * Station snapshot from the intent, read by the header views and the gauge and sent as
	 * StationName in every request; it is null when the extra is absent, and initView then throws
	 * on reading its fields.
	 */
	private ResponseGetAllStation data;
	private TextView tv_air_intdex_count_2,tv_pollution_status_2,tv_current_time_2,tv_current_address_2;
	private InstrumentView instrumentView;
	/**
	 * Message codes for the gauge tick, the hourly reply and the daily reply; getDate hands the
	 * last two to WebserviceMethod, and the handler switch matches them.
	 */
	private static final int HAND_INSTRUMENT = 1;
	private static final int HAND_A1 = 2;
	private static final int HAND_A2 = 3;
	private RadioGroup radioGroup;
	private RadioButton shijun,rijun;
	/**
	 * Stays false until the daily button is checked, so the first load is hourly.
	 */
	private boolean isRijun;
	private Spinner spinner;
	private ArrayAdapter<String> adapter;
	private TextView riqi;
	private ProgressDialogView progressDialogView;
	/**
	 * The default equals pollNames[0]; spinner selection overwrites it, and it is used in requests
	 * and legend labels.
	 */
	private String pollName = "AQI";
	private List<String> seenTimes = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_image1);
		doThings();
	}

	private void doThings() {
		// getData must run first because every view fill in initView reads the data field.
		getData();
		initView();
	}

	private void getData() {
		data = (ResponseGetAllStation) getIntent().getSerializableExtra("data");
	}

	private void initView() {
		((TextView) findViewById(R.id.head_title_text)).setText("站点详情");
		ImageView head_title_image = (ImageView) findViewById(R.id.head_title_image);
		head_title_image.setVisibility(View.VISIBLE);
		head_title_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		tv_air_intdex_count_2 = (TextView) findViewById(R.id.tv_air_intdex_count_2);
		tv_pollution_status_2 = (TextView) findViewById(R.id.tv_pollution_status_2);
		tv_current_time_2 = (TextView) findViewById(R.id.tv_current_time_2);
		tv_current_address_2 = (TextView) findViewById(R.id.tv_current_address_2);
		
		// The number text comes from StringUtils.getAQI; the gauge later parses the same string as
		// an integer.
		tv_air_intdex_count_2.setText(StringUtils.getAQI(data));
		tv_pollution_status_2.setText(data.AirQuality);
		
		// Only these seven quality words choose a badge; any other text keeps the layout's
		// background.
		if (("优").equals(data.AirQuality)) {
			tv_pollution_status_2.setBackgroundResource(R.drawable.yj_lvse);
		}else if (("良").equals(data.AirQuality)) {
			tv_pollution_status_2.setBackgroundResource(R.drawable.yj_liang);
		}else if (("轻度污染").equals(data.AirQuality)) {
			tv_pollution_status_2.setBackgroundResource(R.drawable.yj_qingdu);
		}else if (("中度污染").equals(data.AirQuality)) {
			tv_pollution_status_2.setBackgroundResource(R.drawable.yj_zhongdu);
		}else if (("重度污染").equals(data.AirQuality)) {
			tv_pollution_status_2.setBackgroundResource(R.drawable.yj_zhong4du);
		}else if (("严重污染").equals(data.AirQuality)) {
			tv_pollution_status_2.setBackgroundResource(R.drawable.yj_yanzhong);
		}else if (("暂无数据").equals(data.AirQuality)) {
			tv_pollution_status_2.setBackgroundResource(R.drawable.yj_zanwu);
		}
		
		tv_current_time_2.setText(data.DateTime);
		tv_current_address_2.setText(data.StationName);
		
		
		instrumentView = (InstrumentView) findViewById(R.id.test);
		// Gauge breakpoints 0, 50, 100, 150, 200, 300, 500 are the same thresholds getColor uses
		// for bar colours.
		instrumentView.setCoord(0,50,100,150,200,300,500);
		// Delays the gauge update by 500 ms on a worker thread; the view itself is changed only
		// when the handler processes HAND_INSTRUMENT.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				SystemClock.sleep(500);
				Message message = handler.obtainMessage();
				message.what = HAND_INSTRUMENT;
				handler.sendMessage(message);
			}
		}).start();
		
		TextView pm25 = (TextView) findViewById(R.id.pm25);
		TextView pm10 = (TextView) findViewById(R.id.pm10);
		TextView o3 = (TextView) findViewById(R.id.o3);
		TextView so2 = (TextView) findViewById(R.id.so2);
		TextView no2 = (TextView) findViewById(R.id.no2);
		TextView co = (TextView) findViewById(R.id.co);
		
		pm25.setText(data.IPM25);
		pm10.setText(data.IPM10);
		o3.setText(data.IO3);
		so2.setText(data.ISO2);
		no2.setText(data.INO2);
		co.setText(data.ICO);
		
		spinner = (Spinner) findViewById(R.id.leixing);
		// Spinner items are pollNames, so position i selects pollNames[i] in
		// SpinnerSelectedListener.
		adapter = new ArrayAdapter<String>(this, R.layout.my_spinner3, pollNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// A Spinner normally reports its initial selection after layout, so this listener also
		// issues the first chart request.
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
		
		riqi = (TextView) findViewById(R.id.riqi);
		// initCharData compares hourly record dates to this exact text, so its format decides
		// which records count as the chosen day.
		riqi.setText(DateTool.getYear()+"-"+DateTool.getMonth()+"-"+DateTool.getDay());
		riqi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showYearAndMonth(ZhanDianXiangQingActivity2.this);
			}
		});
		
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		shijun = (RadioButton) findViewById(R.id.shijun);
		rijun = (RadioButton) findViewById(R.id.rijun);
		// Each switch updates the look and isRijun, then reloads with the same pollutant and date.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.shijun) {
					shijun.setTextColor(Color.BLACK);
					rijun.setTextColor(Color.WHITE);
					radioGroup.setBackgroundResource(R.drawable.bg_left_white);
					isRijun = false;
				}else {
					shijun.setTextColor(Color.WHITE);
					rijun.setTextColor(Color.BLACK);
					radioGroup.setBackgroundResource(R.drawable.bg_right_white);
					isRijun = true;
				}
				getDate();
			}
		});
		
		// mChart must be assigned here before any reply arrives, because the handler draws into
		// it.
		mChart = (BarChart) findViewById(R.id.chart);
	}
	
	/**
	 * Created as an activity field during construction, so it uses the main thread's looper and
	 * handleMessage may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HAND_INSTRUMENT:
				try {
					// Integer.valueOf throws on a decimal or non-numeric string; the catch then
					// leaves the gauge unset.
					instrumentView.setProgress(Integer.valueOf(StringUtils.getAQI(data)), instrumentView);
				} catch (Exception e) {
					Log.e("", "ZhanDianXiangQingActivity的98行try catch有错");
				}
				break;
         case HAND_A1:
				
				// The dialog is hidden before the payload is checked, so a null reply still closes
				// it.
				if (progressDialogView != null) {
			        progressDialogView.dismiss(); 
			    }
				
				// A null payload leaves the previous chart and lists untouched.
				if (msg.obj !=null) {
					hourDatas.clear();
					seenTimes.clear();
					List<ResponseGetAirStationHourData> parsedHours = ParseSoapDataTable.parse((SoapObject)msg.obj, ResponseGetAirStationHourData.class);
					for (ResponseGetAirStationHourData row : parsedHours) {
						// Keeps only the first record for each DATETIME. seenTimes is shared with
						// the daily branch and cleared before each parse.
						if (!seenTimes.contains(row.DATETIME)) {
							hourDatas.add(row);
							seenTimes.add(row.DATETIME);
						}
					}
					// With no rows the old bars are cleared, so stale bars from an earlier
					// selection do not remain.
					if (hourDatas.size() > 0 ) {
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
        	 
        	 if(progressDialogView !=null){
 				progressDialogView.dismiss();
 			}
				// Same steps as HAND_A1 on daily rows, drawn by initCharData2.
				if (msg.obj != null) {
					dayDatas.clear();
					seenTimes.clear();
					List<ResponseGetStationDayData> parsedDays = ParseSoapDataTable.parse((SoapObject) msg.obj, ResponseGetStationDayData.class);
					for (ResponseGetStationDayData row : parsedDays) {
						if (!seenTimes.contains(row.DATETIME)) {
							dayDatas.add(row);
							seenTimes.add(row.DATETIME);
						}
					}
					System.out.println("dayDatas=="+dayDatas.size());
					if (dayDatas.size() > 0 ) {
						initCharData2(dayDatas);
					}else {
						mChart.clearValues();
					}
		}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Holds the chosen day for the 30-day window and the hour used to scroll the hourly chart; it
	 * starts at creation time, and the dialog changes only its date, keeping the time of day.
	 */
	private Calendar calendar = Calendar.getInstance();
	
	/**
	 * The picker opens preset to today, not to the date last chosen.
	 */
	public void showYearAndMonth(Context context){  
		Calendar d=Calendar.getInstance(Locale.CHINA);  
		Date myDate=new Date();  
		myDate.setTime(System.currentTimeMillis());  
		d.setTime(myDate);  
		int year=d.get(Calendar.YEAR);  
		int month=d.get(Calendar.MONTH);  
		int day = d.get(Calendar.DAY_OF_MONTH);
		MyDatePickerDialog dlg = new MyDatePickerDialog(context, null,  
				year, month, day);  		
		final DatePicker dp=dlg.getDatePicker();  
		// The positive slot carries the cancel label and does nothing; the confirm action sits on
		// the negative slot below.
		dlg.setButton(DialogInterface.BUTTON_POSITIVE,"取消",new DialogInterface.OnClickListener(  
		){  
			@Override  
			public void onClick(DialogInterface dialog, int which)  {  
				// 取消时不做处理
            }});  
         
		dlg.setButton(DialogInterface.BUTTON_NEGATIVE,"确定",new DialogInterface.OnClickListener() {  
				@Override  
				public void onClick(DialogInterface dialog, int which){  
					// Writes year-month-day without zero padding, shifting DatePicker's 0-based
					// month, so picker month 0 shows as 1.
					riqi.setText(dp.getYear()+"-"+(dp.getMonth()+1)+"-"+dp.getDayOfMonth());
					
					// calendar keeps the 0-based month, as Calendar.set expects; riqi and calendar
					// must stay in step because the daily request reads both.
					calendar.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
					getDate();
				}  
			}  
		);  
		dlg.show();  
	}
	
	/**
	 * Builds a request from the current fields and shows the loading dialog; the reply is expected
	 * in handler under HAND_A1 or HAND_A2.
	 */
	private void getDate() {
	// The dialog is created once and reused on later loads.
	if (progressDialogView ==null) {									
		progressDialogView = new ProgressDialogView(ZhanDianXiangQingActivity2.this, "正在加载，请稍候.........");
	}
	
	if (progressDialogView != null) {
		progressDialogView.show();
	}		
	if (isRijun) {
		RequestGetStationDayData request = new RequestGetStationDayData();
		request.StationName = data.StationName;
		request.pollName = pollName;
		// The end date is the displayed text while the start comes from calendar, so both must
		// describe the same day.
		request.strEndDt = riqi.getText().toString();
		
		Calendar instance = Calendar.getInstance();
		// 30 days is 2,592,000,000 ms; the l suffix makes the last multiplication long, since as
		// an int the product would exceed 2,147,483,647 and wrap.
		instance.setTimeInMillis(calendar.getTimeInMillis()-30*24*60*60*1000l);
		
		// Same unpadded year-month-day form as the dialog produces.
		request.strBegDt = instance.get(Calendar.YEAR)+"-"+(instance.get(Calendar.MONTH)+1)+"-"+instance
				.get(Calendar.DATE);
		
		WebserviceMethod.DQ.GetStationDayData(handler, HAND_A2, request);
		
	}else {
		// The hourly request sends PositionName and a single date; initCharData later splits the
		// rows into that date and the day before.
		RequestGetAirStationHourData request = new RequestGetAirStationHourData();
		request.PositionName = data.StationName;
		request.date = riqi.getText().toString();
		request.pollName = pollName;
		WebserviceMethod.DQ.GetAirStationHourData(handler, HAND_A1, request);
	}
}

	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// position indexes pollNames directly, matching the adapter's list.
			pollName = pollNames[position];
			getDate();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
}
	
	private BarChart mChart;
	
	/**
	 * Deduplicated rows of the last reply, replaced on every non-null reply of the matching kind.
	 */
	List<ResponseGetAirStationHourData> hourDatas = new ArrayList<ResponseGetAirStationHourData>();
	List<ResponseGetStationDayData> dayDatas = new ArrayList<ResponseGetStationDayData>();
	
	/**
	 * Draws one bar per day from the daily rows, each coloured by getColor.
	 */
	protected void initCharData2(List<ResponseGetStationDayData> days) {
		float[] yNow = new float[days.size()];
		String[] x = new String[days.size()];
		// Both bounds start at 0, so for non-negative values the axis floor is always -2; with a
		// largest value of 120 the axis runs from -2 to 130. A POLL_VALUE that does not parse as a
		// float (可能是暂无数据) is drawn as 0.
		float max = 0,min = 0;
		for (int i = 0; i < days.size(); i++) {
			ResponseGetStationDayData responseGetStationDayData = days.get(i);
			float value = 0;
			try {
				value = Float.valueOf(responseGetStationDayData.POLL_VALUE);
			} catch (Exception e) {
			}
			
			yNow[i] = value;
			if (value > max) {
				max = value;
			}else if (value < min) {
				min = value;
			}
			// The label is the text before the first whitespace of DATETIME, which is the date
			// part when a time follows after a space.
			x[i] = responseGetStationDayData.DATETIME.split("\\s")[0];
		}
		// true selects the daily axis layout in initChar.
		initChar(min-2,max+10,true);
		setData(x, yNow);
	}
	
	/**
	 * 根据小时数据制作图表
	 * @param hours
	 */
	private void initCharData(List<ResponseGetAirStationHourData> hours){
		
		/**按日期分成当天和前一天的数据*/
		List<ResponseGetAirStationHourData> now = new ArrayList<ResponseGetAirStationHourData>();
		// Rows whose date equals riqi's text go to now, rows for the day before go to before, and
		// any other row is dropped.
		List<ResponseGetAirStationHourData> before = new ArrayList<ResponseGetAirStationHourData>();
		for (ResponseGetAirStationHourData responseGetAirStationHourData : hours) {
			//提取日期
			try {
				String[] date = responseGetAirStationHourData.DATETIME.split(" ");
				// '/' is turned into '-' so slash dates can match the dash form used in riqi.
				String[] dateParts = date[0].replace("/", "-").split("-");
				String month = dateParts[1].length()>1?dateParts[1]:"0"+dateParts[1];
				String day = dateParts[2].length()>1?dateParts[2]:"0"+dateParts[2];
				// Month and day are zero-padded only for the previous-day check; parts with month
				// 3 and day 7 become 03 and 07.
				String beforeDay = dateParts[0]+"-"+month+"-"+day;
				
				String textTime = riqi.getText().toString();
				String[] textT = textTime.split("-");
				// The current-day test uses the unpadded text, so it matches only when riqi is
				// written with the same padding as the record.
				if (date[0].replace("/", "-").equals(textTime)) {
					now.add(responseGetAirStationHourData);
				} else if (beforeDay.equals(DateTool.getBeforeDay(textT[0], textT[1], textT[2]))) {
					before.add(responseGetAirStationHourData);
				}
			} catch (Exception e) {
				// A row that cannot be split (null DATETIME, missing parts) adds an empty record
				// to both lists; those records later yield value 0 and label "--".
				now.add(new ResponseGetAirStationHourData());
				before.add(new ResponseGetAirStationHourData());
			}
		}
		
		float[] yNow = new float[now.size()];
		float[] yBefore = new float[before.size()];
		// One slot per hour position, sized to the longer day so the shorter series can be padded
		// with zero bars.
		String[] x = new String[now.size()>before.size()?now.size():before.size()];
		
		
		// Labels come from the longer list, and from the previous day's list when sizes are equal;
		// a time of "13:00:00" gives "13时".
		if (now.size()>before.size()) {
			for (int i = 0; i < now.size(); i++) {
				try {
					String[] date = now.get(i).DATETIME.split(" ");
					x[i] = date[1].split(":")[0]+"时";
				} catch (Exception e) {
					x[i] = "--";
				}
			}
		}else {
			for (int i = 0; i < before.size(); i++) {
				try {
					String[] date = before.get(i).DATETIME.split(" ");
					x[i] = date[1].split(":")[0]+"时";
				} catch (Exception e) {
					x[i] = "--";
				}
			}
		}
		
		for (int i = 0; i < now.size(); i++) {
			try {
				yNow[i] = Float.parseFloat(now.get(i).POLL_VALUE);
			} catch (Exception e) {
				//可能是暂无数据
				yNow[i] = 0;
				// A bad value for the chosen day also blanks the label at that position, even if
				// the label came from the previous day's list.
				x[i] = "--";
			}
		}
		for (int i = 0; i < before.size(); i++) {
			try {
				yBefore[i] = Float.parseFloat(before.get(i).POLL_VALUE);
			} catch (Exception e) {
				yBefore[i] = 0;
			}
		}
		//求出最大最小值
		
		float[] sortedNow = new float[yNow.length];
		for (int i = 0; i < sortedNow.length; i++) {
			sortedNow[i] = yNow[i];
		}
		float swap;
		// Ascending exchange sort of a copy; only the first and last elements are read, as min and
		// max, and yNow keeps its order for drawing.
		for (int i = 0; i < sortedNow.length; i++) {
			for (int j = i + 1; j < sortedNow.length; j++) {
				if (sortedNow[i] > sortedNow[j]) {
					swap = sortedNow[j];
					sortedNow[j] = sortedNow[i];
					sortedNow[i] = swap;
				}
			}
		}
		float[] sortedBefore = new float[yBefore.length];
		for (int i = 0; i < yBefore.length; i++) {
			sortedBefore[i] = yBefore[i];
		}
		for (int i = 0; i < sortedBefore.length; i++) {
			for (int j = i + 1; j < sortedBefore.length; j++) {
				if (sortedBefore[i] > sortedBefore[j]) {
					swap = sortedBefore[j];
					sortedBefore[j] = sortedBefore[i];
					sortedBefore[i] = swap;
				}
			}
		}
		float min = 0;
		float max = 0;
		// If either day has no records, sortedNow[0] or sortedBefore[0] throws, min and max stay 0,
		// and the axis becomes -2 to 10.
		try {
			// With values 30 and 80 for the chosen day and 20 and 60 for the day before, min is 20
			// and max is 80, so the axis runs from 18 to 90.
			min = sortedNow[0]>sortedBefore[0]?sortedBefore[0]:sortedNow[0];
			max = sortedNow[sortedNow.length-1]<sortedBefore[sortedBefore.length-1]?sortedBefore[sortedBefore.length-1]:sortedNow[sortedNow.length-1]; 
		} catch (Exception e) {
			Log.e("", "ZhanDianXiangQingActivity的514行上下try catch有错");
		}
		
		initChar(min-2,max+10,false);
		// Passes the label count so setData pads both series to that length.
		setData(x.length,x, yNow,yBefore);
	}
	
	/**
	 * Configures axes only; setData attaches the data later. The bars bind to the right axis, so
	 * it gets the same bounds as the left even though it is hidden, keeping bar heights matched to
	 * the visible scale.
	 */
	private void initChar(float yMinValue,float yMaxValue , boolean isRijun) {
		mChart.setDescription("");
		mChart.setNoDataTextDescription("");
		mChart.setNoDataText("暂无数据");
		mChart.setHighlightEnabled(true);
		mChart.setTouchEnabled(true);      	// 设置是否可以触摸
		mChart.setDragEnabled(true);		//设置是否可以拖拽
		mChart.setScaleEnabled(true);		//设置是否可以缩放
		mChart.setDrawGridBackground(false);//不绘制网格背景
		mChart.setPinchZoom(true);			//如果禁用，扩展可以在x轴和y轴分别完成
		YAxis leftAxis = mChart.getAxisLeft();
		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 轴线
		xAxis.setDrawGridLines(false); // 是否显示表格的线
		// Daily charts get 16 value labels; hourly charts get 10, with one label space between x
		// labels.
		if (isRijun) {
			leftAxis.setLabelCount(16);
		}else {
			xAxis.setSpaceBetweenLabels(1);
			leftAxis.setLabelCount(10);
		}
		xAxis.setTextColor(Color.WHITE); // 横坐标颜色
		leftAxis.setAxisMinValue(yMinValue);
		leftAxis.setAxisMaxValue(yMaxValue);
		leftAxis.setStartAtZero(false);
		leftAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				// Rounds to whole numbers with thousands grouping and adds a trailing space, so
				// 1234.6 becomes "1,235 ".
				DecimalFormat mFormat = new DecimalFormat("###,###,###,##0"); // 格式化数字
				return mFormat.format(value) + " ";
			}
		});
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setSpaceTop(15f);
		leftAxis.setDrawGridLines(false);
		leftAxis.setTextColor(Color.WHITE); // 左边纵坐标颜色
		
		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setAxisMinValue(yMinValue);
		rightAxis.setAxisMaxValue(yMaxValue);
		rightAxis.setStartAtZero(false);
		rightAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				DecimalFormat mFormat = new DecimalFormat("###,###,###,##0"); // 格式化数字
				return mFormat.format(value) + " ";
			}
		});
		rightAxis.setEnabled(false);
	}
	
	/**
	 * Single-series chart for the daily view; count equals x.length, so each label gets its own
	 * value.
	 */
	private void setData(String[] x,float[] yNow) {
		int count = x.length;
		int[] nowColors = new int[count];
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			if (i < x.length) {
				xVals.add(x[i]);
			} else {
				xVals.add("");
			}	
		}
		// y轴的数据
		List<BarEntry> yValsNow = new ArrayList<BarEntry>();
		for (int i = 0; i < count; i++) {
			if (i < yNow.length) {
				yValsNow.add(new BarEntry(yNow[i], i));
				// Every pollutant is coloured with the same bands from getColor.
				nowColors[i] = getColor(yNow[i]);
			} else {
				yValsNow.add(new BarEntry(0, i));
				nowColors[i] = getColor(0.0);
			}
		}	

		BarDataSet setNow;
		
		// 创建 BarDataSet 对象,其中包含有 BarEntry 为的数据和 图例名称
		setNow = new BarDataSet(yValsNow, pollName+"(近30天)");
		setNow.setAxisDependency(YAxis.AxisDependency.RIGHT); // 设置 BarDataSet 绑定右边 y轴
		setNow.setColors(nowColors);
		setNow.setHighLightColor(Color.rgb(244, 117, 117));
		// 添加数据集
		
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(setNow);
		

		// 创建 BarData 对象, 此对象就是一个完整的 BarChart 图表的数据对象
		 BarData barData = new BarData(xVals, dataSets); // 初始化 BarData
		
		barData.setValueTextColor(Color.WHITE);
		barData.setValueTextSize(9f);
		
		barData.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				DecimalFormat mFormat = new DecimalFormat("###,###,###,##0"); // 格式化数字
				return mFormat.format(value) + " ";
			}
		});

		mChart.setData(barData);

		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT); // 设置图例位置
		l.setForm(Legend.LegendForm.SQUARE);
		l.setTextColor(Color.WHITE); // 图例标注字体颜色
		l.setFormSize(9f);
		l.setTextSize(11f);
		l.setXEntrySpace(4f);
		// new int[1] holds colour 0, which is fully transparent, so the legend shows only the
		// text.
		l.setCustom(new int[1], new String[]{pollName+"(近30天)"});
		mChart.fitScreen();
		// At most 16 x positions are visible at once; the rest are reached by dragging.
		mChart.setVisibleXRange(0f, 16f);
		mChart.invalidate();
	}
	
	/**
	 * Grouped two-series chart for the hourly view, where the previous day and the chosen day
	 * share each x index.
	 */
	private void setData(int count, String[] x,float[] yNow,float[] yBefore) {
		
		int[] nowColors = new int[count];
		int[] yestColors = new int[count];
		
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			if (i < x.length) {
				xVals.add(x[i]);
			} else {
				xVals.add("");
			}	
		}
		// y轴的数据
		List<BarEntry> yValsNow = new ArrayList<BarEntry>();
		// Missing positions in the shorter day become zero-height bars, so both sets have count
		// entries.
		for (int i = 0; i < count; i++) {
			if (i < yNow.length) {
				yValsNow.add(new BarEntry(yNow[i], i));
				nowColors[i] = getColor(yNow[i]);
			} else {
				yValsNow.add(new BarEntry(0, i));
				nowColors[i] = getColor(0.0);
			}
		}	

		BarDataSet setNow;
		
		// 创建 BarDataSet 对象,其中包含有 BarEntry 为的数据和 图例名称
		setNow = new BarDataSet(yValsNow, pollName+"("+riqi.getText().toString()+")");
		setNow.setAxisDependency(YAxis.AxisDependency.RIGHT); // 设置 BarDataSet 绑定右边 y轴
		setNow.setColors(nowColors);
		setNow.setHighLightColor(Color.rgb(244, 117, 117));
		
		List<BarEntry> yValsBefore = new ArrayList<BarEntry>();
		for (int i = 0; i < count; i++) {
			
			if (i < yBefore.length) {
				yValsBefore.add(new BarEntry(yBefore[i], i));
				yestColors[i] = getColor(yBefore[i]);
			} else {
				yValsBefore.add(new BarEntry(0, i));
				yestColors[i] = getColor(0.0);
			}
		}
		BarDataSet setBefore;
		
		// 创建 BarDataSet 对象,其中包含有 BarEntry 为的数据和 图例名称
		setBefore = new BarDataSet(yValsBefore, "前一天");
		setBefore.setAxisDependency(YAxis.AxisDependency.RIGHT); // 设置 BarDataSet 绑定右边 y轴
		
		setBefore.setColors(yestColors);
		setBefore.setHighLightColor(Color.rgb(244, 117, 117));

		

		// 添加数据集
		
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		// The order here decides the bar order within each group: previous day first, then the
		// chosen day.
		dataSets.add(setBefore);
		dataSets.add(setNow);

		// 创建 BarData 对象, 此对象就是一个完整的 BarChart 图表的数据对象
		 BarData barData = new BarData(xVals, dataSets); // 初始化 BarData
		
		barData.setValueTextColor(Color.WHITE);
		barData.setValueTextSize(9f);
		
		barData.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				DecimalFormat mFormat = new DecimalFormat("###,###,###,##0"); // 格式化数字
				return mFormat.format(value) + " ";
			}
		});

		mChart.setData(barData);

		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT); // 设置图例位置
		l.setForm(Legend.LegendForm.SQUARE);
		l.setTextColor(Color.WHITE); // 图例标注字体颜色
		l.setFormSize(9f);
		l.setTextSize(11f);
		l.setXEntrySpace(4f);
		l.setCustom(new int[1], new String[]{pollName+"："+"昨天 /今天 "+"("+riqi.getText().toString()+")"});
		mChart.fitScreen();
		mChart.setVisibleXRange(0f, 16f);
		mChart.invalidate();
		// The hour held in calendar, doubled, sets the scroll position; at hour 14 the view moves
		// to x 28.
		mChart.moveViewToX(calendar.get(Calendar.HOUR_OF_DAY)*2);
	}
	
	/**
	 * Bands use strict comparisons, so exactly 300 falls in the >200 band, and 50 or less,
	 * including 0 and negatives, is green.
	 */
	private static int getColor(double d){
		int color;
		if (d>300) {
			color = Color.parseColor("#7D001E");
		} else if (d>200) {
			color = Color.parseColor("#9C0050");
		} else if (d>150) {
			color = Color.parseColor("#FD0002");
		} else if (d>100) {
			color = Color.parseColor("#FD8002");
		} else if (d>50){
			color = Color.parseColor("#F8FA1D");
		} else {
			color = Color.parseColor("#07FD04");
		}
		return color;
	}
	
	/**
	 * Spinner order; index 0 equals pollName's default, so the initial selection requests the same
	 * pollutant.
	 */
	private static final String[] pollNames = {"AQI", "PM2.5", "PM10", "SO2", "NO2","O3","CO"};
}
