/*
 * Shows a region's river monitoring sections and drinking-water sources on a map or as a list,
 * with a radio group choosing which data set is shown. onCreateView builds the map, two hidden
 * info bubbles and the listeners, then starts the river request. Replies arrive in handler, which
 * parses the SOAP table and calls AddOverlayItem or AddOverlayItem2 to clear and rebuild the map
 * overlays. The parsed lists zhandianliebiao and yYSYDList are cached, so switching back to a tab
 * redraws without a new request, and isLieBIao with setMapVisibility decides whether the map or
 * the list is visible. Tapping a marker fills and places the matching bubble, whose detail button
 * opens a detail activity, while EventBus location events move the my-location overlay.
 */
package com.dorsaza.greenzhangjiakou.fragment;

import android.app.Activity;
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.interf.OnTap;
import com.dorsaza.greenzhangjiakou.aqi.webservice.Commons;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetRivers;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetRiversSectionByMonth;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetZJKWaterSource;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAllStation;
import com.dorsaza.greenzhangjiakou.entity.response.shj.ResponseGetRivers;
import com.dorsaza.greenzhangjiakou.entity.response.shj.ResponseGetRiversSectionMaxMonth;
import com.dorsaza.greenzhangjiakou.entity.response.shj.ResponseGetZJKWaterSource;
import com.dorsaza.greenzhangjiakou.event.LocationEvent;
import com.dorsaza.greenzhangjiakou.parsesaop.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.river.activity.HLDMDedailsActivity;
import com.dorsaza.greenzhangjiakou.river.activity.SHJYinYongShuiHuanJingDedailsActivity;
import com.dorsaza.greenzhangjiakou.river.adapter.HeLiuDuanMianAdapter;
import com.dorsaza.greenzhangjiakou.river.adapter.YYSYDAdapter;
import com.dorsaza.greenzhangjiakou.utils.BitmapUtil;
import com.dorsaza.greenzhangjiakou.utils.DrivingOverlay;
import com.dorsaza.greenzhangjiakou.utils.ZhangJiaKouBianJIeHelp;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;
import com.dorsaza.greenzhangjiakou.tianditu.CustomItemOverlay;
import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapController;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.MylocationOverlay;
import com.tianditu.android.maps.OverlayItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Implements OnTap so the fragment can be handed to both marker overlays through setOnTapLis; that
 * non-null listener is what lets their onTap(index) open a bubble.
 */
public class SHJFragment extends Fragment implements OnTap {

	// 底图 显示的view
	private TextView aqi, level;// aqi 值 AQI级别
	// 底图 点击过程的气泡
	private TextView dmName, site;// 站点的名字, 位置
	MapView mMapView = null;
	MapController mMapController;
	/**
	 * Stays null until the first water-source reply is parsed; the radio listener treats null as
	 * not loaded yet and requests the data instead of redrawing.
	 */
	private List<ResponseGetZJKWaterSource> yYSYDList;
	private Context context;
	private View root;
	private ListView listView;
	private View popView;
	private TextView sydName, sydsite;// 站点的名字, 位置
	private View popViewYYS;
	// 显示的控件
	private ImageButton btn_tuceng, btnPosition;// 图层, 本地位置
	private RadioGroup radioGroup;
	private OverlayMain overlay;
	private OverlayMain2 overlay2;
	/**
	 * River sections from the last HAND_HLDM reply, in server order; marker index i in the river
	 * overlay refers to element i of this list.
	 */
	private List<ResponseGetRivers> zhandianliebiao;
	/**
	 * True while the list is shown instead of the map; setMapVisibility is always called with its
	 * negation.
	 */
	private boolean isLieBIao;
	private PopupWindow popupWindow;
	private DrivingOverlay drving;
	private ResponseGetRivers responseGetRivers;
	private String sListOptions = "PM2.5";
	private int lineWight = 12;
	/**
	 * One slot per known section name, indexed like ZhangJiaKouBianJIeHelp.HELIU; a slot stays
	 * null until that section first appears in a reply.
	 */
	private DrivingOverlay[] heliuArray = new DrivingOverlay[12];
	private Button popViewXiangQing;
	/**
	 * Index holder for the indicator dialog opened by RadioClickListener, starting at item 0.
	 */
	private ClassSelectZhiBiao OnClick = new ClassSelectZhiBiao(0);
	final String[] aSelectList = new String[] { "AQI", "PM2.5", "PM10", "SO2", "NO2", "CO", "O3", "O3(8h)" };
	/**
	 * Shared marker list; both overlays keep a reference to this same object through addItem, so
	 * clearing it at the start of a redraw also empties the items an earlier overlay holds.
	 */
	private List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
	private ImageView main_aqi_gaikuang;
	private ImageView main_aqi_liebiao;

