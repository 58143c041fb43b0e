/*
 * Shows every city's AQI ranking with its quality label and a color per level. loadData shows a
 * progress dialog and hands handler and HAND_CITY to WebserviceMethod_AQI.CityInfoIndex.
 * handleMessage dismisses the dialog, parses the SoapObject into GetAirStationDate rows with
 * ParseSoapDataTable and passes them to initData. initData reports the row for 张家口 to the optional
 * OnGetPaiMing listener, sets the publish time, sorts the rows, puts zero-AQI rows last, assigns
 * tied ranks and binds the rows to a CityPaimingAdapter.
 */
package com.dorsaza.greenzhangjiakou.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.adapter.CityPaimingAdapter;
import com.dorsaza.greenzhangjiakou.aqi.interf.OnGetPaiMing;
import com.dorsaza.greenzhangjiakou.aqi.utils.ArrayComparator;
import com.dorsaza.greenzhangjiakou.aqi.webservice.GetAirStationDate;
import com.dorsaza.greenzhangjiakou.aqi.webservice.WebserviceMethod_AQI;
import com.dorsaza.greenzhangjiakou.parsesaop.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * The system recreates fragments through the no-arg constructor, which leaves onGetPaiMing null.
 */
@SuppressLint("ValidFragment")
public class SortAQIFragment extends Fragment {
	private View root;
	private ListView mListView;
	/**
	 * Message code handed to CityInfoIndex and matched in handleMessage.
	 */
	private static final int HAND_CITY = 1;
	private ProgressDialogView progressDialogView;
	private TextView fabushijian;

	private List<GetAirStationDate> list = new ArrayList<GetAirStationDate>();

	/**
	 * Sorted snapshot of the last rows, cleared at the start of each initData.
	 */
	private ArrayList<GetAirStationDate> sortedCityAqis = new ArrayList<GetAirStationDate>();
	/**
	 * Null when built through the no-arg constructor, in which case initData skips the callback.
	 */
	private OnGetPaiMing onGetPaiMing;

	/**
	 * 非首页的顺序
	 */
	public SortAQIFragment() {
		super();
	}

	/**
	 * 
	 * 首页的顺序
	 * 
	 * @param onGetPaiMing
	 */
	public SortAQIFragment(OnGetPaiMing onGetPaiMing) {
		super();
		this.onGetPaiMing = onGetPaiMing;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Same one-time build and detach-from-old-parent pattern as in onCreateView of the ranking
		// list.
		if (root == null) {
			root = inflater.inflate(R.layout.fragment_sort_city, null);

			initView();
			loadData();
		}
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}

	private void initView() {
		mListView = (ListView) root.findViewById(R.id.fragment_sort_city_list);
		fabushijian = (TextView) root.findViewById(R.id.fabushijian);
	}

