/*
 * Shows air-quality data for one district: the current reading and pollutant table, a station
 * list, a five-cell outlook grid and a bar chart of hourly or daily AQI. onCreateView builds the
 * view once and starts three fetches, and every result comes back to one Handler that switches on
 * a HAND_ code. The weather reply starts a forecast fetch, and that reply requests the 30-day
 * history, whose handler fills the grid from dayDatas, aqis and weather. The chart fetch is chosen
 * by isRijun and also ends in the Handler, which drops rows with a repeated TIMEPOINT before
 * drawing. A Timer posts HAND_GetAllStation once an hour.
 */
package com.dorsaza.greenzhangjiakou.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.activity.AqiActivity;
import com.dorsaza.greenzhangjiakou.aqi.activity.HelpActivity;
import com.dorsaza.greenzhangjiakou.aqi.adapter.KongQi2ZhanDianAdapter;
import com.dorsaza.greenzhangjiakou.aqi.adapter.KongQiGridViewAdapter2;
import com.dorsaza.greenzhangjiakou.aqi.entity.RequestZJK24AQI;
import com.dorsaza.greenzhangjiakou.aqi.entity.RequestZJK30DayAQI;
import com.dorsaza.greenzhangjiakou.aqi.entity.ResponseZJK24AQI;
import com.dorsaza.greenzhangjiakou.aqi.entity.ResponseZJK30DayAQI;
import com.dorsaza.greenzhangjiakou.aqi.entity.TianQiEntity;
import com.dorsaza.greenzhangjiakou.aqi.interf.OnGetPaiMing;
import com.dorsaza.greenzhangjiakou.aqi.utils.ArrayComparatornew;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetAllStation;
import com.dorsaza.greenzhangjiakou.entity.response.dq.GetZJKAirQuality;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAllStation;
import com.dorsaza.greenzhangjiakou.json.jackson.AQI;
import com.dorsaza.greenzhangjiakou.json.jackson.TianQi;
import com.dorsaza.greenzhangjiakou.json.jackson.Weather;
import com.dorsaza.greenzhangjiakou.parsesaop.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.tools.DateTool;
import com.dorsaza.greenzhangjiakou.utils.DensityUtil;
import com.dorsaza.greenzhangjiakou.utils.StringUtils;
import com.dorsaza.greenzhangjiakou.webservice.WebServiceConfig;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.dorsaza.greenzhangjiakou.widget.MyDatePickerDialog;
import com.dorsaza.greenzhangjiakou.widget.MyListView;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tianditu.android.maps.GeoPoint;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.SoapObject;

/**
 * All view references and fetched lists live in fields, and root is kept across onCreateView
 * calls, so the data outlives a view recreation for as long as this instance lives.
 */
public class AQIFragment extends Fragment {	// 空气质量主界面

	/**
	 * Message.what codes. Each one is handed to a WebserviceMethod call or set by a worker thread,
	 * and handleMessage picks its branch by this value.
	 */
	private static final int HAND_GetAllStation = 1;
	private static final int HAND_GetAirStationAQI = 2;
	private static final int HAND_WEATHER = 3;
	private static final int HAND_A1 = 5;
	private static final int HAND_A2 = 6;
	private static final int HAND_ZHILIANG = 7;
	private static final int HAND_BACKGROUND = 8;
	private static final int HAND_YesTerday = 9;
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8"); 
	private Context context;
	/** 主界面 */
	private View root;
	/** fragment_kongqi_1 */
	private LinearLayout fragment_kongqi_1;
	private LinearLayout fragment_kongqi_2;
	private GeoPoint cityGP = null;
	/**
	 * Holds nowAqi at index 0, then the forecast entries. getTianQiData copies entries 0 to 3 into
	 * grid cells 1 to 4.
	 */
	private List<AQI> aqis = new ArrayList<AQI>();
	private KongQi2ZhanDianAdapter zhanDianAdapter;

	private ScrollView scrollView;
	private GridView tianqilist;
	private KongQiGridViewAdapter2 tianQiAdapter;
	private ImageView qianjin;
	private TextView jiankangtext;
	private TextView huodongTextView;
	private TextView huodong;
	private TextView shouyao2;
	private TextView shouyaowuranwu;
	private TextView textpm25;
	private TextView textPM10;
	private TextView textSO2;
	private TextView textNO2;
	private TextView textCO;
	private TextView textO31h;
	private TextView textO38h;
	private Spinner spinner;
	private ArrayAdapter<String> adapter;
	private CombinedChart mChart;
	private TextView riqi;
	private RadioGroup radioGroup;
	private RadioButton shijun;
	private RadioButton rijun;
	private static final String[] pollutantNames = { "AQI", "PM2.5", "PM10",
			"SO2", "NO2", "O3", "CO"};
	/**  是否是日均*/
	private boolean isRijun;
	private ImageView aqitishi;
	/**
	 * Five grid cells, created on the first getTianQiData call and then updated in place. Cell 0
	 * takes the newest daily value, and cells 1 to 4 take aqis and weather.
	 */
	private List<TianQiEntity> tianqi = new ArrayList<TianQiEntity>();
	/**
	 * Filled only by HAND_WEATHER. Entries 0 to 3 feed the temperature and condition of grid cells
	 * 1 to 4.
	 */
	private List<Weather> weather = new ArrayList<Weather>();
	/**
	 * Scratch set for removing duplicates, shared by the HAND_YesTerday, HAND_A1 and HAND_A2
	 * branches. Each branch clears it first, and all of them run on the handler's thread.
	 */
	private List<String> seenTimePoints = new ArrayList<String>();
	/**
	 * Hourly chart rows after duplicates are removed, replaced on each HAND_A1 reply.
	 */
	List<ResponseZJK24AQI> hourDatas =new ArrayList<ResponseZJK24AQI>();
	/**
	 * Written by both HAND_YesTerday and HAND_A2, so a daily chart refresh also changes the value
	 * that getTianQiData next puts in cell 0.
	 */
	List<ResponseZJK30DayAQI> dayDatas =new ArrayList<ResponseZJK30DayAQI>();
	
	/** AQI指数 */
	private TextView aqizhishu;
	/** 质量等级 */
	private TextView zhiliang;
	private TextView shidu;
	private TextView fengli;
	private TextView kongqiRiqi;
	private TextView jiankang;
	private TextView titlekongqizhiliang;
	
	private MyListView kongqi_2_zhandian_list;
	private View linearlayout;