	// 我的位置显示
	private MylocationOverlay myLocation;
	/**
	 * Target point from the launching intent; when non-null every redraw zooms to 14 and moves
	 * there instead of to the default centre.
	 */
	private GeoPoint pGP = null;
	// 获取网络加载数据
	private ProgressDialogView progressDialogView;
	/**
	 * Last chosen map type index, used as the preselected item the next time the layer dialog
	 * opens.
	 */
	protected int which = 0;
	private ImageView ysdpopViewCancle;
	private ImageView popViewCancle;
	private ImageView riverHint;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = inflater.inflate(R.layout.shj_activity_map, null);
		// Opened for one river section, so its coordinates become the target point used by every
		// later redraw.
		if (getActivity().getIntent().hasExtra("responseGetRivers")) {
			responseGetRivers = (ResponseGetRivers) getActivity().getIntent().getSerializableExtra("responseGetRivers");
			// Coordinates that fail to parse leave 0, giving GeoPoint(0, 0) rather than null;
			// GeoPoint takes microdegrees, so a latitude of 40.8 becomes 40800000.
			double mLat = 0, mLon = 0;
			try {
				mLat = Double.valueOf(responseGetRivers.Lat);
				mLon = Double.valueOf(responseGetRivers.Long);
			} catch (Exception e) {
			}
			pGP = new GeoPoint((int) (mLat * 1E6), (int) (mLon * 1E6));
		}
		context = getActivity();
		// Built once and re-added after every overlay clear in both redraw methods.
		drving = new DrivingOverlay(ZhangJiaKouBianJIeHelp.geoPoints, "#8DC41F", 6, "", false);
		tuli = (ImageView) root.findViewById(R.id.tuli);
		listView = (ListView) root.findViewById(R.id.activity_city_water_listview);
		mMapView = (MapView) root.findViewById(R.id.bmapsView);
		mMapView.setBuiltInZoomControls(true);
		mMapController = mMapView.getController();
		mMapController.setCenter(Commons.zhangjiakou);
		mMapController.setZoom(8);
		mMapView.setBuiltInZoomControls(true);// 设置是否可以缩放
		popView = inflater.inflate(R.layout.shj_popview, null);
		// Added as a child of the map with no anchor point; showPop later moves it onto the tapped
		// marker, and it stays hidden until then.
		mMapView.addView(popView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null,
				Gravity.TOP | Gravity.LEFT));
		dmName = (TextView) popView.findViewById(R.id.name);
		site = (TextView) popView.findViewById(R.id.tv_site);
		aqi = (TextView) popView.findViewById(R.id.tv_aqi);
		level = (TextView) popView.findViewById(R.id.tv_level);

		popViewYYS = inflater.inflate(R.layout.syd_popview, null);
		mMapView.addView(popViewYYS, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null,
				Gravity.TOP | Gravity.LEFT));
		sydName = (TextView) popViewYYS.findViewById(R.id.name);
		sydsite = (TextView) popViewYYS.findViewById(R.id.tv_site);

		popViewCancle = (ImageView) popView.findViewById(R.id.cancle);
		popViewXiangQing = (Button) popView.findViewById(R.id.item_map_xiangqing);
		// 第二个气泡
		ysdpopViewCancle = (ImageView) popViewYYS.findViewById(R.id.cancle);
		ysdpopViewXiangQing = (Button) popViewYYS.findViewById(R.id.item_map_xiangqing);
		// The cancel icon only hides the water-source bubble; its content stays until the next
		// showPop.
		ysdpopViewCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popViewYYS.setVisibility(View.GONE);
			}
		});
		popViewYYS.setVisibility(View.GONE);

		riverHint = (ImageView) popView.findViewById(R.id.riverhint);

		// Hides the river bubble only when it is currently shown.
		popViewCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popView != null && popView.getVisibility() == View.VISIBLE) {
					popView.setVisibility(View.GONE);
				}
			}
		});
		popView.setVisibility(View.GONE);

		radioGroup = (RadioGroup) root.findViewById(R.id.rg_wsc);
		// Switching tabs hides the other tab's bubble, sets that tab's zoom and either requests
		// its data once or redraws from the cached list.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				// 河流断面
				case R.id.rb_wsc_hldm:
					if (popViewYYS != null) {
						popViewYYS.setVisibility(View.GONE);
					}
					mMapController.setZoom(8);
					// A null cache means no river reply yet, so a request is sent; otherwise the
					// cached sections are redrawn without a network call.
					if (zhandianliebiao == null) {
						LoadGetRivers();
					} else {
						AddOverlayItem(zhandianliebiao, "");
					}
					// Rebuilds the list adapter for the river tab and keeps the current map or
					// list mode.
					setMapVisibility(!isLieBIao);
					break;
				// 饮用水源地
				case R.id.rb_wsc_yysyd:
					if (popView != null) {
						popView.setVisibility(View.GONE);
					}
					mMapController.setZoom(10);
					// Unlike the river branch, setMapVisibility is left to the HAND_YYSYD reply
					// when a request is needed.
					if (yYSYDList == null) {
						LoadAQIData();
					} else {
						setMapVisibility(!isLieBIao);
						AddOverlayItem2(yYSYDList, "");
					}
					break;
				default:
					break;
				}
				// The legend is shown only for the river tab while the map is visible.
				settingTuLi(radioGroup.getCheckedRadioButtonId() == R.id.rb_wsc_hldm,
						mMapView.getVisibility() == View.VISIBLE);
			}
		});
		// initLoction must run before any redraw, because both redraw methods add myLocation back
		// after clearing the overlays.
		initActivity();
		initLoction();
		// The river request is sent on creation whichever tab is checked.
		LoadGetRivers();
		return root;
	}

	private void initActivity() {
		// rbLiebiao and main_aqi_liebiao look up the same view id, so both fields name one toggle
		// button.
		rbLiebiao = (ImageView) root.findViewById(R.id.main_aqi_liebiao);
		rbLiebiao.setOnClickListener(listener);
		main_aqi_liebiao = (ImageView) root.findViewById(R.id.main_aqi_liebiao);
		main_aqi_gaikuang = (ImageView) root.findViewById(R.id.main_aqi_gaikuang);
		// The overview button starts invisible, though it still gets the shared click listener.
		main_aqi_gaikuang.setVisibility(View.INVISIBLE);
		btnPosition = (ImageButton) root.findViewById(R.id.btnPosition);
		initListener();
	}

	private void initListener() {
		btn_tuceng = (ImageButton) root.findViewById(R.id.btn_tuceng);
		btn_tuceng.setOnClickListener(listener);
		btnPosition.setOnClickListener(listener);
		main_aqi_liebiao.setOnClickListener(listener);
		main_aqi_gaikuang.setOnClickListener(listener);
	}

	/**
	 * Lists the indicator names in aSelectList and marks the one equal to sListOptions, which
	 * starts as PM2.5.
	 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return aSelectList.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup viewGroup) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.aqi_list_menu_item, null);
				holder.img = (ImageView) convertView.findViewById(R.id.iv_mark);
				holder.title = (TextView) convertView.findViewById(R.id.tv_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 默认背景, 选中项另作标记
			holder.img.setBackgroundResource(R.drawable.aqi_sortbyname_section_text_bg_for_widget);
			if (sListOptions.equals(aSelectList[position])) {
				holder.img.setBackgroundResource(R.drawable.aqi_sorttype_selecting_tag);
			}
			holder.title.setText(aSelectList[position]);
			return convertView;
		}
	}

	public final class ViewHolder {
		public ImageView img;
		public TextView title;
	}

	/**
	 * Needs zhandianliebiao to be non-null, since its size sizes the river name array; the first
	 * list always holds a single city entry.
	 */
	private void clickBtn1() {
		final LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindow_view = layoutInflater.inflate(R.layout.aqi_pop_zhandianweizhi, null, false);
		popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ListView treeListView1 = (ListView) popupWindow_view.findViewById(R.id.aqi_pop_zhandianweizhi_list1);
		ListView treeListView2 = (ListView) popupWindow_view.findViewById(R.id.aqi_pop_zhandianweizhi_list2);
		treeListView1.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[] { "张家口" }));
		// Names come in the same order as zhandianliebiao, so a list position maps straight back
		// to a section.
		String[] riverNames = new String[zhandianliebiao.size()];
		for (int i = 0; i < zhandianliebiao.size(); i++) {
			riverNames[i] = zhandianliebiao.get(i).RiversName;
		}
		treeListView2.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, riverNames));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.showAtLocation(mMapView.getRootView(), Gravity.CENTER, 0, 0);
		treeListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				popupWindow.dismiss();
				ResponseGetRivers river = zhandianliebiao.get(position);
				// Converts decimal degrees to the microdegree integers GeoPoint takes, e.g. 114.88
				// becomes 114880000.
				int lat = (int) (Double.valueOf(river.Lat) * 1E6);
				int lon = (int) (Double.valueOf(river.Long) * 1E6);
				// 将地图移向该城市
				mMapController.setZoom(14);
				mMapController.animateTo(new GeoPoint(lat, lon));
			}
		});
	}

	/*********************************** 以下是相关对地图添加标记等的操作 ***************************************************/

	// 将所有的面添加到覆盖物上
	public void AddOverlayItem(List<ResponseGetRivers> responseGetRiversList, String sMarks) {
		// Does nothing if the map or its overlay list is not there yet.
		if (mMapView == null || mMapView.getOverlays() == null) {
			return;
		}
		// Starts from an empty map: every overlay, including the river lines, my-location and
		// boundary overlays, is removed and added back below.
		mGeoList.clear();
		mMapView.getOverlays().clear();
		// An empty name matches no section, so this call only re-adds the river lines already
		// cached in heliuArray after the clear.
		drawHeLiu("", "");
		// Creates lines for sections not seen before; sections already cached return early and
		// keep their first colour.
		for (ResponseGetRivers responseGetRivers : responseGetRiversList) {
			drawHeLiu(responseGetRivers.SectionName, responseGetRivers.WaterQualityStat);
		}
		// 添加到地图上
		mMapView.getOverlays().add(myLocation);
		mMapView.getOverlays().add(drving);
		// 站点标记图层
		Drawable marker = getResources().getDrawable(R.drawable.l0);
		// A new marker overlay is built for each redraw, bound to the given list and to the river
		// bubble.
		overlay = null;
		overlay = new OverlayMain(marker, getActivity(), mMapView, responseGetRiversList, this, popView);
		// If adding the overlay throws, the method stops and the map is left without markers.
		try {
			mMapView.getOverlays().add(overlay);
		} catch (Exception e) {
			return;
		}
		overlay.setOnTapLis(this);
		// Several unused drawables are fetched here; only l0, l1 to l4 and l_6 are used below.
		Drawable marker0 = getResources().getDrawable(R.drawable.l0);
		Drawable marker1 = getResources().getDrawable(R.drawable.l1);
		Drawable marker2 = getResources().getDrawable(R.drawable.l2);
		Drawable marker3 = getResources().getDrawable(R.drawable.l3);
		Drawable marker4 = getResources().getDrawable(R.drawable.l4);
		getResources().getDrawable(R.drawable.l5);
		Drawable marker6 = getResources().getDrawable(R.drawable.l_6);
		getResources().getDrawable(R.drawable.l6);
		// One OverlayItem per section in list order, which keeps marker indexes equal to list
		// indexes for onTap.
		for (ResponseGetRivers dm : responseGetRiversList) {
			// 给标记 名字
			String riverName = dm.RiversName;
			String waterQuality = dm.WaterQualityStat;
			// 给标记 站点坐标
			double mLat = Double.valueOf(dm.Lat);
			double mLon = Double.valueOf(dm.Long);
			GeoPoint MapPoint = new GeoPoint((int) (mLat * 1E6), (int) (mLon * 1E6));
			// 用OverlayItem准备Overlay数据
			OverlayItem itemlayer = new OverlayItem(MapPoint, riverName, waterQuality);
			// Each marker is a small inflated view showing the quality class, rendered to a bitmap
			// by BitmapUtil and used as the item's marker.
			View view2 = getActivity().getLayoutInflater().inflate(R.layout.aqi_pop_simple, null);
			TextView aqi = (TextView) view2.findViewById(R.id.pop_aqi);
			aqi.setText(dm.WaterQualityStat);
			// Missing or empty quality gives the l0 background with the text "-".
			if (dm.WaterQualityStat == null || dm.WaterQualityStat.equals("")) {
				view2.setBackgroundDrawable(marker0);
				aqi.setText("-");
				Bitmap bit_map0 = BitmapUtil.convertViewToBitMap(view2);
				BitmapDrawable market000 = new BitmapDrawable(getResources(), bit_map0);
				itemlayer.setMarker(market000);
			} else {
				// Classes Ⅰ and Ⅱ share the l_6 background, while each following branch uses the
				// next drawable from l1 to l4.
				if (dm.WaterQualityStat.equals("Ⅰ")) {
					view2.setBackgroundDrawable(marker6);
					Bitmap bit_map0 = BitmapUtil.convertViewToBitMap(view2);
					BitmapDrawable market11 = new BitmapDrawable(getResources(), bit_map0);
					itemlayer.setMarker(market11);
				} else if (dm.WaterQualityStat.equals("Ⅱ")) {
					view2.setBackgroundDrawable(marker6);
					Bitmap bit_map0 = BitmapUtil.convertViewToBitMap(view2);
					BitmapDrawable market22 = new BitmapDrawable(getResources(), bit_map0);
					itemlayer.setMarker(market22);
				} else if (dm.WaterQualityStat.equals("Ⅲ")) {
					view2.setBackgroundDrawable(marker1);
					Bitmap bit_map0 = BitmapUtil.convertViewToBitMap(view2);
					BitmapDrawable market33 = new BitmapDrawable(getResources(), bit_map0);
					itemlayer.setMarker(market33);
				} else if (dm.WaterQualityStat.equals("Ⅳ")) {
					view2.setBackgroundDrawable(marker2);
					Bitmap bit_map0 = BitmapUtil.convertViewToBitMap(view2);
					BitmapDrawable market44 = new BitmapDrawable(getResources(), bit_map0);
					itemlayer.setMarker(market44);
				} else if (dm.WaterQualityStat.equals("\u2164")) {
					view2.setBackgroundDrawable(marker3);
					Bitmap bit_map0 = BitmapUtil.convertViewToBitMap(view2);
					BitmapDrawable market55 = new BitmapDrawable(getResources(), bit_map0);
					itemlayer.setMarker(market55);
				} else if (dm.WaterQualityStat.equals("\u52a3\u2164")) {
					view2.setBackgroundDrawable(marker4);
					Bitmap bit_map0 = BitmapUtil.convertViewToBitMap(view2);
					BitmapDrawable market66 = new BitmapDrawable(getResources(), bit_map0);
					itemlayer.setMarker(market66);
				} else {
					aqi.setText("-");
					view2.setBackgroundDrawable(marker0);
					Bitmap bit_map0 = BitmapUtil.convertViewToBitMap(view2);
					BitmapDrawable market000 = new BitmapDrawable(getResources(), bit_map0);
					itemlayer.setMarker(market000);
				}
			}
			mGeoList.add(itemlayer);
		}
		// Hands the filled shared list to the overlay, which populates from it.
		overlay.addItem(mGeoList);
		// With a target from the intent the map zooms in on it; otherwise it returns to the
		// default centre at the current zoom.
		if (pGP != null) {
			mMapController.setZoom(14);
			// 将地图移向该城市
			mMapController.animateTo(pGP);
		} else {
			mMapController.animateTo(Commons.zhangjiakou);
		}
	}

	/**
	 * Cached line overlays, one per known section, also stored in heliuArray at a fixed index;
	 * each is built once and reused by later redraws.
	 */
	private DrivingOverlay BABAOQIAO;
	private DrivingOverlay BEIBENGFANG;
	private DrivingOverlay CHUAIGUTUAN;
	private DrivingOverlay GONGBAOQIAO;
	private DrivingOverlay HOUCHENG;
	private DrivingOverlay JIMINGYI;
	private DrivingOverlay LAOYAZHUANG;
	private DrivingOverlay SHIXIALI;
	private DrivingOverlay WENQUANDUN;
	private DrivingOverlay XIANGSHUIPU;
	private DrivingOverlay XIAODUKOU;
	private DrivingOverlay ZUOWEI;
	private ImageView tuli;

	/**
	 * Builds the coloured river line for one section name on first sight, then makes sure every
	 * cached line is on the map; an unknown name only does the re-adding.
	 */
	private void drawHeLiu(String SectionName, String qualityClass) {
		if (SectionName.equals("八宝桥")) {
			// A cached section returns before the re-add loop, relying on an earlier call in the
			// same redraw (the empty-name call) to have restored the cached lines.
			if (BABAOQIAO != null) {
				return;
			}
			// Width comes from lineWight (12) and colour from getbgColor; the label string and
			// true flag are passed to DrivingOverlay as given.
			BABAOQIAO = new DrivingOverlay(ZhangJiaKouBianJIeHelp.HELIU[0], getbgColor(qualityClass), lineWight, "永定河", true);
			heliuArray[0] = BABAOQIAO;
		} else if (SectionName.equals("北泵房")) {
			if (BEIBENGFANG != null) {
				return;
			}
			BEIBENGFANG = new DrivingOverlay(ZhangJiaKouBianJIeHelp.HELIU[1], getbgColor(qualityClass), lineWight, "", true);
			heliuArray[1] = BEIBENGFANG;
		} else if (SectionName.equals("揣骨疃")) {
			if (CHUAIGUTUAN != null) {
				return;
			}
			CHUAIGUTUAN = new DrivingOverlay(ZhangJiaKouBianJIeHelp.HELIU[2], getbgColor(qualityClass), lineWight, "", true);
			heliuArray[2] = CHUAIGUTUAN;
		} else if (SectionName.equals("官堡桥")) {
			if (GONGBAOQIAO != null) {
				return;
			}
			GONGBAOQIAO = new DrivingOverlay(ZhangJiaKouBianJIeHelp.HELIU[3], getbgColor(qualityClass), lineWight, "壶流河", true);
			heliuArray[3] = GONGBAOQIAO;
		} else if (SectionName.equals("后城")) {
			if (HOUCHENG != null) {
				return;
			}
			HOUCHENG = new DrivingOverlay(ZhangJiaKouBianJIeHelp.HELIU[4], getbgColor(qualityClass), lineWight, "小白河", true);
			heliuArray[4] = HOUCHENG;
		} else if (SectionName.equals("鸡鸣驿")) {
			if (JIMINGYI != null) {
				return;
			}
			JIMINGYI = new DrivingOverlay(ZhangJiaKouBianJIeHelp.HELIU[5], getbgColor(qualityClass), lineWight, "", true);
			heliuArray[5] = JIMINGYI;
		} else if (SectionName.equals("老鸦庄")) {
			if (LAOYAZHUANG != null) {
				return;
			}
			LAOYAZHUANG = new DrivingOverlay(ZhangJiaKouBianJIeHelp.HELIU[6], getbgColor(qualityClass), lineWight, "清水河", true);
			heliuArray[6] = LAOYAZHUANG;
		} else if (SectionName.equals("石匣里")) {
			if (SHIXIALI != null) {
				return;
			}
			SHIXIALI = new DrivingOverlay(ZhangJiaKouBianJIeHelp.HELIU[7], getbgColor(qualityClass), lineWight, "", true);
			heliuArray[7] = SHIXIALI;
		} else if (SectionName.equals("温泉屯")) {
			if (WENQUANDUN != null) {
				return;
			}
			WENQUANDUN = new DrivingOverlay(ZhangJiaKouBianJIeHelp.HELIU[8], getbgColor(qualityClass), lineWight, "桑干河", true);
			heliuArray[8] = WENQUANDUN;
		} else if (SectionName.equals("响水铺")) {
			if (XIANGSHUIPU != null) {
				return;
			}
			XIANGSHUIPU = new DrivingOverlay(ZhangJiaKouBianJIeHelp.HELIU[9], getbgColor(qualityClass), lineWight, "洋河", true);
			heliuArray[9] = XIANGSHUIPU;
		} else if (SectionName.equals("小渡口")) {
			if (XIAODUKOU != null) {
				return;
			}
			XIAODUKOU = new DrivingOverlay(ZhangJiaKouBianJIeHelp.HELIU[10], getbgColor(qualityClass), lineWight, "", true);
			heliuArray[10] = XIAODUKOU;
		} else if (SectionName.equals("左卫")) {
			if (ZUOWEI != null) {
				return;
			}
			ZUOWEI = new DrivingOverlay(ZhangJiaKouBianJIeHelp.HELIU[11], getbgColor(qualityClass), lineWight, "", true);
			heliuArray[11] = ZUOWEI;
		}

		// Adds each built line once, skipping null slots and lines already in the overlay list.
		for (int i = 0; i < heliuArray.length; i++) {
			if (heliuArray[i] != null && !mMapView.getOverlays().contains(heliuArray[i])) {
				mMapView.getOverlays().add(heliuArray[i]);
			}
		}
	}

	/**
	 * Maps a quality class to the river line colour. Any value not listed, including an empty or
	 * missing one, gives grey #E3E2E2.
	 */
	private String getbgColor(String qualityClass) {
		String color;
		if (qualityClass == null) {
			qualityClass = "";
		}
		if (qualityClass.equals("Ⅰ")) { // 优
			color = "#329AE3";
		} else if (qualityClass.equals("Ⅱ")) {
			color = "#329AE3";
		} else if (qualityClass.equals("Ⅲ")) {
			color = "#76D35F";
		} else if (qualityClass.equals("Ⅳ")) {
			color = "#E1DA46";
		} else if (qualityClass.equals("\u2164")) {
			color = "#E7A750";
		} else if (qualityClass.equals("\u52a3\u2164")) {
			color = "#EF5545";
		} else if (qualityClass.equals("\u2165")) {
			color = "#EF5545";
		} else {
			color = "#E3E2E2";
		}
		return color;
	}

	/**
	 * Redraws the map with one marker per drinking-water source. When pGP is null the map centres
	 * on the first source; with no sources it stays where it is.
	 */
	public void AddOverlayItem2(List<ResponseGetZJKWaterSource> ResponseGetZJKWaterSources, String sMarks) {
		// Same clear-and-rebuild order as AddOverlayItem, without river lines.
		if (mMapView == null || mMapView.getOverlays() == null) {
			return;
		}
		mGeoList.clear();
		mMapView.getOverlays().clear();
		// 添加到地图上
		mMapView.getOverlays().add(myLocation);
		mMapView.getOverlays().add(drving);
		// 水源地标记图层
		Drawable marker = getResources().getDrawable(R.drawable.l0);
		overlay2 = null;
		// Bound to the water-source list and the water-source bubble, so tapped index i opens
		// element i.
		overlay2 = new OverlayMain2(marker, getActivity(), mMapView, ResponseGetZJKWaterSources, this, popViewYYS);
		try {
			mMapView.getOverlays().add(overlay2);
		} catch (Exception e) {
			return;
		}
		overlay2.setOnTapLis(this);
		getResources().getDrawable(R.drawable.l0);
		getResources().getDrawable(R.drawable.l1);
		getResources().getDrawable(R.drawable.l2);
		getResources().getDrawable(R.drawable.l3);
		getResources().getDrawable(R.drawable.l4);
		getResources().getDrawable(R.drawable.l5);
		getResources().getDrawable(R.drawable.l6);
		// Every water-source marker uses this same background; no quality text is set on it.
		Drawable marker7 = getResources().getDrawable(R.drawable.map_greed1);
		for (ResponseGetZJKWaterSource dm : ResponseGetZJKWaterSources) {
			// 给标记 名字
			String sourceName = dm.SYDName;
			// WeiDu is read as latitude and JingDu as longitude; a value that fails to parse
			// throws and ends the redraw.
			double mLat = Double.valueOf(dm.WeiDu);
			double mLon = Double.valueOf(dm.JingDu);
			GeoPoint MapPoint = new GeoPoint((int) (mLat * 1E6), (int) (mLon * 1E6));
			// 用OverlayItem准备Overlay数据
			OverlayItem itemlayer = new OverlayItem(MapPoint, sourceName, sourceName);
			View view2 = getActivity().getLayoutInflater().inflate(R.layout.aqi_pop_simple, null);
			view2.setBackgroundDrawable(marker7);
			Bitmap bit_map0 = BitmapUtil.convertViewToBitMap(view2);
			BitmapDrawable market00 = new BitmapDrawable(getResources(), bit_map0);
			itemlayer.setMarker(market00);
			mGeoList.add(itemlayer);
		}
		overlay2.addItem(mGeoList);
		// Asks the map to redraw with the new overlays.
		mMapView.invalidate();
		if (pGP != null) {
			mMapController.setZoom(14);
			mMapController.animateTo(pGP);
		} else if (!mGeoList.isEmpty()) {
			mMapController.animateTo(mGeoList.get(0).getPoint());
		}
	}

	/** 获取网络加载数据 ******/
	static final private int HAND_HLDM = 1;
	static final private int HAND_MAXMONTH = 2;
	static final private int HAND_YYSYD = 3;
	private Button ysdpopViewXiangQing;
	private ImageView rbLiebiao;

	/******************************** 加载数据部分 ******************************/
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply that arrives after the fragment has left its activity is dropped.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case HAND_HLDM:
				progressDialogView.dismiss();
				if (msg.obj != null) {
					// The old list object is emptied before the new parse replaces the field.
					if (zhandianliebiao != null) {
						zhandianliebiao.clear();
					}
					// The parsed list is cached for tab switches, the list adapter and the river
					// picker popup.
					zhandianliebiao = ParseSoapDataTable.parse((SoapObject) msg.obj, ResponseGetRivers.class);
					progressDialogView.dismiss();
					AddOverlayItem(zhandianliebiao, "");
				}
				break;
			// 加载数据
			case HAND_MAXMONTH:
				// On success the dialog stays open, because the follow-up month request shows it
				// again and its HAND_HLDM reply dismisses it.
				if (msg.obj == null) {
					progressDialogView.dismiss();
				} else {
					List<ResponseGetRiversSectionMaxMonth> listTime = ParseSoapDataTable.parse((SoapObject) msg.obj,
							ResponseGetRiversSectionMaxMonth.class);
					// 开始加载 数据信息
					try {
						// Uses the year and month from the first row; an empty table throws inside
						// the try and is only logged.
						LoadAQIData(listTime.get(0).MonitoringYear, listTime.get(0).MonitoringMonth);
					} catch (Exception e) {
						Log.e("", "水环境河流断面地图140行");
					}
				}
				break;
			case HAND_YYSYD:
				progressDialogView.dismiss();
				if (msg.obj != null) {
					// Cached even when empty, so later tab switches redraw from it instead of
					// requesting again.
					yYSYDList = ParseSoapDataTable.parse((SoapObject) msg.obj, ResponseGetZJKWaterSource.class);
					setMapVisibility(!isLieBIao);
					// An empty or null result leaves the current overlays as they are.
					if (yYSYDList != null && yYSYDList.size() > 0) {
						AddOverlayItem2(yYSYDList, "");
					}
				}
				break;
			default:
				progressDialogView.dismiss();
				break;
			}
		};
	};

	/**
	 * 按钮点击监听
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		// Routes clicks from the list toggle, the layer button and the position button; other ids
		// fall through.
		public void onClick(View v) {
			switch (v.getId()) {
			// 切换列表和地图
			case R.id.main_aqi_liebiao:
				// Flips the mode and passes the new state on, true showing the list.
				if (!isLieBIao) {// 地图转列表
					isLieBIao = true;
					setMapVisibility(!isLieBIao);
				} else {// 列表转地图
					isLieBIao = false;
					setMapVisibility(!isLieBIao);
				}
				break;
			// 底图 图层选择
			case R.id.btn_tuceng:
				// The checked item starts at the last chosen index held in which.
				new AlertDialog.Builder(getActivity()).setTitle("请选择地图类型").setSingleChoiceItems(new String[] { "矢量图", "地形图", "影像图" }, which, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SHJFragment.this.which = which;
						// Zoom and centre are read before the type change and applied after it, so
						// the view stays where it was.
						int zoomLevel = mMapView.getZoomLevel();
						GeoPoint mapCenter = mMapView.getMapCenter();
						switch (which) {
						case 0: // ("矢量图",
							// Dialog indexes 0, 1 and 2 are passed as map types 2, 3 and 1 in that
							// order.
							mMapView.setMapType(2);
							break;
						case 1: // ("地形图",
							mMapView.setMapType(3);
							break;
						case 2: // ("影像图",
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
				// Only sets a flag; the map moves on the next LocationEvent.
				gotoMyloaction = true;
				break;
			}
		}
	};

	/******************************** 加载数据部分 ******************************/
	private void LoadAQIData() {
		// Creates the progress dialog on first use and shows it unless it is already visible.
		if (progressDialogView == null) {
			progressDialogView = new ProgressDialogView(getActivity(), "正在加载，请稍候.........");
		}
		if (progressDialogView != null) {
			if (!progressDialogView.isShowing()) {
				progressDialogView.show();
			}
		}
		// Sends the water-source request with handler and HAND_YYSYD; the HAND_YYSYD case in
		// handleMessage parses the reply.
		RequestGetZJKWaterSource requestGetZJKWaterSource = new RequestGetZJKWaterSource();
		// 加载饮用水源地数据
		WebserviceMethod.SHJ.GetZJKWaterSource(handler, HAND_YYSYD, requestGetZJKWaterSource);
	}

	private void LoadGetRivers() {
		if (progressDialogView == null) {
			progressDialogView = new ProgressDialogView(getActivity(), "正在加载，请稍候.........");
		}
		if (progressDialogView != null) {
			if (!progressDialogView.isShowing()) {
				progressDialogView.show();
			}
		}
		// Sends the river section request with HAND_HLDM, whose case in handleMessage parses and
		// draws the reply.
		RequestGetRivers requestGetRivers = new RequestGetRivers();
		// 加载河流断面站点数据
		WebserviceMethod.SHJ.GetRivers(handler, HAND_HLDM, requestGetRivers);
	}

	/**
	 * 加载地图数据
	 * 
	 * @param year
	 * @param month
	 */
	private void LoadAQIData(String year, String month) {
		// Shares the dialog handling of the other load methods.
		if (progressDialogView == null) {
			progressDialogView = new ProgressDialogView(getActivity(), "正在加载，请稍候.........");
		}
		if (progressDialogView != null) {
			if (!progressDialogView.isShowing()) {
				progressDialogView.show();
			}
		}
		RequestGetRiversSectionByMonth requestGetRiversSectionByMonth = new RequestGetRiversSectionByMonth();
		// 根据类型加载 对应数据
		requestGetRiversSectionByMonth.year = year;
		requestGetRiversSectionByMonth.month = month;
		// Sent with HAND_HLDM, so its reply is parsed and drawn exactly like a GetRivers reply.
		WebserviceMethod.SHJ.GetRiversSectionByMonth(handler, HAND_HLDM, requestGetRiversSectionByMonth);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registration in onAttach and removal in onDestroy bound the time onEvent can be called.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Set by the position button and cleared by the next location event.
	 */
	private boolean gotoMyloaction;

	private void initLoction() {
		// Created once; the redraw methods add this same overlay back after each clear.
		myLocation = new MylocationOverlay(getActivity(), mMapView, null);
		mMapView.getOverlays().add(myLocation);
	}

	/**
	 * Called by EventBus for each LocationEvent; passes the location to the overlay and recentres
	 * only when the position button was pressed.
	 */
	public void onEvent(LocationEvent event) {
		if (myLocation != null) {
			myLocation.onLocationChanged(event.location);
			if (gotoMyloaction) {
				mMapView.getController().animateTo(event.geoPoint);
			}
			// Cleared on every event, so one button press recentres the map once.
			gotoMyloaction = false;
		}
	}

	// 站点覆盖物自定义
	class OverlayMain extends CustomItemOverlay {
		/**
		 * Replaced by the list given to addItem; size and createItem read from it.
		 */
		public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
		private List<ResponseGetRivers> mList = null;
		private OnTap tap;
		private View view;
		protected static final String TAG = "OverlayMain";

		/**
		 * Keeps only the section list and the bubble view; the listener used by onTap is set later
		 * through setOnTapLis.
		 */
		public OverlayMain(Drawable marker, Context mContext, MapView mapView, List<ResponseGetRivers> result, OnTap onTap, View view) {
			super(marker, CustomItemOverlay.duiqi.BOUND_TYPE_BOTTOM_CENTER);
			this.mList = result;
			this.view = view;
		}

		@Override
		public boolean onTap(int index) {
			// Opens the bubble for the section at the same index, relying on markers having been
			// built in list order.
			if (null != tap) {
				showPop(mList.get(index), getItem(index).getPoint());
			}
			return true;
		}

		/**
		 * 点击地图空白处，气泡消失
		 */
		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			// A tap elsewhere on the map hides this overlay's bubble if it is showing.
			if (view != null && view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
			}
			super.onTap(pt, mapView);
			// Returns false whatever the base class did, so the tap is not reported as consumed.
			return false;
		}

		@Override
		protected OverlayItem createItem(int i) {
			return mGeoList.get(i);
		}

		@Override
		public int size() {
			return mGeoList.size();
		}

		/**
		 * Stores the caller's list object itself and repopulates, so size and createItem use it
		 * from now on.
		 */
		public void addItem(List<OverlayItem> list) {
			this.mGeoList = list;
			populate();
		}

		public void setOnTapLis(OnTap tap) {
			this.tap = tap;
		}
	}

	// 水源地覆盖物自定义
	class OverlayMain2 extends CustomItemOverlay {
		/**
		 * Same role as in OverlayMain, holding water-source markers.
		 */
		public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
		private List<ResponseGetZJKWaterSource> mList = null;
		private OnTap tap;
		private View view;
		protected static final String TAG = "OverlayMain";

		public OverlayMain2(Drawable marker, Context mContext, MapView mapView, List<ResponseGetZJKWaterSource> result, OnTap onTap, View view) {
			super(marker, CustomItemOverlay.duiqi.BOUND_TYPE_BOTTOM_CENTER);
			this.mList = result;
			this.view = view;
		}

		@Override
		public boolean onTap(int index) {
			if (null != tap) {
				// Index i refers to element i of the water-source list, matching the order of
				// AddOverlayItem2.
				showPop(mList.get(index), getItem(index).getPoint());
			}
			return true;
		}

		/**
		 * 点击地图空白处，气泡消失
		 */
		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			if (view != null && view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
			}
			super.onTap(pt, mapView);
			return false;
		}

		@Override
		protected OverlayItem createItem(int i) {
			return mGeoList.get(i);
		}

		@Override
		public int size() {
			return mGeoList.size();
		}

		public void addItem(List<OverlayItem> list) {
			this.mGeoList = list;
			populate();
		}

		public void setOnTapLis(OnTap tap) {
			this.tap = tap;
		}

	}

	// 气泡
	private void showPop(final ResponseGetRivers river, GeoPoint pt) {
		// Fills the river bubble with section name, river name, quality class and monitoring time,
		// then anchors it at the tapped point.
		dmName.setText(river.SectionName);
		site.setText(river.RiversName);
		aqi.setText("水质：" + river.WaterQualityStat + "类");
		level.setText("数据时间：" + river.MonitoringTime);
		// Bottom-centre gravity places the bubble's lower edge at the tapped point.
		mMapView.updateViewLayout(popView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, pt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		popView.setVisibility(View.VISIBLE);
		// The detail listener is replaced on each tap so it captures the section that was tapped
		// last.
		popViewXiangQing.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (popView != null) {
					popView.setVisibility(View.GONE);
				}
				Intent in = new Intent(context, HLDMDedailsActivity.class);
				// The whole section object travels under the key "SectionName".
				in.putExtra("SectionName", river);
				context.startActivity(in);
			}
		});
	}

	@Override
	public void callOnTap(ResponseGetAllStation airStationDate, GeoPoint pt) {

	}

	// 气泡
	private void showPop(final ResponseGetZJKWaterSource waterSource, GeoPoint pt) {
		// Fills the water-source bubble with the source name and its SSHL value, then anchors it
		// like the river bubble.
		sydName.setText(waterSource.SYDName);
		sydsite.setText(waterSource.SSHL);
		mMapView.updateViewLayout(popViewYYS, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, pt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		popViewYYS.setVisibility(View.VISIBLE);
		// Replaced on each tap so the button opens the source that was tapped last.
		ysdpopViewXiangQing.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (popViewYYS != null) {
					popViewYYS.setVisibility(View.GONE);
				}
				Intent in = new Intent(context, SHJYinYongShuiHuanJingDedailsActivity.class);
				// The detail activity receives the source object under the key "shuiyuandi".
				in.putExtra("shuiyuandi", waterSource);
				context.startActivity(in);
			}
		});
	}

	/** 切换地图和列表 **/
	private void setMapVisibility(boolean isLieBIao) {
		// The adapter is rebuilt on every call from the checked tab's cached list, even when the
		// mode does not change.
		if (radioGroup.getCheckedRadioButtonId() == R.id.rb_wsc_hldm) {
			listView.setAdapter(new HeLiuDuanMianAdapter(getActivity(), zhandianliebiao));
		} else {
			listView.setAdapter(new YYSYDAdapter(getActivity(), yYSYDList));
		}
		// The parameter is true when the map should be shown; callers pass !isLieBIao, and the
		// toggle icon shows the mode it switches to.
		if (isLieBIao) {
			rbLiebiao.setBackgroundResource(R.drawable.liebiao_lan);
			// Switches only when the map is currently hidden, so calling twice with the same value
			// does nothing more.
			if (mMapView != null && mMapView.getVisibility() == View.GONE && btn_tuceng != null && btnPosition != null && listView != null) {
				mMapView.setVisibility(View.VISIBLE);
				btn_tuceng.setVisibility(View.VISIBLE);
				btnPosition.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		} else {
			rbLiebiao.setBackgroundResource(R.drawable.ditu_lan);
			if (mMapView != null && mMapView.getVisibility() == View.VISIBLE && btn_tuceng != null && btnPosition != null && listView != null) {
				mMapView.setVisibility(View.GONE);
				btn_tuceng.setVisibility(View.GONE);
				btnPosition.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}
		// Legend visibility follows the checked tab and the map's actual visibility after the
		// switch.
		settingTuLi(radioGroup.getCheckedRadioButtonId() == R.id.rb_wsc_hldm, mMapView.getVisibility() == View.VISIBLE);
	}

	/**
	 * Shows the legend only when both the river tab is checked and the map is visible; otherwise
	 * it becomes invisible but keeps its space.
	 */
	private void settingTuLi(boolean riverTab, boolean mapVisible) {
		if (riverTab && mapVisible) {
			tuli.setVisibility(View.VISIBLE);
		} else {
			tuli.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Holds the checked index for the indicator dialog; setIndex and getIndex read and write it
	 * directly.
	 */
	class ClassSelectZhiBiao implements DialogInterface.OnClickListener {
		private int index;

		public ClassSelectZhiBiao(int i) {
			index = i;
		}

		public void setIndex(int i) {
			index = i;
		}

		public int getIndex() {
			return index;
		}

		public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		}
	}

	class RadioClickListener implements View.OnClickListener {
		public void onClick(View paramView) {
			// Shows aSelectList as single-choice items, preselecting OnClick's current index and
			// using OnClick as the click listener.
			AlertDialog adAlertDialog = (new AlertDialog.Builder(getActivity())).setTitle("请选择指标").setSingleChoiceItems(aSelectList, OnClick.getIndex(), OnClick).create();
			adAlertDialog.getListView();
			adAlertDialog.show();
		}
	}

}
