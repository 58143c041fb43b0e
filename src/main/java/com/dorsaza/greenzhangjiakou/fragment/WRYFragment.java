/*
 * Fetches enterprise records from a web service and shows them as markers on a Tianditu map and as
 * rows in a list, with the map and list views toggled by a button. onCreateView builds the view
 * once. initView wires the widgets and initLoction adds the location overlay. getDate then calls
 * request, which sends the type chosen in the radio group, and the handler's HAND_A1 branch parses
 * the reply. That branch keeps one row per QiYeName for the markers and the list, and groups every
 * row by name in map_popView. Tapping a marker goes through WSCOverlayMain.onTap to callOnTap and
 * showPop, which fills the shared popView from map_popView. Location events arrive through
 * EventBus only between onResume and onPause.
 */
package com.dorsaza.greenzhangjiakou.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.web.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.aqi.webservice.Commons;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestGetZJKEnterprise;
import com.dorsaza.greenzhangjiakou.entity.response.wryjk.ResponseGetZJKEnterprise;
import com.dorsaza.greenzhangjiakou.event.LocationEvent;
import com.dorsaza.greenzhangjiakou.utils.BitmapUtil;
import com.dorsaza.greenzhangjiakou.utils.DrivingOverlay;
import com.dorsaza.greenzhangjiakou.utils.ZhangJiaKouBianJIeHelp;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.dorsaza.greenzhangjiakou.widget.MyListView;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;
import com.dorsaza.greenzhangjiakou.wry.activity.WRYQiYeXiangQingActivity;
import com.dorsaza.greenzhangjiakou.wry.adapter.QYCXadpter2;
import com.dorsaza.greenzhangjiakou.wry.adapter.WRYPopViewAdapter;
import com.dorsaza.greenzhangjiakou.wsc.jiekou.WSCOnTap;
import com.dorsaza.greenzhangjiakou.tianditu.CustomItemOverlay;
import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapController;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.MylocationOverlay;
import com.tianditu.android.maps.OverlayItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WRYFragment extends Fragment implements WSCOnTap {
	private MyListView listView_adpter;
	private Context context;
	private View root;
	private TextView gongyou;
	private TextView main_appname;
	private MapView mMapView;
	private MapController mMapController;
	private WSCOverlayMain overlay;
	private List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
	private View nodata;
	private ImageView main_wsc_gaikuang;
	private ImageView main_wsc_liebiao;
	private ListView listView;
	private RelativeLayout mapLayout;
	private RelativeLayout listLayout;
	private MylocationOverlay myLocation;
	private boolean gotoMyloaction;
	private ProgressDialogView progressDialogView;
	private DrivingOverlay drving;
	private View popView;
	private RadioGroup radioGroup;
	// popView上的控件===================
	private ImageView wsc_cancle;
	private Button wsc_item_map_xiangqing;
	private TextView wsc_time;
	private TextView wsc_name;
	private TextView danwei;

	/**
	 * Runs on the thread that created the fragment. The request call passes this handler with
	 * HAND_A1; any other message only closes the progress dialog.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HAND_A1:
				if (progressDialogView != null) {
					progressDialogView.dismiss();
				}
				// A null reply only closes the dialog and leaves the map, the list and the count
				// text unchanged.
				if (msg.obj != null) {
					List<ResponseGetZJKEnterprise> getQiYeList = ParseSoapDataTable
							.parse((SoapObject) msg.obj,
									ResponseGetZJKEnterprise.class);
					// Counts over-limit enterprises, not rows. Only the first row seen for each
					// name is tested, so a later row with IsChaoBiao "1" for the same name adds
					// nothing.
					int chaobiao = 0;
					List<String> qiYeName = new ArrayList<String>();
					Map<String, ResponseGetZJKEnterprise> map = new HashMap<String, ResponseGetZJKEnterprise>();
					// Rebuilt on every reply so that showPop reads only the current type's rows.
					map_popView = new HashMap<String, List<ResponseGetZJKEnterprise>>();
					if (getQiYeList != null && getQiYeList.size() > 0) {
						for (ResponseGetZJKEnterprise gqy : getQiYeList) {
							// Example: rows A(IsChaoBiao "1"), A("0"), B("0") give qiYeName [A,
							// B], map A maps to the first A row, chaobiao 1, map_popView A holds 2
							// rows and B holds 1 row.
							if (!map.containsKey(gqy.QiYeName)) {

								map.put(gqy.QiYeName, gqy);
								qiYeName.add(gqy.QiYeName);
								if (gqy.IsChaoBiao.equals("1")) {
									chaobiao++;
								}
							}
							if (!map_popView.containsKey(gqy.QiYeName)) {
								List<ResponseGetZJKEnterprise> list2 = new ArrayList<ResponseGetZJKEnterprise>();
								list2.add(gqy);
								map_popView.put(gqy.QiYeName, list2);
							} else {
								List<ResponseGetZJKEnterprise> list2 = map_popView
										.get(gqy.QiYeName);
								list2.add(gqy);
							}
						}
					}
					// Rebuilt from the qiYeName list because HashMap has no order; this keeps
					// markers and list rows in the order the names first appeared in the reply.
					List<ResponseGetZJKEnterprise> list = new ArrayList<ResponseGetZJKEnterprise>();
					if (qiYeName != null && qiYeName.size() > 0) {
						for (String qiyename : qiYeName) {
							list.add(map.get(qiyename));
						}
					}
					if (list != null && list.size() > 0) {
						AddOverlayItem(list);
						nodata.setVisibility(View.GONE);
					} else {
						// With no enterprises every overlay is cleared, including the location and
						// boundary overlays; onEvent adds those two back on the next location
						// event.
						nodata.setVisibility(View.VISIBLE);
						mMapView.getOverlays().clear();
					}

					gongyou.setText("   共有企业" + list.size() + "家，其中" + chaobiao
							+ "家超标。");

					// Refilled in place rather than replaced, because this is the list object
					// given to the adapter in initView and indexed by position in the item-click
					// handler.
					zjklist.clear();
					zjklist.addAll(list);
					adapter.notifyDataSetChanged();
					mMapView.postInvalidate();
				}
				break;
			default:
				if (progressDialogView != null) {
					progressDialogView.dismiss();
				}
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cached root means setup and the first request run only once per fragment instance. Later
		// calls reuse the same view and first detach it from its previous parent, since a view can
		// have only one parent.
		if (root == null) {
			context = getActivity();
			root = LayoutInflater.from(getActivity()).inflate(
					R.layout.wry_activity_map_new, null);
			initView();
			initLoction();// 定位
			getDate();
		}
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}

	private void initView() {
		gongyou = (TextView) root.findViewById(R.id.gongyou);
		main_wsc_gaikuang = (ImageView) root.findViewById(R.id.hldm_huizong);
		main_wsc_liebiao = (ImageView) root.findViewById(R.id.liebiao);
		listView = (ListView) root.findViewById(R.id.qylb_listview);
		mapLayout = (RelativeLayout) root.findViewById(R.id.wsc_mapslayout);
		listLayout = (RelativeLayout) root.findViewById(R.id.wsc_listlayout);
		nodata = root.findViewById(R.id.nodata);
		main_appname = (TextView) root.findViewById(R.id.main_appname);

		root.findViewById(R.id.btn_tuceng).setOnClickListener(listener);
		root.findViewById(R.id.btnPosition).setOnClickListener(listener);

		main_wsc_gaikuang.setVisibility(View.INVISIBLE);
		main_wsc_gaikuang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// Toggles between the map layout and the list layout, and swaps the button icon to show
		// the other mode.
		main_wsc_liebiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mapLayout.getVisibility() == View.VISIBLE) {
					main_wsc_liebiao.setImageResource(R.drawable.ditu_lan);
					mapLayout.setVisibility(View.GONE);
					listLayout.setVisibility(View.VISIBLE);
				} else {
					main_wsc_liebiao.setImageResource(R.drawable.liebiao_lan);
					mapLayout.setVisibility(View.VISIBLE);
					listLayout.setVisibility(View.GONE);
				}
			}
		});

		radioGroup = (RadioGroup) root
				.findViewById(R.id.activity_main_radio_group);
		// A new type selection re-requests data for that type and hides the popup, whose rows
		// belong to the previous type.
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						getDate();
						if (popView != null && popView.getVisibility() == View.VISIBLE) {
							popView.setVisibility(View.GONE);
						}
					}
				});

		// 绘制张家口边界
		drving = new DrivingOverlay(ZhangJiaKouBianJIeHelp.geoPoints,
				"#8DC41F", 6, "", false);

		mMapView = (MapView) root.findViewById(R.id.wsc_mapsView);

		mMapView.setBuiltInZoomControls(true);
		// Starts centered on Commons.zhangjiakou at zoom level 8. AddOverlayItem and
		// onActivityResult later move the view.
		mMapController = mMapView.getController();// 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		mMapController.setCenter(Commons.zhangjiakou);// 以张家口为中心
		mMapController.setZoom(8);// 设置地图的缩放级别
		mMapView.setBuiltInZoomControls(true);

		// One popup is inflated and added to the map as a child view. It starts with no geo point,
		// and showPop moves it to each tapped marker.
		popView = LayoutInflater.from(context).inflate(R.layout.wrc_popview,
				null);
		mMapView.addView(popView, new MapView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null,
				Gravity.TOP | Gravity.LEFT));// 把pop加入到mapview

		listView_adpter = (MyListView) popView
				.findViewById(R.id.listview_adapter);
		wsc_cancle = (ImageView) popView.findViewById(R.id.cancle);
		wsc_item_map_xiangqing = (Button) popView
				.findViewById(R.id.item_map_xiangqing);

		wsc_time = (TextView) popView.findViewById(R.id.time);
		wsc_name = (TextView) popView.findViewById(R.id.name);
		danwei = (TextView) popView.findViewById(R.id.danwei);
		wsc_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (popView != null && popView.getVisibility() == View.VISIBLE) {
					popView.setVisibility(View.GONE);
				}

			}
		});
		// Hidden until a marker is tapped.
		popView.setVisibility(View.GONE);

		// list================================
		adapter = new QYCXadpter2(getActivity(), zjklist);
		listView.setAdapter(adapter);
		// Opens the detail screen for the tapped row with request code 0. Its result comes back
		// through onActivityResult.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (popView != null) {
					popView.setVisibility(View.GONE);
				}
				if (zjklist != null && zjklist.size() > 0) {
					Intent intent = new Intent();
					intent.setClass(context, WRYQiYeXiangQingActivity.class);
					intent.putExtra("fromMapActivity", 0);
					intent.putExtra("responseGetZJKEnterprise",
							zjklist.get(position));
					startActivityForResult(intent, 0);
				}

			}
		});
	}

	private GeoPoint gP;
	private QYCXadpter2 adapter;
	private List<ResponseGetZJKEnterprise> zjklist = new ArrayList<ResponseGetZJKEnterprise>();
	/**
	 * Maps each enterprise name to every row the last reply held for it; showPop reads it.
	 */
	Map<String, List<ResponseGetZJKEnterprise>> map_popView;

	/**
	 * 添加覆盖物
	 * 
	 * @param list
	 */
	@SuppressWarnings("deprecation")
	private void AddOverlayItem(List<ResponseGetZJKEnterprise> list) {
		// Removes every overlay, including the location overlay, before adding the enterprise
		// overlay and then the boundary overlay. onEvent adds the location overlay back.
		mGeoList.clear();
		mMapView.getOverlays().clear();
		Drawable marker = getResources().getDrawable(R.drawable.l0);
		overlay = new WSCOverlayMain(marker, context, mMapView, list, this,
				popView);
		try {
			mMapView.getOverlays().add(overlay);
			mMapView.getOverlays().add(drving);
		} catch (Exception e) {
			return;
		}
		overlay.setOnTapLis(this);

		// Index 0 holds the marker background for over-limit rows and index 1 the one for rows
		// within the limit, both chosen by the current type.
		int[] marks = getMarks();

		for (ResponseGetZJKEnterprise common : list) {
			// Lat and Long must parse as doubles. Example: 40.5 * 1E6 = 40500000 microdegrees, and
			// the int cast drops any fraction below one microdegree.
			double mLat = Double.valueOf(common.Lat);
			double mLon = Double.valueOf(common.Long);
			GeoPoint MapPoint = new GeoPoint((int) (mLat * 1E6),
					(int) (mLon * 1E6));// 纬度/经度，单位微度（度*10^6）,()int)来取整数.
			OverlayItem itemlayer = new OverlayItem(MapPoint, common.PSCode,
					common.QiYeName);// 经纬度, 地理位置文字说明

			// Each marker is a bitmap drawn from a small layout whose background shows the status.
			View view = LayoutInflater.from(context).inflate(
					R.layout.aqi_pop_simple, null);
			TextView popAqi = (TextView) view.findViewById(R.id.pop_aqi);

			// Only "0" selects the within-limit image; "1", and any other value, selects the
			// over-limit image.
			if ("0".equals(common.IsChaoBiao)) {
				view.setBackgroundResource(marks[1]);
			} else {
				view.setBackgroundResource(marks[0]);
			}

			Bitmap bitmap = BitmapUtil.convertViewToBitMap(view);
			BitmapDrawable markerDrawable = new BitmapDrawable(getResources(),
					bitmap);
			itemlayer.setMarker(markerDrawable);
			mGeoList.add(itemlayer);
		}

		// Items are added in the same order as list, so overlay index i in WSCOverlayMain.onTap
		// maps to list.get(i).
		overlay.addItem(mGeoList);
		// When gP is set the map animates there at zoom 13; otherwise it recenters on
		// Commons.zhangjiakou at the current zoom.
		if (gP != null) {
			mMapController.animateTo(gP);
			mMapController.setZoom(13);
		} else {
			mMapController.animateTo(Commons.zhangjiakou);
		}
	}

	private void getDate() {
		request();
	}

	private void request() {
		// The dialog is created on the first request and reused. Each reply that reaches the
		// handler closes it.
		if (progressDialogView == null) {
			progressDialogView = new ProgressDialogView(context, "正在加载，请稍候.........");
		}
		progressDialogView.show();
		RequestGetZJKEnterprise request = new RequestGetZJKEnterprise();
		// Sends the type as a string, "0", "1" or "2", from getType.
		request.type = getType() + "";

		WebserviceMethod.WRYJK.GetZJKEnterprise(handler, HAND_A1, request);
	}

	private static final int HAND_A1 = 1;
	private static final int HAND_YesterdayEnterpriseTranrate = 2;

	/**
	 * Called by WSCOverlayMain with the tapped enterprise row and its marker position.
	 */
	@Override
	public void callOnTap(Object item, GeoPoint point) {

		showPop((ResponseGetZJKEnterprise) item, point);
	}

	/**
	 * 弹出详情
	 * 
	 * @param getZJKEnterprise
	 *            企业数据
	 * @param geoPoint
	 *            点击点的位置经纬度
	 */
	private void showPop(final ResponseGetZJKEnterprise getZJKEnterprise,
			GeoPoint geoPoint) {

		// Types 0 and 1 show mg/L; any other type shows mg/m3.
		switch (getType()) {
		case 0:
			danwei.setText("单位：mg/L");
			break;
		case 1:
			danwei.setText("单位：mg/L");
			break;
		default:// 废气
			danwei.setText("单位：mg/m3");
			break;
		}

		// Swaps the date-time separator "T" for a space for display.
		wsc_time.setText(getZJKEnterprise.MonitorTime.replace("T", " "));
		wsc_name.setText(getZJKEnterprise.QiYeName);
		wsc_name.getPaint().setFakeBoldText(true);

		// Gives every row the last reply held for this enterprise name, so the popup can list more
		// than the single row behind the marker.
		List<ResponseGetZJKEnterprise> list = map_popView
				.get(getZJKEnterprise.QiYeName);
		listView_adpter.setAdapter(new WRYPopViewAdapter(getActivity(), list));

		// Anchors the popup bottom-center at the tapped point so it sits above the marker.
		mMapView.updateViewLayout(popView, new MapView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				geoPoint, Gravity.BOTTOM | Gravity.CENTER));
		popView.setVisibility(View.VISIBLE);
		// The listener is replaced on each tap so the detail button opens the enterprise shown
		// now.
		wsc_item_map_xiangqing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popView != null) {
					popView.setVisibility(View.GONE);
				}
				Intent intent = new Intent();
				intent.setClass(context, WRYQiYeXiangQingActivity.class);
				intent.putExtra("fromMapActivity", 0);
				intent.putExtra("responseGetZJKEnterprise", getZJKEnterprise);
				startActivityForResult(intent, 0);
			}
		});

	}

	/**
	 * Holds the enterprise markers. Item indexes follow mGeoList, which must line up with mList
	 * for onTap to pass the right row.
	 */
	public class WSCOverlayMain extends CustomItemOverlay {
		protected final static String TAG = "OverlayMain";
		public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();// 叠加点集合
		private List<ResponseGetZJKEnterprise> mList = null;
		private WSCOnTap tap;
		private View view;

		public WSCOverlayMain(Drawable marker, Context mContext,
				MapView mapView, List<ResponseGetZJKEnterprise> list,
				WSCOnTap onTap, View view) {
			// 设置默认的覆盖物绘制样式（大头针）,duiqi.BOUND_TYPE_BOTTOM_CENTER
			super(marker, duiqi.BOUND_TYPE_BOTTOM_CENTER);
			this.mList = list;
			this.view = view;
		}

		@Override
		public boolean onTap(int index) {
			if (tap != null) {
				tap.callOnTap(mList.get(index), getItem(index).getPoint());
			}

			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {

			if (view != null && view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
			}
			super.onTap(pt, mapView);
			return false;
		}

		@Override
		protected OverlayItem createItem(int index) {

			return mGeoList.get(index);
		}

		@Override
		public int size() {

			return mGeoList.size();
		}

		/**
		 * The list is set before populate, because populate reads size and createItem.
		 */
		public void addItem(List<OverlayItem> geoList) {
			this.mGeoList = geoList;
			populate();
		}

		/**
		 * 设置Ontap 的监听。
		 */
		public void setOnTapLis(WSCOnTap tap) {
			this.tap = tap;
		}
	}

	/**
	 * Any result with data switches back to the map view. If it carries an enterprise, the map
	 * animates to that enterprise's coordinates at zoom 13.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			if (listLayout.getVisibility() == View.VISIBLE) {
				main_wsc_liebiao.setImageResource(R.drawable.liebiao_lan);
				mapLayout.setVisibility(View.VISIBLE);
				listLayout.setVisibility(View.GONE);
			}

			if (data.hasExtra("responseGetZJKEnterprise")) {
				ResponseGetZJKEnterprise responseGetZJKEnterprise = (ResponseGetZJKEnterprise) data
						.getSerializableExtra("responseGetZJKEnterprise");

				double mLat = Double.valueOf(responseGetZJKEnterprise.Lat);
				double mLon = Double.valueOf(responseGetZJKEnterprise.Long);

				GeoPoint gP = new GeoPoint((int) (mLat * 1E6), (int) (mLon * 1E6));

				mMapController.animateTo(gP);
				mMapController.setZoom(13);
			}
		}
	}

	@Override
	public void onResume() {
		// Registering here and unregistering in onPause limits onEvent deliveries to the time the
		// fragment is resumed.
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	/**
	 * 定位
	 */
	private void initLoction() {
		// Added once at setup. Later overlay clears remove it, and onEvent adds it back.
		myLocation = new MylocationOverlay(context, mMapView, null);
		mMapView.getOverlays().add(myLocation);
	}

	/**
	 * EventBus finds this handler by its onEvent name and LocationEvent parameter. The map moves
	 * to the new location only on the first event after btnPosition is pressed, because the flag
	 * is then reset.
	 */
	public void onEvent(LocationEvent event) {
		if (myLocation != null) {
			// Re-adds the location and boundary overlays after a clear in AddOverlayItem or the
			// empty-reply branch.
			if (!mMapView.getOverlays().contains(myLocation)) {
				mMapView.getOverlays().add(myLocation);
				mMapView.getOverlays().add(drving);
			}
			myLocation.onLocationChanged(event.location);
			if (gotoMyloaction) {
				mMapView.getController().animateTo(event.geoPoint);
			}
			gotoMyloaction = false;
		}
	}

	/**
	 * Returns "--" for null or empty text, otherwise the text unchanged.
	 */
	private String textIsNull(String str) {
		if (str == null || str.equals("")) {
			return "--";
		}
		return str;
	}

	/**
	 * Holds the last map type index chosen, so the dialog opens with it preselected.
	 */
	protected int which = 0;

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_tuceng:
				new AlertDialog.Builder(context)
						.setTitle("请选择地图类型")
						.setSingleChoiceItems(new String[]{"矢量图","地形图","影像图"}, 
								which, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Saves zoom and center before setMapType and restores
										// them after, so the view stays put. Dialog indexes 0, 1,
										// 2 map to map types 2, 3, 1.
										WRYFragment.this.which = which;
										int zoomLevel = mMapView.getZoomLevel();
										GeoPoint mapCenter = mMapView.getMapCenter();
										switch (which) {
										case 0:
											mMapView.setMapType(2);
											break;
										case 1:
											mMapView.setMapType(3);
											break;
										case 2:
											mMapView.setMapType(1);
											break;
										}
										mMapController.setZoom(zoomLevel);
										mMapController.setCenter(mapCenter);
										dialog.dismiss();
									}
						}).create().show();
				break;
			case R.id.btnPosition:
				// Sets a flag only; the move happens on the next LocationEvent.
				gotoMyloaction = true;
				break;

			default:
				break;
			}
		}
	};

	/**
	 * @return 0 污水 1 废水 2 废气
	 */
	private int getType() {
		// Returns 2 for any selection other than radio_l and radio_c, including no selection.
		if (radioGroup.getCheckedRadioButtonId() == R.id.activity_main_radio_l) {
			return 0;
		} else if (radioGroup.getCheckedRadioButtonId() == R.id.activity_main_radio_c) {
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * <p>
	 * Title: getMarks
	 * </p>
	 * <p>
	 * Description: 根据type 得到超标 未超标 离线 的图标ID
	 * </p>
	 * 
	 * @return
	 */
	private int[] getMarks() {
		// Follows the same branches as getType. Index 2 is filled as well but only indexes 0 and 1
		// are read in AddOverlayItem.
		int[] drawables = new int[3];
		if (radioGroup.getCheckedRadioButtonId() == R.id.activity_main_radio_l) {
			drawables[0] = R.drawable.overlay_wushui_hong;
			drawables[1] = R.drawable.overlay_wushui_lv;
			drawables[2] = R.drawable.overlay_wushui_hui;
		} else if (radioGroup.getCheckedRadioButtonId() == R.id.activity_main_radio_c) {
			drawables[0] = R.drawable.overlay_feishui_hong;
			drawables[1] = R.drawable.overlay_feishui_lv;
			drawables[2] = R.drawable.overlay_feishui_hui;
		} else {
			drawables[0] = R.drawable.overlay_feiqi_hong;
			drawables[1] = R.drawable.overlay_feiqi_lv;
			drawables[2] = R.drawable.overlay_feiqi_hui;
		}
		return drawables;
	}
}