	private void initData(List<GetAirStationDate> cityAqis) {

		// A null or empty result leaves the screen unchanged.
		if (cityAqis != null && cityAqis.size() > 0) {
			for (GetAirStationDate dtinfo : cityAqis) {

				// The callback fires once per matching row with StationOrder, "T" and ShouYaoWRW
				// joined, e.g. 5 and "X" give "5TX".
				if (dtinfo.CityName.equals("张家口")) {
					if (onGetPaiMing != null)
						onGetPaiMing.onGetPaiMing(dtinfo.StationOrder
								+ "T"
								+ dtinfo.ShouYaoWRW);
				}
			}

			// The publish time is read from the first row before sorting, cut to minutes; a value
			// the splits can't handle is shown raw.
			try {
				String time = cityAqis.get(0).date_Time.replace("T", " ");

				String[] hourMinute = time.split(" ")[1].split(":");
				fabushijian.setText("发布时间：" + time.split(" ")[0] + " "+hourMinute[0]+":"+hourMinute[1]);

			} catch (Exception e) {
				fabushijian.setText("发布时间：" + cityAqis.get(0).date_Time);
			}

			Comparator<Object> comp = new ArrayComparator();
			// Sorts the caller's list in place.
			Collections.sort(cityAqis, comp);

			sortedCityAqis.clear();
			for (int i = 0; i < cityAqis.size(); i++) {
				sortedCityAqis.add(cityAqis.get(i));
			}

			// These two passes put zero rows first, then the removeAll/addAll below moves them to
			// the end. Sorted AQIs 0, 40, 0, 80 become 0, 0, 40, 80 and then 40, 80, 0, 0. A
			// non-integer Aqi throws NumberFormatException out of initData.
			List<GetAirStationDate> ordered = new ArrayList<GetAirStationDate>();
			for (GetAirStationDate row : sortedCityAqis) {
				if (Integer.parseInt(row.Aqi) == 0) {
					ordered.add(row);
				}
			}
			for (GetAirStationDate row : sortedCityAqis) {
				if (Integer.parseInt(row.Aqi) != 0) {
					ordered.add(row);
				}
			}

			List<GetAirStationDate> zeroAqiRows = new ArrayList<GetAirStationDate>();
			for (GetAirStationDate row : ordered) {
				if (Integer.parseInt(row.Aqi) == 0) {
					zeroAqiRows.add(row);
				}
			}

			ordered.removeAll(zeroAqiRows);
			ordered.addAll(zeroAqiRows);

			ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
			// Any exception while building rows is printed, and the rows built before it are still
			// shown.
			try {
				int i = 0;
				for (GetAirStationDate dtinfo : ordered) {

					HashMap<String, Object> map = new HashMap<String, Object>();
					String city = dtinfo.CityName;
					// Ties reuse the previous rank, but zero rows store "--" as CityAQI, which
					// never equals "0". So 40, 80, 0, 0 rank 1, 2, 3, 4.
					if (i == 0) {
						map.put("sataionOrder", Integer.toString(i + 1));
					} else {
						if (listItem.get(i - 1).get("CityAQI")
								.equals(dtinfo.Aqi)) {
							map.put("sataionOrder", listItem.get(i - 1).get(
									"sataionOrder"));
						} else {
							map.put("sataionOrder", Integer.toString(i + 1));
						}

					}

					map.put("CityAQI",
							Integer.parseInt(dtinfo.Aqi) == 0 ? "--"
									: dtinfo.Aqi);
					map.put("City", city);
					// Drops "污染" from the level, so "轻度污染" shows as "轻度".
					map.put("sataion",
							dtinfo.QuailtyZhuangKuang.replace("污染", ""));

					map.put("yanse", setTextBgColor(dtinfo.QuailtyZhuangKuang));

					i++;
					listItem.add(map);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (listItem != null && listItem.size() > 0) {
				CityPaimingAdapter listItemAdapter = new CityPaimingAdapter(
						getActivity(), listItem, R.layout.item_paiming_city,
						new String[] { "sataionOrder", "City", "CityAQI",
								"sataion", "yanse" }, new int[] {
								R.id.city_tv_index, R.id.city_TextView111,
								R.id.city_TextView222, R.id.city_TextView333,
								R.id.yanse }, 0);

				mListView.setAdapter(listItemAdapter);

			}

		}

	}

	/**
	 * 加载数据
	 */
	private void loadData() {

		// A new dialog is made for each load and is dismissed by handleMessage for any message
		// code.
		progressDialogView = new ProgressDialogView(getActivity(), "登录中,请稍候...");
		progressDialogView.show();
		WebserviceMethod_AQI.CityInfoIndex(handler, HAND_CITY);

	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HAND_CITY:
				if (progressDialogView != null) {

					progressDialogView.dismiss();
				}
				// A null result only dismisses the dialog; the list keeps its previous contents.
				if (msg.obj != null) {

					List<GetAirStationDate> list = ParseSoapDataTable.parse(
							(SoapObject) msg.obj, GetAirStationDate.class);
					initData(list);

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

	// *********** 设置空气质量 背景颜色**********//
	private String setTextBgColor(String kongQiQualityLevel) {
		// Six level strings map to fixed colors; null or any other text keeps this gray.
		String colorValue = "#B8B8B8";
		if (kongQiQualityLevel == null) {
			colorValue = "#B8B8B8";
		} else if (kongQiQualityLevel.equals("优")) {
			colorValue = "#04FD03";
		} else if (kongQiQualityLevel.equals("良")) {
			colorValue = "#F8FA1B";
		} else if (kongQiQualityLevel.equals("轻度污染")) {
			colorValue = "#FE7E03";
		} else if (kongQiQualityLevel.equals("中度污染")) {
			colorValue = "#FC0001";
		} else if (kongQiQualityLevel.equals("重度污染")) {
			colorValue = "#990052";
		} else if (kongQiQualityLevel.equals("严重污染")) {
			colorValue = "#7B001C";
		}
		return colorValue;

	}

}
