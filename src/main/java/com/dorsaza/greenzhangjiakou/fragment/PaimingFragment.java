/*
 * Shows a ranked list of city AQI readings fetched from a SOAP service, with a selector for the
 * range (74 key cities or all) and one for the order. onCreateView builds the view once and calls
 * initView, then loadData. loadData runs the SelectCityAqi call on a worker thread and posts the
 * SoapObject to handler with what=1. handler retries on a null result; otherwise it stores the
 * parsed rows in the static AirStationDateListUtils.airStationDatelist, clears both working lists
 * and calls updateui, which sorts, filters, ranks and binds the rows. Picking an option in
 * showDialog's dialog changes tjfwValue or sortValue and reloads from the service.
 */
package com.dorsaza.greenzhangjiakou.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.adapter.MySimpleAdapter;
import com.dorsaza.greenzhangjiakou.aqi.help.DateHelp;
import com.dorsaza.greenzhangjiakou.aqi.utils.AirStationDateListUtils;
import com.dorsaza.greenzhangjiakou.aqi.utils.ArrayComparator;
import com.dorsaza.greenzhangjiakou.aqi.web.AndroidWebService;
import com.dorsaza.greenzhangjiakou.aqi.web.FormatWebService;
import com.dorsaza.greenzhangjiakou.aqi.webservice.Commons;
import com.dorsaza.greenzhangjiakou.aqi.webservice.GetAirStationDate;
import com.dorsaza.greenzhangjiakou.tools.DialogUtil;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PaimingFragment extends Fragment implements View.OnClickListener {
	private View root;
	private ListView mListView;
	private TextView toast;
	/**
	 * updateui sets this to the index, within shownCityAqis, of the row whose city equals
	 * cityName.
	 */
	private int position = 0; // 标示器
	/**
	 * Starting value for finding the newest publish time: updateui replaces it whenever
	 * DateHelp.CompareTime(date_Time, time) returns -1, and nothing here resets it between
	 * updates.
	 */
	private String date_Time = "2013-01-01 23:00:00";
	/**
	 * Sorted copy of the static list, which updateui appends to; the handler clears it first, so
	 * calling updateui without clearing would duplicate every row.
	 */
	List<GetAirStationDate> cityAqis = new ArrayList<GetAirStationDate>();

	/**
	 * Plain TextViews used as selectors: a click opens showDialog with their id, and their text
	 * shows the current tjfw or sort label.
	 */
	private TextView tjfwspinner, sortspinner;

	/**
	 * The option dialog currently open; both item-click handlers dismiss it after recording the
	 * choice.
	 */
	private Dialog dialog;
	private String cityName;

	/**
	 * Rows after range filtering and ordering, in display order; rebuilt from cityAqis on every
	 * update.
	 */
	List<GetAirStationDate> shownCityAqis = new ArrayList<GetAirStationDate>();// 筛选城市数据
	/**
	 * Counts reloads started by null service results; the handler gives up once it reaches 2.
	 */
	private int retries = 0;
	private TextView paiming;
	/**
	 * tjfw index 0 filters cityAqis to the importCity names and index 1 keeps every city. sort
	 * index 0 keeps comparator order and index 1 reverses it.
	 */
	private String[] sort = { "顺序", "倒序" }, tjfw = { "74个重点城市", "全部城市" }, importCity = {
			"保定", "邢台", "沈阳", "乌鲁木齐", "衡水", "郑州", "哈尔滨", "邯郸", "石家庄", "唐山", "济南",
			"廊坊", "武汉", "沧州", "天津", "徐州", "秦皇岛", "太原", "长春", "北京", "成都", "银川",
			"宿迁", "西安", "呼和浩特", "长沙", "青岛", "重庆", "常州", "淮安", "连云港", "南京", "兰州",
			"大连", "苏州", "无锡", "南通", "合肥", "西宁", "承德", "扬州", "泰州", "盐城", "南宁",
			"上海", "镇江", "嘉兴", "杭州", "湖州", "江门", "宁波", "广州", "珠海", "金华", "绍兴",
			"肇庆", "中山", "佛山", "衢州", "南昌", "东莞", "贵阳", "温州", "台州", "深圳", "丽水",
			"张家口", "福州", "惠州", "舟山", "昆明", "厦门", "海口", "拉萨" };
	/**
	 * Indices into sort and tjfw, both 0 at start and set from the clicked row in showDialog.
	 */
	private int sortValue = 0, tjfwValue = 0;
	private LinearLayout paimingxuanxiang;
	private TextView fabushijian;

	/**
	 * Inflates and loads only on the first call; later calls reuse root.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (root == null) {
			root = inflater.inflate(R.layout.fragment_paiming_list, null);

			initView();
			loadData();
		}
		// A View can have only one parent, so root is detached from its previous container before
		// being returned again.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// ProgressDialogView needs the activity as its context, so nothing loads while the
		// fragment is detached.
		if (getActivity() != null) {
			// The handler dismisses the dialog and sets this field to null, so after a finished
			// load a fresh dialog is created here.
			if (dialogView == null) {
				dialogView = new ProgressDialogView(getActivity());
				dialogView.show();
			} else {
				dialogView.show();
			}
			// The SOAP call runs off the UI thread; only the Message is handed to handler, which
			// does all view work.
			new Thread(new Runnable() {

				@Override
				public void run() {
					SoapObject soapObject = AndroidWebService
							.GetWebServiceData("http://tempuri.org/",
									"SelectCityAqi",
									Commons.airstationServer, null);
					// what=1 is the only case handleMessage acts on.
					Message msg = new Message();
					msg.what = 1;
					msg.obj = soapObject;
					handler.sendMessage(msg);

				}
			}).start();
		}

	}

	private ProgressDialogView dialogView;

	private void initView() {
		fabushijian = (TextView) root.findViewById(R.id.fabushijian);
		// This fixed name is what updateui compares against each row's CityName to set position.
		cityName = "张家口";
		if (cityName == null) {
			cityName = getActivity().getIntent().getStringExtra("cityName");
		}
		paimingxuanxiang = (LinearLayout) root
				.findViewById(R.id.paimingxuanxiang);
		paimingxuanxiang.setVisibility(View.VISIBLE);
		mListView = (ListView) root.findViewById(R.id.paiming_sort_listview);
		toast = (TextView) root.findViewById(R.id.toast);
		paiming = (TextView) root.findViewById(R.id.paiming);
		paiming.setText("排名");
		tjfwspinner = (TextView) root.findViewById(R.id.tongjifanwei_quanguo);
		sortspinner = (TextView) root.findViewById(R.id.paixuspinner_quanguo);
		sortspinner.setOnClickListener(this);
		tjfwspinner.setOnClickListener(this);
		// Shows the labels for the starting indices, so the bar reads "74个重点城市" and "顺序" before
		// any choice.
		tjfwspinner.setText(tjfw[tjfwValue]);
		sortspinner.setText(sort[sortValue]);

	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 1:
				// Nulling the field makes the next loadData build a new dialog instead of
				// reshowing a dismissed one.
				if (dialogView != null && dialogView.isShowing()) {
					dialogView.dismiss();
					dialogView = null;
				}
				SoapObject result = (SoapObject) msg.obj;

				if (result == null) {
					// retries=0 and retries=1 each trigger a reload and retries=2 shows the timeout
					// toast, so there are at most three requests in total.
					if (retries < 2) {
						loadData();
						retries++;
					} else {
						Toast.makeText(getActivity(), "获取数据超时", Toast.LENGTH_SHORT)
								.show();
					}

				} else {
					// The static list is replaced even when parsing yields null or nothing; in
					// that case updateui is skipped and the list view keeps its previous adapter.
					AirStationDateListUtils.airStationDatelist = FormatWebService
							.FormatAirStationDate(result);
					if (AirStationDateListUtils.airStationDatelist != null
							&& AirStationDateListUtils.airStationDatelist
									.size() > 0) {
						// Both lists are cleared because updateui only appends to them.
						cityAqis.clear();
						shownCityAqis.clear();
						updateui();
					}
				}
				break;
			}
		};
	};

	/**
	 * 更新排名列表
	 */
	public void updateui() {

		// One map per shown row, with keys sataionOrder, City and CityAQI that the adapter binds
		// to tv_index, TextView111 and TextView222.
		List<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

		// cityAqis is sorted from a copy of the shared static list.
		for (int i = 0; i < AirStationDateListUtils.airStationDatelist.size(); i++) {
			cityAqis.add(AirStationDateListUtils.airStationDatelist.get(i));
		}

		// 排序
		if (cityAqis != null) {

			// ArrayComparator decides the base order; sortValue only chooses to read that order
			// forwards or backwards.
			Comparator<Object> comp = new ArrayComparator();
			Collections.sort(cityAqis, comp);

		}

		if (tjfwValue == 1) {
			if (sortValue == 0) {
				for (int i = 0; i < cityAqis.size(); i++) {
					shownCityAqis.add(cityAqis.get(i));
				}
			} else {
				for (int i = 0; i < cityAqis.size(); i++) {
					// Reverse order by index: with 3 rows, i = 0, 1, 2 reads indices 2, 1, 0.
					shownCityAqis.add(cityAqis.get(cityAqis.size() - i - 1));

				}
			}
		} else {
			// Walks cityAqis in sorted or reversed order and keeps rows whose city is in
			// importCity. The result follows cityAqis's order, not the array's.
			for (int i = 0; i < cityAqis.size(); i++) {
				// The 74 names in importCity are distinct, so each row is added at most once; the
				// sortValue test inside picks the forward or mirrored row for the same i.
				for (String str : importCity) {
					if (sortValue == 0) {
						if (str.equals(cityAqis.get(i).CityName)) {
							shownCityAqis.add(cityAqis.get(i));
						}
					} else {
						if (str.equals(cityAqis.get(cityAqis.size() - i - 1).CityName)) {
							shownCityAqis.add(cityAqis.get(cityAqis.size() - i - 1));
						}
					}
				}
			}
		}
		// Ranks follow position in shownCityAqis, but a row whose Aqi equals the previous row's
		// reuses that rank: AQIs 50, 50, 60 get ranks 1, 1, 3.
		int i = 0;
		for (GetAirStationDate dtinfo : shownCityAqis) {

			HashMap<String, Object> map = new HashMap<String, Object>();
			String city = dtinfo.CityName;
			if (i == 0) {
				map.put("sataionOrder", Integer.toString(i + 1));
			} else {
				if (listItem.get(i - 1).get("CityAQI").equals(dtinfo.Aqi)) {
					map.put("sataionOrder", listItem.get(i - 1).get(
							"sataionOrder"));
				} else {
					map.put("sataionOrder", Integer.toString(i + 1));
				}
			}
			map.put("CityAQI", dtinfo.Aqi);
			map.put("City", city);
			// DateHelp.fabuTime formats the row's time so it can be compared with date_Time.
			String time = DateHelp.fabuTime(dtinfo.date_Time);

			// 找出最新时间
			if (DateHelp.CompareTime(date_Time, time) == -1) {
				date_Time = time;
			}
			if (city.equals(cityName)) {
				position = i;
			}
			i++;
			listItem.add(map);
		}

		// Nothing is bound while detached (the adapter needs the activity) or when the filter left
		// no rows.
		if (getActivity() != null && listItem.size() > 0) {

			try {
				// The shown time comes from the first row of the unsorted static list and is cut
				// to minutes: "2013-01-01T23:00:00" becomes "2013-01-01 23:00".
				String time = AirStationDateListUtils.airStationDatelist.get(0).date_Time
						.replace("T", " ");

				String[] hourMinute = time.split(" ")[1].split(":");
				fabushijian.setText("发布时间：" + time.split(" ")[0] + " "+hourMinute[0]+":"+hourMinute[1]);

			} catch (Exception e) {
				// If the value lacks a space or a colon, or is null, the split throws and the raw
				// value is shown instead.
				fabushijian
						.setText("发布时间："
								+ AirStationDateListUtils.airStationDatelist
										.get(0).date_Time);
			}

			MySimpleAdapter listItemAdapter = new MySimpleAdapter(getActivity(),
					listItem, R.layout.item_paiming, new String[] {
							"sataionOrder", "City", "CityAQI" }, new int[] {
							R.id.tv_index, R.id.TextView111, R.id.TextView222 },
					1);

			mListView.setAdapter(listItemAdapter);
		}

	}

	private void showDialog(final int id) {

		// Builds a single-choice dialog; id picks which option set fills it and which field a
		// click changes.
		View view = LayoutInflater
				.from(getActivity())
				.inflate(R.layout.dialog_listview, null);
		TextView title = (TextView) view.findViewById(R.id.head_title);
		ListView listview = (ListView) view.findViewById(R.id.dialog_listview);
		dialog = DialogUtil.createDialog(getActivity(), null, view);
		dialog.show();
		switch (id) {
		case R.id.tongjifanwei_quanguo:
			title.setText("统计范围");
			// MyAdapter marks the current tjfwValue row as selected.
			listview.setAdapter(new MyAdapter(getActivity(), tjfw, tjfwValue));
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ImageView imageView = (ImageView) view
							.findViewById(R.id.radioButton1);
					// Only the clicked row's image is marked; the dialog closes immediately
					// afterwards.
					imageView.setSelected(true);
					// Here position is the clicked row index, not the fragment's position field.
					tjfwValue = position;
					tjfwspinner.setText(tjfw[tjfwValue]);
					dialog.dismiss();
					// Refetches from the service; the handler then clears the lists and updateui
					// applies the new range.
					loadData();
				}
			});
			break;
		case R.id.paixuspinner_quanguo:
			title.setText("排序方式");
			listview.setAdapter(new MyAdapter(getActivity(), sort, sortValue));
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ImageView imageView = (ImageView) view
							.findViewById(R.id.radioButton1);
					imageView.setSelected(true);
					sortValue = position;
					sortspinner.setText(sort[sortValue]);
					dialog.dismiss();
					// Also refetches rather than reordering the rows already held, so every order
					// change costs a service call.
					loadData();
				}
			});
			break;

		default:
			break;
		}
	}

	/**
	 * Lists strings with a radio image that is selected only at index select.
	 */
	public class MyAdapter extends BaseAdapter {

		private Context context;
		private String[] strings;
		private int select, black, gray;

		public MyAdapter(Context context, String[] strings, int select) {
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Views are recycled; the holder caches both child lookups in the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.spinnertextview1, null);
				holder.tvcityname = (TextView) convertView
						.findViewById(R.id.spinnerTextview);
				holder.radioButton = (ImageView) convertView
						.findViewById(R.id.radioButton1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvcityname.setText(strings[position]);
			holder.tvcityname.setTextColor(Color.BLACK);
			// Both branches are needed because a recycled view keeps the selected state of the row
			// it last showed.
			if (position == select) {
				holder.radioButton.setSelected(true);
			} else {
				holder.radioButton.setSelected(false);
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView radioButton;
			public TextView tvcityname;
		}

	}

	@Override
	public void onClick(View v) {
		// Any clicked view's id goes to showDialog; ids other than the two selectors only inflate
		// and show an empty dialog.
		showDialog(v.getId());
	}

}