	/**
	 * The same list instance is given to zhanDianAdapter, so it must be changed in place and never
	 * reassigned, or the adapter stops seeing updates.
	 */
	private List<ResponseGetAllStation> zhandianliebiao =new ArrayList<ResponseGetAllStation>();
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment. Worker
	 * threads and webservice callbacks post here, so every view change in the switch runs on that
	 * thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// The station reply closes the shared progress dialog, refills and sorts the list, and
			// scrolls back to the top. The first-run hint is checked only once stations have
			// loaded.
			case HAND_GetAllStation:
				progressDialogView.dismiss();
				if (msg.obj!=null) {
					if (zhandianliebiao!=null) {
						zhandianliebiao.clear();
					}
					// ParseSoapDataTable maps the SOAP table rows onto ResponseGetAllStation
					// fields.
					zhandianliebiao.addAll(ParseSoapDataTable.parse((SoapObject)msg.obj, ResponseGetAllStation.class));
					Comparator arrayComparatornew =new ArrayComparatornew();
					Collections.sort(zhandianliebiao, arrayComparatornew);
					zhanDianAdapter.notifyDataSetChanged();
					scrollView.scrollTo(0, 0);
					checkInit();
				}
				break;
			// 30-day history for the grid, reached through the HAND_ZHILIANG chain. Any parse
			// exception is swallowed, which leaves the grid as it was.
			case HAND_YesTerday:
				if (progressDialogView!=null) {
					progressDialogView.dismiss();
				}
				if (msg.obj!=null) {
					dayDatas.clear();
					seenTimePoints.clear();
					try {
						List<ResponseZJK30DayAQI> datas = ParseSoapDataTable.parse((SoapObject) msg.obj, ResponseZJK30DayAQI.class);
						// Keeps the first row for each TIMEPOINT. For example rows A, B, C, where
						// C has the same TIMEPOINT as A, become A, B.
						for (ResponseZJK30DayAQI row : datas) {
							if (!seenTimePoints.contains(row.TIMEPOINT)) {
								dayDatas.add(row);
								seenTimePoints.add(row.TIMEPOINT);
							}
						}
						// Runs only after the history arrives, so by then aqis has been rebuilt by
						// HAND_ZHILIANG and weather has been filled by HAND_WEATHER.
						getTianQiData();
					} catch (Exception e) {
					}
				}
				break;
			// Current city reading. Only row 0 is shown. An empty or null parse result leaves
			// every view unchanged, and this branch does not close the progress dialog.
			case HAND_GetAirStationAQI:
				List<GetZJKAirQuality> gaqas = ParseSoapDataTable.parse(
						(SoapObject) msg.obj, GetZJKAirQuality.class);
				if (gaqas != null && gaqas.size() > 0) {
					aqizhishu.setText(gaqas.get(0).AQI);
					String status =gaqas.get(0).STATUS;
					zhiliang.setText(status);
					// Picks the background drawable by the status text. A status that matches none
					// of these keeps the previous background.
					if ("优".equals(status)) {
						zhiliang.setBackgroundResource(R.drawable.yj_you);
					} else if ("良".equals(status)) {
						zhiliang.setBackgroundResource(R.drawable.yj_liang);
					} else if ("轻度污染".equals(status)) {
						zhiliang.setBackgroundResource(R.drawable.yj_qingdu);
					} else if ("中度污染".equals(status)) {
						zhiliang.setBackgroundResource(R.drawable.yj_zhongdu);
					} else if ("重度污染".equals(status)) {
						zhiliang.setBackgroundResource(R.drawable.yj_zhong4du);
					} else if ("严重污染".equals(status)) {
						zhiliang.setBackgroundResource(R.drawable.yj_yanzhong);
					} else if ("暂无数据".equals(status)) {
						zhiliang.setBackgroundResource(R.drawable.yj_zanwu);
					}
					// aqis is rebuilt as [current level, forecast entries...]. This is the same
					// layout the HAND_ZHILIANG branch produces; getTianQiData reads it by index.
					nowAqi.setZhishuliebie(status);
					aqis.clear();
					aqis.add(0, nowAqi);
					aqis.addAll(1, aqisTmp);
					/** 健康影响 */
					String j[]=StringUtils.getJianKang(status);
					jiankang.setText("健康影响：" + j[0]);
					jiankangtext.setText(j[1]);
					// Turns TIMEPOINT into a time of day: 'T' becomes a space, the part after the
					// space is split on ':', and hour and minute are shown. With time part
					// 14:00:00 the label shows 14:00. A TIMEPOINT with no time part throws on the
					// index and is shown raw.
					try {
						String[] time = gaqas.get(0).TIMEPOINT.replace("T", " ")
								.split(" ");
						kongqiRiqi.setText("今天" + time[1].split(":")[0] + ":"
								+ time[1].split(":")[1] + " 发布");
					} catch (Exception e) {
						kongqiRiqi.setText(gaqas.get(0).TIMEPOINT);
					}

					// -------------------------------------2.数据表格
					if (gaqas.get(0).PRIMARYPOLLUTANTNAME != null
							&& !gaqas.get(0).PRIMARYPOLLUTANTNAME.equals("")) {
						shouyaowuranwu.setText("首要污染物："
								+ gaqas.get(0).PRIMARYPOLLUTANTNAME);
					} else {
						shouyaowuranwu.setText("首要污染物：-");
					}
					textpm25.setText(gaqas.get(0).PM25);
					// The String overload of getColor colours each cell by the sub-index value
					// (the IAQI_ fields), not by the concentration shown; unparsable or negative
					// text gives grey.
					textpm25.setBackgroundColor(AQIFragment.getColor(gaqas
							.get(0).IAQI_PM2524));

					textPM10.setText(gaqas.get(0).PM10);
					textPM10.setBackgroundColor(AQIFragment.getColor(gaqas
							.get(0).IAQI_PM1024));

					textSO2.setText(gaqas.get(0).SO2);
					textSO2.setBackgroundColor(AQIFragment.getColor(gaqas
							.get(0).IAQI_SO2));

					textNO2.setText(gaqas.get(0).NO2);
					textNO2.setBackgroundColor(AQIFragment.getColor(gaqas
							.get(0).IAQI_NO2));

					// CO is shown multiplied by 1000 and rounded; for example "0.85" shows
					// "850". A CO that does not parse is shown as it came.
					try {
						textCO.setText(""
								+ Math.round(Double.parseDouble(gaqas.get(0).CO) * 1000));
					} catch (Exception e) {
						textCO.setText(gaqas.get(0).CO);
					}
					textCO.setBackgroundColor(AQIFragment.getColor(gaqas
							.get(0).IAQI_CO));

					textO31h.setText(gaqas.get(0).O3);
					textO31h.setBackgroundColor(AQIFragment.getColor(gaqas
							.get(0).IAQI_O3));

					textO38h.setText(gaqas.get(0).O38);
					textO38h.setBackgroundColor(AQIFragment.getColor(gaqas
							.get(0).IAQI_O38));

				}
				break;
			// Weather reply. Index 0 of the yundong list is the activity level and index 1 its
			// text. A shorter list throws here, before getZhiLiang is reached.
			case HAND_WEATHER:
				TianQi qi = (TianQi) msg.obj;
				weather.clear();
				weather.addAll(qi.getWeather());
				huodong.setText("活动指数："
						+ qi.getLife().getInfo().getYundong().get(0));
				huodongTextView.setText(qi.getLife().getInfo().getYundong()
						.get(1));
				shidu.setText("实时湿度：" + qi.getRealtime().getWeather().getHumidity()
						+ "%");
				fengli.setText("实时风力："
						+ qi.getRealtime().getWind().getDirect()
						+ qi.getRealtime().getWind().getPower());
				// Continues the chain: forecast, then HAND_ZHILIANG, then the 30-day history, then
				// the grid.
				getZhiLiang(null);
				break;
			// Daily chart reply. After duplicates are removed, an empty result clears the chart
			// values so older bars do not stay on screen.
			case HAND_A2:
				if (progressDialogView!=null) {
					progressDialogView.dismiss();
				}
				if (msg.obj!=null) {
					dayDatas.clear();
					seenTimePoints.clear();
					try {
						List<ResponseZJK30DayAQI> datas = ParseSoapDataTable.parse((SoapObject) msg.obj, ResponseZJK30DayAQI.class);
						for (ResponseZJK30DayAQI row : datas) {
							if (!seenTimePoints.contains(row.TIMEPOINT)) {
								dayDatas.add(row);
								seenTimePoints.add(row.TIMEPOINT);
							}
						}
						if (dayDatas.size()>0) {
							initCharData2(dayDatas);
						}else {
							mChart.clearValues();
						}
					} catch (Exception e) {
					}
				}
				break;
			// Hourly chart reply, handled like HAND_A2 but kept in hourDatas. initCharData needs
			// at least one row, which the size check ensures.
			case HAND_A1:
				if (progressDialogView!=null) {
					progressDialogView.dismiss();
				}
				if (msg.obj!=null) {
					hourDatas.clear();
					seenTimePoints.clear();
					try {
						List<ResponseZJK24AQI> datas = ParseSoapDataTable.parse((SoapObject) msg.obj, ResponseZJK24AQI.class);
						for (ResponseZJK24AQI row : datas) {
							if (!seenTimePoints.contains(row.TIMEPOINT)) {
								hourDatas.add(row);
								seenTimePoints.add(row.TIMEPOINT);
							}
						}
						if (hourDatas.size()>0) {
							initCharData(hourDatas);
						}else {
							mChart.clearValues();
						}
					} catch (Exception e) {
					}
				}
				break;
			// Forecast list from getZhiLiang. aqisTmp is kept so that HAND_GetAirStationAQI can
			// rebuild aqis with a new nowAqi status without fetching again.
			case HAND_ZHILIANG:
				aqisTmp.clear();
				aqisTmp.addAll((List<AQI>) msg.obj);
				aqis.clear();
				aqis.add(0, nowAqi);
				aqis.addAll(1, aqisTmp);
				// Sends a default 30-day request with a different code than the chart uses, so the
				// reply goes to the grid branch and the chart is left alone.
				RequestZJK30DayAQI request =new RequestZJK30DayAQI();
				WebserviceMethod.WRYJK.ZJK30DayAQI(handler, HAND_YesTerday, request);
				break;
			default:
				break;
			}
		}
		
	};

	private List<AQI> aqisTmp = new ArrayList<AQI>();
	
	/**
	 * One Timer per fragment instance, cancelled in onDestroy; once cancelled it accepts no new
	 * tasks.
	 */
	private Timer timer = new Timer();
	
    /**
     * Runs on the Timer thread, so it only posts a message and leaves views to the handler.
     */
    private TimerTask task = new TimerTask(){ 
        public void run() {
        	Message message = new Message();
			message.what = HAND_GetAllStation;
			handler.sendMessage(message);
        }  
    };
    private ImageView shuaxin;
    private ImageView zhishi;
    /**
     * Current-level entry placed at aqis[0]. It starts with the no-data status and is updated by
     * HAND_GetAirStationAQI, so aqis[0] follows it, but the grid shows the change only when
     * getTianQiData runs again.
     */
    private AQI nowAqi;
    private TextView kongqi_paiming;
    
	private OnGetPaiMing onGetPaiMing;
	
	/**
	 * The callback is read when the ranking text is clicked. Without one, clicks do nothing.
	 */
	public void setOnGetPaiMing(OnGetPaiMing onGetPaiMing) {
		this.onGetPaiMing = onGetPaiMing;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates, wires and loads only on the first call. Later calls return the same root with
		// its data.
		if (root == null) {
			context = getActivity();
			root = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_aqi_new, null);
			initView();
			getData();
			titlekongqizhiliang.setFocusable(true);
			titlekongqizhiliang.setFocusableInTouchMode(true);
			titlekongqizhiliang.requestFocus();
		}
		// A View can have only one parent. A root kept from an earlier container is detached
		// before it is returned, or adding it again would throw.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}

		return root;
	}

	/**
	 * The order matters: initKongQi1View sets fragment_kongqi_1 before setBackGround and setHight
	 * use it, and initKongQi2View creates zhanDianAdapter before any station reply can reach the
	 * handler.
	 */
	private void initView() {
		scrollView = (ScrollView) root.findViewById(R.id.scrollview);
		zhishi = (ImageView) root.findViewById(R.id.zhishi);
		initKongQi1View();
		initTuLiChart();
		initKongQi2View();
		setBackGround();
		setHight();
		initTask();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		task.cancel();
		timer.cancel();
	}
	private void initTask() {
		// The first run is delayed to the next full hour and then repeats every 3,600,000 ms. At
		// minute 25 the delay is 35 × 60 × 1000 = 2,100,000 ms. Seconds are not subtracted, so it
		// fires within the first minute of the hour.
		int minute =Calendar.getInstance().get(Calendar.MINUTE);
		timer.schedule(task,(60-minute)*60*1000,60*60*1000);
	}
	/** 初始化空气质量1 */
	private void initKongQi1View() {
		// 控件
		linearlayout =root.findViewById(R.id.linearlayout);
		titlekongqizhiliang = (TextView) root.findViewById(R.id.title_kongqizhiliang);
		fragment_kongqi_1 = (LinearLayout) root
				.findViewById(R.id.fragment_kongqi_1);
		tianqilist = (GridView) root.findViewById(R.id.tianqilist);
		aqitishi =(ImageView) root.findViewById(R.id.aqitishi);
		shuaxin =(ImageView) root.findViewById(R.id.shuaxin);
		kongqiRiqi =(TextView) root.findViewById(R.id.kongqi_riqi);
		aqizhishu =(TextView) root.findViewById(R.id.aqizhishu);
		zhiliang =(TextView) root.findViewById(R.id.zhiliang);
		shidu =(TextView) root.findViewById(R.id.shidu);
		fengli =(TextView) root.findViewById(R.id.fengli);
		// The default status lets aqis[0] and the grid show the no-data text until the current
		// reading arrives.
		nowAqi =new AQI();
		nowAqi.setZhishuliebie("暂无数据");
		aqitishi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getActivity(), HelpActivity.class));
			}
		});
		// Refresh runs the same three fetches as the first load. The chart is not reloaded.
		shuaxin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getData();
			}
		});
		
	}
	
	/** 初始化空气质量2 */
	private void initKongQi2View() {
		// 控件
		fragment_kongqi_2 = (LinearLayout) root
				.findViewById(R.id.fragment_kongqi_2);
		// Opens the map screen in a new activity. This fragment keeps its state.
		fragment_kongqi_2.findViewById(R.id.toMap).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in =new Intent(getActivity(),AqiActivity.class);
				getActivity().startActivity(in);
			}
		});
		kongqi_2_zhandian_list =(MyListView) root.findViewById(R.id.kongqi_2_zhandian_list);
		// The adapter is built on zhandianliebiao itself, which is why the handler calls
		// notifyDataSetChanged after changing it.
		zhanDianAdapter =new KongQi2ZhanDianAdapter(context,zhandianliebiao);
		kongqi_2_zhandian_list.setAdapter(zhanDianAdapter);
		jiankang =(TextView) fragment_kongqi_2.findViewById(R.id.jiankang);
		jiankangtext = (TextView) fragment_kongqi_2
				.findViewById(R.id.jiankangtext);
		huodong = (TextView) fragment_kongqi_2.findViewById(R.id.huodong);
		huodongTextView = (TextView) fragment_kongqi_2
				.findViewById(R.id.huodongtext);
		shouyao2 = (TextView) fragment_kongqi_2.findViewById(R.id.shouyao2);
		textpm25 = (TextView) fragment_kongqi_2.findViewById(R.id.text_1_1);
		textPM10 = (TextView) fragment_kongqi_2.findViewById(R.id.text_1_2);
		textSO2 = (TextView) fragment_kongqi_2.findViewById(R.id.text_1_3);
		textNO2 = (TextView) fragment_kongqi_2.findViewById(R.id.text_1_4);
		textCO = (TextView) fragment_kongqi_2.findViewById(R.id.text_1_5);
		textO31h = (TextView) fragment_kongqi_2.findViewById(R.id.text_1_6);
		textO38h = (TextView) fragment_kongqi_2.findViewById(R.id.text_1_7);
	}
	
	
	/***
	 * 更新排名
	 * @param paiMing ：65/78
	 */
	public void setPaiMing(String paiMing){
		// Ignored until initTuLiChart has found the view. Input split on '/' as "65/78" shows 65
		// enlarged, then /78. Text with no '/', or null, throws on the index and is shown plain
		// after the prefix.
		if (kongqi_paiming!=null) {
			try {
				String [] str =paiMing.split("/");
				kongqi_paiming.setText(Html.fromHtml("AQI京津冀排名：" +"<big><font size=22>"+str[0] +"</font></big>/"+str[1]));
			} catch (Exception e) {
				kongqi_paiming.setText("AQI京津冀排名：" +paiMing);
			}
		}
	}
	
	/** 初始化图例 */
	private void initTuLiChart() {
		// A click asks the host for the ranking through the callback, passing "-1".
		kongqi_paiming =(TextView) root.findViewById(R.id.kongqi_paiming);
		kongqi_paiming.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (onGetPaiMing!=null) {
					onGetPaiMing.onGetPaiMing("-1");
				}
			}
		});
		qianjin =(ImageView) root.findViewById(R.id.qianjin);
		// Shows the back arrow drawable turned 180 degrees.
		setRotate(qianjin, 180);
		shouyaowuranwu =(TextView) root.findViewById(R.id.shouyaowuranwu);
		
		spinner = (Spinner) root.findViewById(R.id.leixing);
		adapter = new ArrayAdapter<String>(context,
				R.layout.my_spinner2, pollutantNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// The spinner entries are pollutantNames itself, so the selected position indexes that
		// array in SpinnerSelectedListener.
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
		riqi =(TextView) root.findViewById(R.id.riqi);
		// Starts with today's date from DateTool. Later it is replaced by the date picker and used
		// as the hourly chart's dataset label.
		riqi.setText(DateTool.getYear() +"-"+ DateTool.getMonth() +"-"+ DateTool.getDay());
		riqi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) { 
				showYearAndMonth(context);
			}
		});
		radioGroup =(RadioGroup) root.findViewById(R.id.radiogroup);
		shijun =(RadioButton) root.findViewById(R.id.shijun);
		rijun =(RadioButton) root.findViewById(R.id.rijun);
		// Switching between hourly and daily changes the colours, sets isRijun and reloads the
		// chart at once.
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId==R.id.shijun) {
					shijun.setTextColor(Color.BLACK);
					rijun.setTextColor(Color.GRAY);
					radioGroup.setBackgroundResource(R.drawable.bg_left_lan);
					isRijun =false;
				}else {
					shijun.setTextColor(Color.GRAY);
					rijun.setTextColor(Color.BLACK);
					radioGroup.setBackgroundResource(R.drawable.bg_right_lan);
					isRijun =true;
				}
				
				getDate();
			}
		});
		mChart = (CombinedChart) root.findViewById(R.id.chart);
		// First chart load. isRijun starts false, so this requests the hourly data.
		getDate();
	}
	/**
	 * Date from the picker. Only its HOUR_OF_DAY is read (in the hourly setData), and set(year,
	 * month, day) leaves that field as it was.
	 */
	private Calendar calendar =Calendar.getInstance();
	/**
	 * Opens the picker at today's date each time, not at the last pick. The context parameter
	 * hides the field of the same name.
	 */
	public void showYearAndMonth(Context context) {
		Calendar d =Calendar.getInstance(Locale.CHINA);
		Date myDate = new Date();
		myDate.setTime(System.currentTimeMillis());
		d.setTime(myDate);
		int year = d.get(Calendar.YEAR);
		int month = d.get(Calendar.MONTH);
		int day = d.get(Calendar.DAY_OF_MONTH);
		MyDatePickerDialog dlg = new MyDatePickerDialog(context, null, year,
				month, day);
		final DatePicker dp = dlg.getDatePicker();
		// The positive slot carries the 取消 label and closes the dialog without changes.
		dlg.setButton(DialogInterface.BUTTON_POSITIVE, "取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}); 
		// The negative slot, labelled 确定, is the one that applies the picked date.
		dlg.setButton(DialogInterface.BUTTON_NEGATIVE, "确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// DatePicker months start at 0, so one is added for display. The raw month
						// goes into calendar.
						riqi.setText(dp.getYear()+"-"+(dp.getMonth()+1)+"-"+(dp.getDayOfMonth()));
						calendar.set(dp.getYear(),dp.getMonth(),dp.getDayOfMonth());
						getDate();
					}
				}); 
		dlg.show();
	}


	/**
	 * Three separate requests whose replies may come in any order. Each one writes only its own
	 * views, plus the aqis rebuild shared with HAND_ZHILIANG.
	 */
	private void getData() {
		
		GetCityAirQualityByArea();
		LoadAQIData();
		getWeather();
		
	}

	/**
	 * Fetches the forecast on a new thread with a blocking OkHttp call and posts the parsed list
	 * as HAND_ZHILIANG. The parameter is not read.
	 */
	private void getZhiLiang(String zhiliangToday) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				OkHttpClient client =new OkHttpClient();
				Request request =new Request.Builder().url(WebServiceConfig.server("http://203.0.113.1:9087/services/wsTianQi1/getInfo")).get().build();
				try {
					Response response =client.newCall(request).execute();
					String body=response.body().string();
					// The reply is JSON inside a SOAP envelope. Removing the fixed opening and
					// closing tags as plain text leaves the JSON array for Jackson. Any other
					// wrapper text would make the parse fail.
					String xml =body.replace("<ns:getInfoResponse xmlns:ns=\"http://forecast.example\"><ns:return>", "").replace("</ns:return></ns:getInfoResponse>", "");
					Message msg =handler.obtainMessage();
					msg.what =HAND_ZHILIANG;
					ObjectMapper mapper =new ObjectMapper();
					// The parsed list goes to the handler, which changes both lists on the main
					// thread.
					msg.obj =mapper.readValue(xml, new TypeReference<List<AQI>>() {});
					handler.sendMessage(msg);
				}catch (IOException e1) {
					e1.printStackTrace();
				}
				
			}
		}).start();
		
	}

	/**
	 * Fetches the weather on a new thread and lets Jackson map the response stream straight onto
	 * TianQi.
	 */
	private void getWeather() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				OkHttpClient client =new OkHttpClient();
				Request request =new Request.Builder().url(WebServiceConfig.server("http://cdn.weather.hao.360.cn/sed_api_weather_info.php?app=guideEngine&fmt=json&code=101090301")).get().build();
				try {
					Response response =client.newCall(request).execute();
					Message msg =handler.obtainMessage();
					msg.what =HAND_WEATHER;
					ObjectMapper mapper =new ObjectMapper();
					msg.obj =mapper.readValue(response.body().byteStream(), TianQi.class);
					// HAND_WEATHER is only sent after a successful parse. On failure the chain stops
					// here and the forecast is not fetched.
					handler.sendMessage(msg);
				}catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}).start();
	}

	
	
	
	/**
	 * Shows the shared progress dialog and requests the station list. The reply arrives as
	 * HAND_GetAllStation, which closes the dialog.
	 */
	private void LoadAQIData() {
		if (progressDialogView == null) {
			progressDialogView = new ProgressDialogView(context, "数据查询中，请稍候...");
		}
		progressDialogView.show();
		RequestGetAllStation request =new RequestGetAllStation();
		request.poll_name ="AQI";
		// Fixed query values passed to the service as they are.
		request.api_standard ="0@500";
		request.districtID ="1307";
		WebserviceMethod.DQ.GetAllStation(handler, HAND_GetAllStation, request);
	}

	

	/**
	 * Requests the current city reading, answered as HAND_GetAirStationAQI. It shares the progress
	 * dialog with LoadAQIData, so the first branch that closes the dialog hides it for both.
	 */
	private void GetCityAirQualityByArea() {
		if (progressDialogView == null) {
			progressDialogView = new ProgressDialogView(context, "数据查询中，请稍候...");
		}
		progressDialogView.show();
		WebserviceMethod.DQ.GetZJKAirQuality(handler, HAND_GetAirStationAQI);
	}

	/**
	 * Reloads the chart for the current mode. The dialog is created if needed and shown only when
	 * not already visible, so repeated calls do not stack it.
	 */
	private void getDate() {
		if (progressDialogView==null) {
			progressDialogView =new ProgressDialogView(context, "正在加载，请稍候.........");
		}
		if (progressDialogView !=null) {
			if (!progressDialogView.isShowing()) {
				progressDialogView.show();
			}
		}
		// Daily mode uses the 30-day request with HAND_A2; hourly mode uses the 24-hour request
		// with HAND_A1. Both requests are built with default fields.
		if (isRijun) {
			RequestZJK30DayAQI request =new RequestZJK30DayAQI();
			WebserviceMethod.WRYJK.ZJK30DayAQI(handler, HAND_A2, request);
		}else {
			RequestZJK24AQI request =new RequestZJK24AQI();
			WebserviceMethod.WRYJK.ZJK24AQI(handler, HAND_A1, request);
		}
		
	}
	/**
	 *  初始化日均图表
	 * @param datas
	 */
	protected void initCharData2(List<ResponseZJK30DayAQI> datas) {
		// Reverses the rows so the first input row is drawn as the last bar.
		List<ResponseZJK30DayAQI> datassorted =new ArrayList<ResponseZJK30DayAQI>();
		for (int i=datas.size()-1;i>=0;i--) {
			datassorted.add(datas.get(i));
		}
					float yNow[] = new float[datassorted.size()];
					String [] x =new String[datassorted.size()];
					// Both bounds start at 0, so min changes only for negative values. Values 40,
					// 85 and 62 give max 85 and min 0, and so an axis from -2 to 95.
					float max =0;
					float min =0;
					for (int i = 0; i < datassorted.size(); i++) {
						ResponseZJK30DayAQI data = datassorted.get(i);
						try {
							// A row whose AQIValue or TIMEPOINT does not parse is drawn as a zero
							// bar labelled "-".
							float y = Float.valueOf(data.AQIValue);
							yNow[i] = y;
							if (y>max) {
								max =y;
							}else if (y<min) {
								min =y;
							}
							// The label is the second and third dash-separated fields of the date
							// part before 'T'.
							String [] date =data.TIMEPOINT.split("T")[0].split("-");
							x[i] = date[1]+"-"+date[2];
						} catch (Exception e) {
							yNow[i] = 0;
							x[i] = "-";
						}
					}
					// The same margins as the hourly chart (2 below, 10 above). The true flag
					// selects the daily label settings.
					initChar(min-2, max+10,true);
					setData(x, yNow);
				
	}

	/**
	 * 初始化小时均图表
	 * @param list
	 */
	private void initCharData(List<ResponseZJK24AQI> list) {
		// Reverses the rows in the same way as the daily chart. Labels are the hour before the
		// first ':' after 'T' plus 时; a row that does not parse gets "--" and a zero value.
		List<ResponseZJK24AQI> datas =new ArrayList<ResponseZJK24AQI>();
		for (int i=list.size()-1;i>=0;i--) {
			datas.add(list.get(i));
		}
			float yNow[] = new float[datas.size()];
			String [] x =new String[datas.size()];
			for (int i = 0; i < datas.size(); i++) {
				try {
					String [] date =datas.get(i).TIMEPOINT.split("T");
					 x[i] =date[1].split(":")[0]+"时";
				}catch (Exception e) {
					x[i] ="--";
				}
			}
			for (int i = 0; i < datas.size(); i++) {
				try {
					yNow[i] =Float.parseFloat(datas.get(i).AQIValue) ;
				}catch (Exception e) {
					yNow[i] =0;
				}
			}
			// Sorted ascending, so todaySorted[0] is the smallest value and the last entry is the
			// largest.
			float [] todaySorted =new float[yNow.length];
			for (int i=0;i<todaySorted.length;i++ ) {
				todaySorted[i] =yNow[i];
			}
			for (int i=0;i<todaySorted.length;i++ ) {
				for (int j=i+1;j<todaySorted.length;j++) {
					if (todaySorted[i]>todaySorted[j]) {
						float t =todaySorted[j];
						todaySorted[j] =todaySorted[i];
						todaySorted[i] =t;
					}
				}
			}
			// With values 30, 75 and 52 the sorted copy gives min 30 and max 75, so the axis runs
			// from 28 to 85. The list must not be empty, or todaySorted[0] throws; HAND_A1 checks
			// this.
			float bili =10;
			float min =todaySorted[0];
			float max =todaySorted[todaySorted.length-1];
			initChar(min-2, max+bili,false);
			// Passes count as x.length, so every bar has a real label and a value.
			setData(x.length,x, yNow);
	}

	/** 初始化图表 */
	private void initChar(float yMinValue, float yMaxValue,boolean isRijun) {
		// Sets up the axes again before each data load. The y range comes from the caller, and
		// isRijun picks 16 left-axis labels for daily or 10 for hourly.
		mChart.setDescription("");
		mChart.setNoDataTextDescription("");
		mChart.setNoDataText("暂无数据");

		// enable value highlighting
		mChart.setHighlightEnabled(true);

		// enable touch gestures
		mChart.setTouchEnabled(true);

		// enable scaling and dragging
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);

		mChart.setDrawGridBackground(false);

		// if disabled, scaling can be done on x- and y-axis separately
		mChart.setPinchZoom(true);

		// The left axis is the one shown.
		YAxis leftAxis = mChart.getAxisLeft();
		XAxis xl = mChart.getXAxis();

		xl.setPosition(XAxisPosition.BOTTOM);
		xl.setDrawGridLines(false);
		if (isRijun) {
			leftAxis.setLabelCount(16);
		}else {
			
			xl.setSpaceBetweenLabels(1);
			leftAxis.setLabelCount(10);
		}
		xl.setTextColor(Color.BLACK);
		// Without setStartAtZero(false) the axis would be drawn from zero, and a negative minimum
		// such as -2 would not take effect.
		leftAxis.setAxisMinValue(yMinValue);
		leftAxis.setAxisMaxValue(yMaxValue);
		leftAxis.setStartAtZero(false);
		// Axis labels are whole numbers with grouping separators and a trailing space; 1234.6
		// shows as "1,235 ".
		leftAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");
				return mFormat.format(value) + " ";
			}
		});
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setSpaceTop(15f);
		leftAxis.setDrawGridLines(false);
		leftAxis.setTextColor(Color.BLACK);
		// The bars depend on the right axis, which is hidden. Giving it the same min and max as
		// the visible left axis makes the bar heights match the left labels.
		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setAxisMinValue(yMinValue);
		rightAxis.setAxisMaxValue(yMaxValue);
		rightAxis.setStartAtZero(false);
		rightAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");
				return mFormat.format(value) + " ";
			}
		});
		rightAxis.setEnabled(false);
	}

	/** 填入数据 */
	private void setData(String[] x, float[] yNow) {
		// Daily chart: one bar per entry, each coloured by its own value through getColor(double),
		// since the float widens to double.
		BarData d = new BarData();

		// count equals x.length, so every label is real and the empty-string padding below never
		// runs. Callers pass a yNow of the same length.
		int count = x.length;
		int[] nowColors = new int[count];

		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			if (i < x.length)
				xVals.add(x[i]);
			else
				xVals.add("");
			// 设置x坐标轴的值
		}
		// 当前数据
		List<BarEntry> yValsNow = new ArrayList<BarEntry>();
		for (int i = 0; i < count; i++) {
			if (i < yNow.length) {
				yValsNow.add(new BarEntry(yNow[i], i));
				nowColors[i] = getColor(yNow[i]);
			} else {
				yValsNow.add(new BarEntry(0f, i));
				nowColors[i] = getColor(0d);
			}
		}
		// The dataset label is built from pollName, which changes only the label. The data comes
		// from the AQIValue field whatever pollutant is chosen.
		BarDataSet setNow = new BarDataSet(yValsNow, this.pollName +"(近30天"+")");
		setNow.setAxisDependency(AxisDependency.RIGHT);
		setNow.setColors(nowColors);
		setNow.setHighLightColor(Color.rgb(244, 117, 117));
		d.addDataSet(setNow);

		CombinedData data = new CombinedData(xVals);
		data.setValueTextColor(Color.BLACK);
		data.setValueTextSize(9f);
		data.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");
				return mFormat.format(value) + " ";
			}
		});

		data.setData(d);
		mChart.setData(data);
		
		Legend l = mChart.getLegend();
		l.setPosition(LegendPosition.BELOW_CHART_LEFT);
		l.setForm(LegendForm.SQUARE);
		l.setTextColor(Color.BLACK);
		l.setFormSize(9f);
		l.setTextSize(11f);
		l.setXEntrySpace(4f);
		int[] legendColors = new int[1];
		String[] labels = new String[] { "" };
		// setCustom replaces the legend built from the data sets with one blank entry, so the
		// dataset label does not appear in the legend.
		l.setCustom(legendColors, labels);
		mChart.fitScreen();
		// At most 16 bars are shown at once; the rest can be reached by dragging.
		mChart.setVisibleXRange(0, 16);
		mChart.invalidate();
	}
	/** 填入数据 */
	private void setData(int count, String[] x, float[] yNow) {
		// Hourly chart. It matches the daily variant apart from the label, which takes the riqi
		// text, and the final scroll to the stored hour.
		BarData d = new BarData();
		int[] nowColors = new int[count];
		int[] stcolors = new int[count];
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			if (i < x.length)
				xVals.add(x[i]);
			else
				xVals.add("");
			// 设置x坐标轴的值
		}
		// 当前数据
		List<BarEntry> yValsNow = new ArrayList<BarEntry>();
		for (int i = 0; i < count; i++) {
			if (i < yNow.length) {
				yValsNow.add(new BarEntry(yNow[i], i));
				nowColors[i] = getColor(yNow[i]);
			} else {
				yValsNow.add(new BarEntry(0f, i));
				nowColors[i] = getColor(0d);
			}
		}
		BarDataSet setNow = new BarDataSet(yValsNow, this.pollName+"("+riqi.getText().toString() +")");
		setNow.setAxisDependency(AxisDependency.RIGHT);
		setNow.setColors(nowColors);
		setNow.setHighLightColor(Color.rgb(244, 117, 117));
		d.addDataSet(setNow);

		CombinedData data = new CombinedData(xVals);
		data.setValueTextColor(Color.BLACK);
		data.setValueTextSize(9f);
		data.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");
				return mFormat.format(value) + " ";
			}
		});

		data.setData(d);
		mChart.setData(data);
		// get the legend (only possible after setting data)
		Legend l = mChart.getLegend();
		l.setPosition(LegendPosition.BELOW_CHART_LEFT);
		l.setForm(LegendForm.SQUARE);
		l.setTextColor(Color.BLACK);
		l.setFormSize(9f);
		l.setTextSize(11f);
		l.setXEntrySpace(4f);
		int[] legendColors = new int[1];
		String[] labels = new String[] { "" };
		l.setCustom(legendColors, labels);
		mChart.fitScreen();
		mChart.setVisibleXRange(0, 16);
		mChart.invalidate();
		// Scrolls to the stored hour of day; for example hour 14 gives x = 14.
		mChart.moveViewToX(calendar.get(Calendar.HOUR_OF_DAY));
	}

	/**
	 * Builds a red smooth line of standard values on the left axis. Positions past the array end
	 * repeat yNowStandard[0], so an empty array with count above zero throws.
	 */
	private LineData generateLineData(int count, float[] yNowStandard) {
		LineData d = new LineData();

		ArrayList<Entry> entries = new ArrayList<Entry>();

		for (int i = 0; i < count; i++) {
			if (i < yNowStandard.length) {
				entries.add(new BarEntry(yNowStandard[i], i));
			} else {
				entries.add(new BarEntry(yNowStandard[0], i));
			}
		}

		LineDataSet set = new LineDataSet(entries, "标准值");
		set.setColor(Color.RED);
		set.setLineWidth(2f);
		set.setCircleColor(Color.rgb(240, 238, 70));
		set.setCircleSize(0f);
		set.setFillColor(Color.rgb(240, 238, 70));
		set.setDrawCubic(true);
		set.setDrawValues(false);
		set.setValueTextSize(10f);
		set.setValueTextColor(Color.rgb(240, 238, 70));
		set.setAxisDependency(AxisDependency.LEFT);
		d.addDataSet(set);

		return d;
	}

	/**
	 * Colours chart bars by AQI band, with upper bounds included. 50 gives the lowest band, 51 the
	 * next, and 301 the top. Values of zero or below, including the 0 used for unparsable rows,
	 * get the lowest band.
	 */
	private static int getColor(double d) {
		if (d > 300) {
			return Color.parseColor("#7D001E");
		} else if (d > 200) {
			return Color.parseColor("#9C0050");
		} else if (d > 150) {
			return Color.parseColor("#FD0002");
		} else if (d > 100) {
			return Color.parseColor("#FD8002");
		} else if (d > 50) {
			return Color.parseColor("#F8FA1D");
		} else {
			return Color.parseColor("#07FD04");
		}
	}

	/**
	 * 设置图片的旋转角度
	 * 
	 * @param imageView ImageView控件
	 * @param jiaodu 旋转的角度
	 */
	private void setRotate(ImageView imageView, float jiaodu) {
		// Rotates a copy of the back-arrow bitmap and puts it on the given view. The drawable
		// resource itself is not changed.
		Matrix matrix = new Matrix();
		Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.houtui)).getBitmap();
		matrix.setRotate(jiaodu);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		imageView.setImageBitmap(bitmap);
	}
	/**
	 * Picks the top panel background by the device's current hour. Hour 15 falls in 14 to 16 and
	 * gives backgourd_4; hours 23 and 0 to 5 share backgourd_8. It runs once, when the view is
	 * built.
	 */
	private void setBackGround() {
		int backgroundId =R.drawable.backgourd_8;
		int hour =Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour>=0&&hour<6) {
			backgroundId = R.drawable.backgourd_8;
		}else if (hour>=6&&hour<9) {
			backgroundId = R.drawable.backgourd_1;
		}else if (hour>=9&&hour<12) {
			backgroundId = R.drawable.backgourd_2;
		}else if (hour>=12&&hour<14) {
			backgroundId = R.drawable.backgourd_3;
		}else if (hour>=14&&hour<16) {
			backgroundId = R.drawable.backgourd_4;
		}else if (hour>=16&&hour<18) {
			backgroundId = R.drawable.backgourd_5;
		}else if (hour>=18&&hour<20) {
			backgroundId = R.drawable.backgourd_6;
		}else if (hour>=20&&hour<23) {
			backgroundId = R.drawable.backgourd_7;
		}else if (hour>=23&&hour<24) {
			backgroundId = R.drawable.backgourd_8;
		}else {
			backgroundId = R.drawable.backgourd_8;
		}
		fragment_kongqi_1.setBackgroundResource(backgroundId);
		this.scrollView.scrollTo(0, 0);
	}
	
	/**
	 * Sizes the top panel to fill the screen below the status bar and a 60-unit strip, so the rest
	 * of the content starts below the first screen.
	 */
	private void setHight() {
		DisplayMetrics dm = new DisplayMetrics();

		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;

		// The status bar height is read through reflection on the platform's internal dimension
		// class. On any failure it stays 0 and the panel is that much taller.
		int statusBarHeight =0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();

			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// For example, a 1920 px screen with a 72 px status bar and dip2px returning 180 gives
		// 1920 − 72 − 180 = 1668 px.
		int height = dm.heightPixels- statusBarHeight-DensityUtil.dip2px(getContext(), 60);
		ViewGroup.LayoutParams layoutParams = fragment_kongqi_1.getLayoutParams();
		layoutParams.height=height;
		fragment_kongqi_1.setLayoutParams(layoutParams);
		scrollView.scrollTo(0, 0);
	}

	/**
	 * Colours pollutant table cells. It uses the same band limits as getColor(double) but a darker
	 * palette, adds an explicit green band from 0 to 50, and gives grey for negative or unparsable
	 * text. "151" is in the third band and "abc" is grey.
	 */
	public static int getColor(String str) {
		int color;
		try {
			double d = Double.parseDouble(str);
			if (d > 300) {
				color = Color.parseColor("#64021D");
			} else if (d > 200) {
				color = Color.parseColor("#8A0244");
			} else if (d > 150) {
				color = Color.parseColor("#B51716");
			} else if (d > 100) {
				color = Color.parseColor("#DA7815");
			} else if (d > 50) {
				color = Color.parseColor("#FFE400");
			} else if (d >= 0) {
				color = Color.parseColor("#05D900");
			} else {
				color = Color.parseColor("#CACACA");
			}
		} catch (Exception e) {
			color = Color.parseColor("#CACACA");
		}
		return color;
	}
	/**
	 * Fills the outlook grid and gives it a new adapter each time. Each cell update is wrapped
	 * separately, so a short source list leaves the remaining cells with their earlier or default
	 * values.
	 */
	private void getTianQiData() {
		// Defaults: the no-data level, the "-1" condition code and "--" temperature.
		if (tianqi.size()==0) {
			for (int i=0;i<5;i++) {
				TianQiEntity t =new TianQiEntity();
				t.ariLevel ="暂无数据";
				t.tianQiZhuangKuang = "-1";
				t.wenDu ="--";
				tianqi.add(t);
			}
		}
		if (dayDatas.size()>0) {
			try {
				TianQiEntity t =tianqi.get(0);
				// Cell 0 (yesterday) takes its level from the first 30-day row, the newest.
				t.ariLevel = getAQIZhiLiang(dayDatas.get(0).AQIValue);
			} catch (Exception e) {
				
			}
		}
		// Cell 1 gets nowAqi's status and cells 2 to 4 get forecast entries 0 to 2, following the
		// aqis layout.
		if (aqis.size()>0) {
			for (int i=1;i<5;i++) {
				try {
					TianQiEntity t =tianqi.get(i);
					AQI aqi =aqis.get(i-1);
					t.ariLevel =aqi.getZhishuliebie();
				} catch (Exception e) {
					
				}
			}
		}
		if (weather.size()>0) {
			for (int i=1;i<5;i++) {
				try {
					TianQiEntity t =tianqi.get(i);
					Weather wt =weather.get(i-1);
					// The temperature is element 2 of the day list, a dash, element 2 of the night
					// list, then the unit string. The condition is element 0 of the day list.
					t.wenDu =wt.getInfo().getDay().get(2)+"－"+wt.getInfo().getNight().get(2)+context.getString(R.string.sheshidu);
					t.tianQiZhuangKuang =wt.getInfo().getDay().get(0);
				} catch (Exception e) {
					
				}
			}
		}
		tianQiAdapter =new KongQiGridViewAdapter2(getContext(), tianqi);
		tianqilist.setAdapter(tianQiAdapter);
	}
	
	/**
	 * 
	 * @param zl AQI值
	 * @return 质量等级
	 */
	private static String getAQIZhiLiang(String zl){
		// Uses the same band limits as getColor(double). "120" falls in the band above 100 and
		// below or at 150. Null or unparsable text returns the no-data text.
		String value = "暂无数据";
		try {
			double d = Double.parseDouble(zl);
			if (d > 300) {
				value = "严重污染";
			} else if (d > 200) {
				value = "重度污染";
			} else if (d > 150) {
				value = "中度污染";
			} else if (d > 100) {
				value = "轻度污染";
			} else if (d > 50) {
				value = "良";
			} else {
				value = "优";
			}
		} catch (Exception e) {
		}
		return value;
	}
	private SharedPreferences appConfig;
	/**
	 * Shows the first-run hint until the user has clicked through it twice, and the flag in the
	 * AppConfig preferences records that. Each call before the flag is saved resets the click
	 * count.
	 */
	private void checkInit() {
		appConfig =getActivity().getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
		boolean isInited =appConfig.getBoolean("isInited", false);
		if (!isInited) {
			zhishi.setVisibility(View.VISIBLE);
			zhishiClicks =0;
			zhishi.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The click count moves on with each click. The first click swaps in the
					// second image and pads its top by half of its bottom edge. The second hides
					// the hint and saves the flag, and later clicks fall to default and do
					// nothing.
					switch (zhishiClicks++) {
					case 0:
						zhishi.setImageResource(R.drawable.zhishi_2);
						int bottom =zhishi.getBottom();
						zhishi.setPadding(0, bottom/2, 0, 0);
						break;
						
					case 1:
						zhishi.setVisibility(View.GONE);
						appConfig.edit().putBoolean("isInited", true).commit();
						break;

					default:
						break;
					}
					
				}
			});
		}
		
	}
	/**
	 * Counts clicks on the hint. It is reset by checkInit and read only by the hint's click
	 * listener.
	 */
	private int zhishiClicks =0;
	/**
	 * One dialog shared by every fetch. It is created lazily by whichever load method runs first.
	 */
	private ProgressDialogView progressDialogView;
	/**
	 * Starts as "AQI", matching pollutantNames[0], and is read only for the chart dataset labels.
	 */
	private String pollName = "AQI";
	/**
	 * Each selection, including reselecting the current item, stores the name and reloads the
	 * chart in the current mode.
	 */
	class SpinnerSelectedListener implements OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, android.view.View view,
				int position, long id) {
			pollName = pollutantNames[position];
			getDate();
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	

}
