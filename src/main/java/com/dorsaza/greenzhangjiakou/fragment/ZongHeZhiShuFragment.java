/*
 * Shows a ranked list of cities fetched from a SOAP web service, filtered by a time range, a sort
 * order and a city scope that the user picks from three clickable labels. Each label opens a list
 * dialog; a choice updates the shared selection fields and calls loadData, which calls one of
 * three service methods on a background thread and hands the SoapObject to the handler. The
 * handler runs on the thread that created the fragment, parses the rows and either keeps only the
 * cities in importCity or shows them all. monthValue, isSelectTime and dateSelectStr together
 * decide which service method is called.
 */
package com.dorsaza.greenzhangjiakou.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.adapter.ZhzsAdapter;
import com.dorsaza.greenzhangjiakou.aqi.entity.ZongHezhiDate;
import com.dorsaza.greenzhangjiakou.aqi.web.AndroidWebService;
import com.dorsaza.greenzhangjiakou.aqi.webservice.Commons;
import com.dorsaza.greenzhangjiakou.aqi.webservice.DataTableResultInfo;
import com.dorsaza.greenzhangjiakou.aqi.webservice.ParseSoapDataTableResultInfo;
import com.dorsaza.greenzhangjiakou.aqi.webservice.Webservicecanshu;
import com.dorsaza.greenzhangjiakou.tools.DialogUtil;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ZongHeZhiShuFragment extends Fragment implements View.OnClickListener{

	private View root;
	private ListView zonghezhishu_sort_listview;
	private TextView monthspinner,sortspinner,tjfwspinner;
	private Dialog dialog;
	private TextView title;
	private ImageView radioButton;
	private ListView listview;
	
	private String[] sort;
	private String[] month;
	private String[] tjfw;
	private int monthValue = 0 ;
	private int sortValue = 0;
	private int monthTemp,sortValueTemp; // 最近一次选择的月份和排序
	/**
	 * Index into tjfw: 0 keeps only cities listed in importCity, 1 shows every returned city; the
	 * handler reads it when the response arrives.
	 */
	private int flagTzfw = 0 ;
	private int flagTzfwTemp ; // 最近一次选择的统计范围
	private String[] importCity;
	ZhzsAdapter adapter;
	ZhzsAdapter adapter1;
	/**
	 * Holds every row of the latest response; the handler replaces it with the parsed data, and
	 * importlist is refilled from it when the scope is 0.
	 */
	List<ZongHezhiDate> airStationDatelist = new ArrayList<ZongHezhiDate>();
	List<ZongHezhiDate> importlist = new ArrayList<ZongHezhiDate>();
	private ProgressDialogView dialogView;
	// 时间点击事件
	private View timeButton;
	private RelativeLayout calendarLayout;
	private boolean isInit;
	private DatePicker calendarPickerView;
	private Button enter;
	private String dateSelectStr;
	private boolean isSelectTime;
	private Date dateSelect;
	/**
	 * cyear, cmonth and cday stay -1 until a date is confirmed; cmonth is zero-based as the
	 * DatePicker returns it.
	 */
	private int cyear = -1;
	private int cmonth = -1;
	private int cday = -1;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Picks the month array's entry for the current month: for a zero-based MONTH of 2,
		// monthValue is 4, and month[4] is "3月份".
		monthValue = Calendar.getInstance().get(Calendar.MONTH)+2;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root= inflater.inflate(R.layout.fragment_zonghezhishu_list, null);
		sort = new String[]{"顺序","倒序"};
		tjfw = new String[]{"74个重点城市","全部城市"};
		String[] monthNames = new String[]{"2015年","全年","1月份","2月份","3月份","4月份","5月份","6月份","7月份","8月份","9月份","10月份","11月份","12月份"};
		// Only the months up to the current one are offered: for a zero-based MONTH of 2 the array
		// has 5 entries, the last-year label, the whole-year label and months 1 to 3.
		month = new String[Calendar.getInstance().get(Calendar.MONTH)+3];
		month[0] =(Calendar.getInstance().get(Calendar.YEAR)-1)+"年";
		month[1] = "全年";
		// Copying starts at 2 because rows 0 and 1 were just set. The fixed year label in
		// monthNames[0] is never used.
		for (int i = 2; i < month.length; i++) {
			month[i] = monthNames[i];
		}
		// Keeps rows whose CityName equals one of these strings exactly when the scope is 0.
		importCity = new String[] { "保定","邢台","沈阳", "乌鲁木齐",
				"衡水", "郑州", "哈尔滨", "邯郸", "石家庄", "唐山", "济南", "廊坊", "武汉", "沧州",
				"天津", "徐州", "秦皇岛", "太原", "长春", "北京", "成都", "银川", "宿迁", "西安", "呼和浩特",
				"长沙", "青岛", "重庆", "常州", "淮安", "连云港", "南京", "兰州", "大连", "苏州", "无锡",
				"南通", "合肥", "西宁", "承德", "扬州", "泰州", "盐城", "南宁", "上海", "镇江", "嘉兴",
				"杭州", "湖州", "江门", "宁波", "广州", "珠海", "金华", "绍兴", "肇庆", "中山", "佛山",
				"衢州", "南昌", "东莞", "贵阳", "温州", "台州", "深圳", "丽水", "张家口", "福州", "惠州",
				"舟山", "昆明", "厦门", "海口", "拉萨" };
		// initView must run first because the handler writes to the list view it looks up.
		initView();
		loadData();
		return root;
	}

	private void initView() {
		zonghezhishu_sort_listview = (ListView) root.findViewById(R.id.zonghezhishu_sort_listview);
		monthspinner = (TextView) root.findViewById(R.id.monthspinner);
		sortspinner = (TextView) root.findViewById(R.id.paixuspinner);
		tjfwspinner = (TextView) root.findViewById(R.id.tongjifanwei);
		monthspinner.setOnClickListener(this);
		sortspinner.setOnClickListener(this);
		tjfwspinner.setOnClickListener(this);
		tjfwspinner.setText(tjfw[flagTzfw]);
		sortspinner.setText(sort[sortValue]);
		// A negative monthValue means a specific date was confirmed, so the label shows the date
		// part of dateSelectStr, the text before "T".
		monthspinner.setText(monthValue < 0 ? dateSelectStr.split("T")[0] : month[monthValue]);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.list_adpter, tjfw);
	}
	private void loadData(){
		// The progress dialog is shown only when none is pending; the handler dismisses it and
		// sets it back to null, so overlapping loads share one dialog.
		if (dialogView==null) {
			dialogView = new ProgressDialogView(getActivity());
			dialogView.show();
		}
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// A confirmed date takes priority over monthValue, which is -1 in that case and
				// would otherwise fall into the yearly branch.
				if (isSelectTime) {
					List<Webservicecanshu> params = new ArrayList<Webservicecanshu>();
					Webservicecanshu canshu = new Webservicecanshu();
					canshu.canshuming = "YMD";
					canshu.value = dateSelectStr;
					params.add(canshu);
					
					Webservicecanshu canshu1 = new Webservicecanshu();
					canshu1.canshuming = "order";
					// The order parameter is the flipped sort index: position 0 sends 1 and
					// position 1 sends 0.
					canshu1.value = (sortValue ^ 1)+"";
					params.add(canshu1);
					SoapObject result = AndroidWebService.GetWebServiceData("http://tempuri.org/", "GetCityAirRankDay", Commons.URL_RELEASE1,params);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					handler.sendMessage(msg);
				}else if (monthValue!=0&&monthValue!=1) {
					Webservicecanshu canshu = new Webservicecanshu();
					List<Webservicecanshu> params = new ArrayList<Webservicecanshu>();
					canshu.canshuming = "month";
					canshu.value = (monthValue-1)+"";
					params.add(canshu);
					
					Webservicecanshu canshu1 = new Webservicecanshu();
					canshu1.canshuming = "order";
					canshu1.value = (sortValue ^ 1)+"";
					params.add(canshu1);
					System.out.println("参数值"+(monthValue-1)+"=="+sortValue);
					SoapObject result = AndroidWebService.GetWebServiceData("http://tempuri.org/", "GetCityAirRankMonth", Commons.URL_RELEASE1,params);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					handler.sendMessage(msg);
				}else{
					Webservicecanshu canshu = new Webservicecanshu();
					List<Webservicecanshu> params = new ArrayList<Webservicecanshu>();
					canshu.canshuming = "order";
					canshu.value = (sortValue ^ 1)+"";
					params.add(canshu);
					
					Webservicecanshu canshu1 = new Webservicecanshu();
					canshu1.canshuming = "Year";
					int year = Calendar.getInstance().get(Calendar.YEAR);
					if (monthValue == 1) {
						canshu1.value = year+"";
					}else {
						canshu1.value = (year-1)+"";
					}
					params.add(canshu1);
					SoapObject result = AndroidWebService.GetWebServiceData("http://tempuri.org/", "GetCityAirRankYear", Commons.URL_RELEASE1,params);
					System.out.println("全年参数值"+monthValue+"=="+sortValue);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	@Override
	public void onClick(View v) {
		showDialog(v.getId());
		
	}
	/**
	 * A new dialog view is inflated on every click, so the title, list and date widgets are
	 * reassigned each time and the listeners below close over that dialog.
	 */
	private void showDialog(final int id){
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_listview, null);
		title = (TextView) v.findViewById(R.id.head_title);
		listview = (ListView) v.findViewById(R.id.dialog_listview);
		timeButton = v.findViewById(R.id.dialog_time);
		radioButton = (ImageView) v.findViewById(R.id.radioButton1);
		calendarPickerView = (DatePicker) v.findViewById(R.id.calendar_view);
		calendarLayout = (RelativeLayout) v.findViewById(R.id.calendar_layout);
		enter = (Button) v.findViewById(R.id.enter);
		
		dialog = DialogUtil.createDialog(getActivity(), null, v);
		dialog.show();
		// Everything starts in list mode; only the month dialog makes the date button visible
		// again.
		timeButton.setVisibility(View.GONE);
		calendarLayout.setVisibility(View.GONE);
		listview.setVisibility(View.VISIBLE);
		switch (id) {
		case R.id.monthspinner:
			title.setText("统计时间范围");
			
			// The date button's indicator is marked only while a specific date is in effect.
			if (isSelectTime) {
				radioButton.setSelected(true);
			}else {
				radioButton.setSelected(false);
			}
			timeButton.setVisibility(View.VISIBLE);
			timeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					datePickInit();
					title.setText("指定具体日期");
					listview.setVisibility(View.GONE);
					timeButton.setVisibility(View.GONE);
					calendarLayout.setVisibility(View.VISIBLE);
				}
			});

			enter.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {

					// Builds a zero-padded yyyy-MM-dd string; for a picker year Y, month index 2
					// and day 5 the label reads Y-03-05.
					isSelectTime = true;
					StringBuilder builder = new StringBuilder();
					cyear = calendarPickerView.getYear();
					builder.append(cyear);
					builder.append('-');
					cmonth = calendarPickerView.getMonth();
					if ((cmonth + 1) > 9) {
						builder.append(cmonth + 1);
					} else {
						builder.append('0');
						builder.append(cmonth + 1);
					}
					builder.append('-');

					cday = calendarPickerView.getDayOfMonth();
					if (cday > 9) {
						builder.append(cday);
					} else {
						builder.append('0');
						builder.append(cday);
					}
					// Setting -1 makes MyAdapter mark no month row and lets initView show the date
					// if the view is rebuilt.
					monthValue = -1;
					monthspinner.setText(builder.toString());
					// The time suffix is added after the label is set, so only dateSelectStr, sent
					// as the YMD parameter, carries it.
					builder.append("T00:00:00");

					dateSelectStr = builder.toString();
					dialog.dismiss();
					loadData();
				}
			});
			// The current monthValue marks the selected row; after a date was chosen it is -1 and
			// no row matches.
			listview.setAdapter(new MyAdapter(getActivity(), month,monthValue));
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					ImageView radioButton = (ImageView) view.findViewById(R.id.radioButton1);
					// Choosing a list entry cancels a specific date, so loadData goes back to the
					// month or year service calls.
					isSelectTime = false;
					radioButton.setSelected(true);
					monthValue = position;
					monthTemp = monthValue; //记录选择状态
					monthspinner.setText(month[monthValue]);
					dialog.dismiss();
					loadData();
				}
			});
			break;
		case R.id.tongjifanwei:
			title.setText("统计城市范围");
			// City scope changes also call the service again rather than refiltering the last
			// response.
			listview.setAdapter(new MyAdapter(getActivity(), tjfw,flagTzfw));
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					ImageView radioButton = (ImageView) view.findViewById(R.id.radioButton1);
					radioButton.setSelected(true);
					flagTzfw  = position;
					flagTzfwTemp = flagTzfw;
					tjfwspinner.setText(tjfw[flagTzfw]);
					dialog.dismiss();
					loadData();
				}
			});
			break;
		case R.id.paixuspinner:
			title.setText("排序方式");
			// The sort index chosen here is flipped into the order parameter on every request.
			listview.setAdapter(new MyAdapter(getActivity(), sort,sortValue));
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					ImageView radioButton = (ImageView) view.findViewById(R.id.radioButton1);
					radioButton.setSelected(true);
					sortValue  = position;
					sortValueTemp = sortValue;
					sortspinner.setText(sort[sortValue]);
					dialog.dismiss();
					loadData();
				}
			});
			break;
		default:
			break;
		}
	}
	/**
	 * Created as a field, so messages are handled on the looper of the thread that constructs the
	 * fragment, where touching views is allowed.
	 */
	private Handler handler=new Handler(){
        public void handleMessage(android.os.Message msg) {
        	switch(msg.what){
        	case 1:
        	    // The progress dialog is closed before the activity check, so it does not stay up
        	    // once the fragment has detached.
        	    if(dialogView!=null&&dialogView.isShowing()){
					dialogView.dismiss();
					dialogView = null;
				}
				// Returning when detached avoids building adapters and toasts without a context.
				if (getActivity() == null) {
					return;
				}
                SoapObject result = (SoapObject) msg.obj;
                if(result!=null){
                    DataTableResultInfo<ZongHezhiDate> info = ParseSoapDataTableResultInfo.parse(result,ZongHezhiDate.class);
                    // importlist is cleared on every response so rows from an earlier request
                    // cannot mix with the new filter result.
                    airStationDatelist.clear();
                    importlist.clear();
                    airStationDatelist = info.Data;
                    if (airStationDatelist.size()>0) {
						// The scope at the time the response arrives decides the filter, not the
						// scope when the request was sent.
						switch (flagTzfw) {  //0 重点城市   1 全部城市
						case 0:
							// Each returned row is compared with each name in importCity; a row is
							// added once for every matching name.
							for (ZongHezhiDate data : airStationDatelist ) {
								for (int i = 0; i < importCity.length; i++) {
									if (importCity[i].equals(data.CityName)) {
										importlist.add(data);
									}
								}
							}
							// A new adapter is built only when some rows match; otherwise the old
							// adapter is refreshed and a no-data toast is shown.
							if (importlist.size()>0) {
								adapter = new ZhzsAdapter(getActivity(), importlist);
								zonghezhishu_sort_listview.setAdapter(adapter);
							}else {
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
								Toast.makeText(getActivity(), "暂无数据", 2).show();
							}
							break;

						// Scope 1 shows all parsed rows in response order, which the service ranks
						// using the order parameter.
						case 1:
							adapter1 = new ZhzsAdapter(getActivity(), airStationDatelist);
							zonghezhishu_sort_listview.setAdapter(adapter1);
							break;
						}
					}else {
						// An empty response refreshes whichever adapter the current scope uses, if
						// one exists, then reports that nothing was found.
						switch (flagTzfw) {
						case 0:
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							
							break;
						case 1:
							if (adapter1 != null) {
								adapter1.notifyDataSetChanged();
							}
							break;
						}
						if (getActivity() != null) {
							
							Toast.makeText(getActivity(), "查无数据", 2).show();
						}
					}
                }else {
					// A null result from the service call lands here, and the user sees a
					// parse-error toast.
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "soap解析出错", 2).show();
					}
				}
        	}
        };
    };
    /** 初始化DatePicker控件 */
	private void datePickInit() {
		Calendar calendar = Calendar.getInstance();
		// Yesterday is the default date: now minus 86,400,000 ms.
		calendar.setTimeInMillis(System.currentTimeMillis() - 24 * 60 * 60 * 1000); 
	
		
		// A previously confirmed date is restored only when all three parts are set, which happens
		// together in the confirm listener.
		if (cyear != -1 && cmonth != -1 && cday != -1) {

			calendarPickerView.init(cyear, cmonth, cday, null);
		} else {
			calendarPickerView.init(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), null);
		}
	}
	
	/**
	 * Lists one string per row and marks the row whose position equals select; a select outside
	 * the range, such as -1, marks none.
	 */
	public class MyAdapter extends BaseAdapter{

		private Context context;
		private String[] strings;
		private int select;
		public MyAdapter(Context context,String[] strings,int select) {
			this.context = context;
			this.strings = strings;
			this.select = select;
		}
		@Override
		public int getCount() {
			return strings.length;
		}

		@Override
		public Object getItem(int position) {
			return strings[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		private int black;
		private int gray;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			// Rows are inflated once and reused through the ViewHolder tag, so every bound field
			// must be reset below for each position.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.spinnertextview1, null);
				holder.tvcityname=(TextView) convertView.findViewById(R.id.spinnerTextview);
				holder.radioButton=(ImageView) convertView.findViewById(R.id.radioButton1);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			holder.tvcityname.setText(strings[position]);
			holder.tvcityname.setTextColor(android.graphics.Color.BLACK);
			// Both branches are needed because a reused row may still carry the selected state of
			// another position.
			if (position==select) {
				holder.radioButton.setSelected(true);
			}else {
				holder.radioButton.setSelected(false);
			}
			return convertView;
		}

		public class ViewHolder{
			public TextView tvcityname; 
			public ImageView radioButton;
		}
	}

}
