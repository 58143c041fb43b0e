/*
 * Shows air-quality readings for monitoring stations and nearby cities as coloured markers on a
 * Tianditu map, with a pollutant picker, a map-type picker and a location button. Loading runs in
 * two chained steps. First, LoadAQIData2 runs a SOAP call for city data on a shared executor, and
 * its reply (message 2) gives each city a fixed coordinate and calls LoadAQIData. The reply to
 * that (message 1) is the station list, into which handleMessage merges the cities before
 * AddOverlayItem rebuilds every overlay. A tap on a marker reaches callOnTap, which fills and
 * moves the single popup view, and location events arrive through EventBus while the activity is
 * between onResume and onPause.
 */
package com.dorsaza.greenzhangjiakou.aqi.activity;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.activity.BaseFragmentActivity;
import com.dorsaza.greenzhangjiakou.aqi.interf.OnTap;
import com.dorsaza.greenzhangjiakou.aqi.web.AndroidWebService;
import com.dorsaza.greenzhangjiakou.aqi.web.FormatWebService;
import com.dorsaza.greenzhangjiakou.aqi.webservice.Commons;
import com.dorsaza.greenzhangjiakou.aqi.webservice.GetAirStationDate;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetAllStation;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAllStation;
import com.dorsaza.greenzhangjiakou.event.LocationEvent;
import com.dorsaza.greenzhangjiakou.parsesaop.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.tianditu.OverlayMain;
import com.dorsaza.greenzhangjiakou.utils.BitmapUtil;
import com.dorsaza.greenzhangjiakou.utils.DrivingOverlay;
import com.dorsaza.greenzhangjiakou.utils.ZhangJiaKouBianJIeHelp;
import com.dorsaza.greenzhangjiakou.webservice.Config;
import com.dorsaza.greenzhangjiakou.webservice.WebServiceExecutorService;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;
import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapController;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.MylocationOverlay;
import com.tianditu.android.maps.OverlayItem;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.ksoap2.serialization.SoapObject;

/**
 * Receives marker taps through OnTap.callOnTap, which OverlayMain is given in AddOverlayItem.
 */
public class AqiActivity extends BaseFragmentActivity implements OnTap {

    private Context context;
    // 地图相关
    MapView mMapView = null;
    /**
     * Taken from mMapView in onCreate and used for every zoom and recentre, including the one
     * after a map-type switch.
     */
    MapController mMapController;
    private Button main_aqi_liebiao; // 主页空气质量列表按钮
    private Button main_aqi_gaikuang;// 主页空气质量概况按钮
    private RadioGroup rg;

    /**
     * Its click only sets gotoMyLocation; the map moves on the next LocationEvent.
     */
    private ImageButton btnPosition;

    // 选择指标
    private Spinner spinner;

    /**
     * Lists aSelectList and marks the entry equal to sListOptions.
     */
    private MyAdapter myAdapter;
    /**
     * Spinner.OnItemSelectedListener keeps sListOptions equal to the chosen aSelectList entry.
     */
    private PopupWindow popupWindow;

    /**
     * Name that MyAdapter compares against each row to pick the row that shows the selected tag.
     */
    private String sListOptions = "PM2.5";

    private int list_biaoqian = 0;
    private View popView;

    /**
     * The four popup labels below are looked up once in onCreate and refilled by showPop on each
     * tap.
     */
    private TextView site;
    private TextView aqi;
    private TextView site1;
    private TextView level;
    private int currentIndex;

    /**
     * Pollutant name sent as poll_name in LoadAQIData; the spinner overwrites it with the chosen
     * aSelectList entry.
     */
    private String jiancezhibiao = "AQI";

    /**
     * Holds the index that RadioClickListener's dialog shows as checked; it starts at 0, the AQI
     * entry.
     */
    private ClassSelectZhiBiao selectZhiBiao = new ClassSelectZhiBiao(0);

    /**
     * The position of each name is the index used by the switch in handleMessage, for example
     * position 3 takes the SO2 value for city entries, and by showPop for the popup label.
     */
    final String[] aSelectList = new String[] { "AQI", "PM2.5", "PM10", "SO2",
            "NO2", "CO", "O3", "O3(8h)" };

    /**
     * Replaced on every AddOverlayItem call; it holds the markers for the latest station list.
     */
    private OverlayMain overlay;

    /**
     * Emptied and refilled on every AddOverlayItem call, then handed to the overlay in one addItem
     * call.
     */
    private List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();

    /**
     * Created in initLocation and added back by AddOverlayItem after each overlay clear; onEvent
     * feeds it positions.
     */
    private MylocationOverlay myLocation;
    /**
     * Outline drawn on top of the base map; it is re-added in AddOverlayItem because clearing the
     * overlays removes it.
     */
    private DrivingOverlay boundaryOverlay;

    /**
     * City records from the CityInfoIndex call; message 2 replaces this list, and message 1
     * appends its entries to the station list as cities.
     */
    private List<GetAirStationDate> airStationDatelist1 = new ArrayList<GetAirStationDate>();
    private GeoPoint currentGP = null;
    /**
     * Point of the station passed in with the "gp" extra; it is null when the extra is absent or
     * its LAT or LON does not parse.
     */
    private GeoPoint pGP = null;
    /**
     * Index of the map type chosen in the map-type dialog, so the dialog reopens with that choice
     * checked.
     */
    protected int which = 0;

    /**
     * Receives the replies of both web calls on the thread that created it, the UI thread in
     * onCreate, which handleMessage needs to touch views.
     */
    private IncomingHandler handler = new IncomingHandler(this);

    /**
     * Created on first use and shared by both loads: shown at the start of each load, and
     * dismissed by message 1 or by any code other than 1 and 2.
     */
    private ProgressDialogView progressDialogView;
    /**
     * Set by the position button and cleared by the next LocationEvent, so the map follows the
     * user once per press.
     */
    private boolean gotoMyLocation;

    /**
     * Builds the map and popup, then starts the two-step data load; initLocation has to run before
     * any reply, because it creates myLocation, which AddOverlayItem adds back on each redraw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aqi_activity_map);
        context = this;
        mMapView = (MapView) findViewById(R.id.bmapsView);
        mMapView.setBuiltInZoomControls(true);
        mMapController = mMapView.getController();
        // With a "gp" extra, the first station redraw zooms to that station instead of the city
        // centre.
        if (getIntent().hasExtra("gp")) {
            ResponseGetAllStation res = (ResponseGetAllStation) getIntent().getSerializableExtra("gp");
            double mLat = 0, mLon = 0;
            try {
                mLat = Double.valueOf(res.LAT);
                mLon = Double.valueOf(res.LON);
                // Coordinates are held in microdegrees, so 40.8 becomes 40800000. If LAT or LON
                // does not parse, pGP stays null and AddOverlayItem recentres on the city.
                pGP = new GeoPoint((int) (mLat * 1E6), (int) (mLon * 1E6));
            } catch (Exception e) {
            }
        }
        // Boundary line through ZhangJiaKouBianJIeHelp.geoPoints in colour #8DC41F; it is built
        // before initLocation adds it to the map.
        boundaryOverlay = new DrivingOverlay(ZhangJiaKouBianJIeHelp.geoPoints, "#8DC41F", 6, "", false);
        mMapController.setCenter(Commons.zhangjiakou);// 初始化地图经纬度
        mMapController.setZoom(8);// 初始化缩放（局部）级别
        mMapView.setBuiltInZoomControls(true);
        popView = this.getLayoutInflater().inflate(R.layout.aqi_popview, null);
        // The single popup view is added with no map point and stays hidden until showPop anchors
        // it to a tapped marker.
        mMapView.addView(popView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT));
        site = ((TextView) popView.findViewById(R.id.tv_site));
        site1 = ((TextView) popView.findViewById(R.id.tv_site1));
        aqi = ((TextView) popView.findViewById(R.id.tv_aqi));
        level = ((TextView) popView.findViewById(R.id.tv_level));
        popView.setVisibility(View.GONE);
        initActivity();
        initLocation();
        LoadAQIData2();
    }

    /**
     * Connects the back arrow, the pollutant spinner and the buttons; the spinner is what starts
     * every later station reload.
     */
    private void initActivity() {
        findViewById(R.id.head_title_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        main_aqi_gaikuang = (Button) findViewById(R.id.main_aqi_gaikuang);// 主页面空气质量概况按钮

        btnPosition = (ImageButton) findViewById(R.id.btnPosition);// 定位按钮
        rg = (RadioGroup) findViewById(R.id.aqi_rg);
        rg.setBackgroundResource(com.dorsaza.greenzhangjiakou.R.drawable.bg_left_white);
        spinner = (Spinner) findViewById(R.id.spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.my_spinner, aSelectList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // Each selection stores the pollutant name, asks for a new station list and records the
        // position that handleMessage and showPop read when the reply comes.
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // parent代表了父控件Spinner
                // view是Spinner的TextView子控件
                // position是点击位置的索引
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.biaotitext));
                tv.setTextSize(13.0f);

                // Set before LoadAQIData runs, because LoadAQIData copies it into the request's
                // poll_name.
                jiancezhibiao = aSelectList[position];

                LoadAQIData();
                selected = position;
                sListOptions = aSelectList[selected];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        initListener();
    }

    /**
     * All three buttons share one listener that switches on the view id; main_aqi_gaikuang's id
     * matches neither case, so its clicks do nothing.
     */
    private void initListener() {
        findViewById(R.id.btn_tuceng).setOnClickListener(listener);
        btnPosition.setOnClickListener(listener);
        // 主页面空气质量概况 监听
        main_aqi_gaikuang.setOnClickListener(listener);
    }

    // 地图上添加张家口站点名称 、 坐标
    public void AddOverlayItem(List<ResponseGetAllStation> list, String type) {
        // Skipped after onDestroy, which sets mMapView to null, so a late reply does not reach a
        // destroyed map.
        if (mMapView != null && mMapView.getOverlays() != null) {

            // clear() also removes the location overlay and the boundary line, so both are added
            // back first, in the same order as initLocation, before the station overlay.
            mGeoList.clear();
            mMapView.getOverlays().clear();
            mMapView.getOverlays().add(myLocation);
            mMapView.getOverlays().add(boundaryOverlay);

            // Default marker passed to OverlayMain; each item below sets its own marker.
            Drawable marker = getResources().getDrawable(R.drawable.l0);
            overlay = null;
            overlay = new OverlayMain(marker, AqiActivity.this, mMapView, list, this, popView);
            // If adding the overlay throws, the method returns before any markers or recentring
            // are done.
            try {
                mMapView.getOverlays().add(overlay);
            } catch (Exception e) {
                return;
            }
            overlay.setOnTapLis(this);
            Drawable marker0 = getResources().getDrawable(R.drawable.l0);
            Drawable marker1 = getResources().getDrawable(R.drawable.l1);
            Drawable marker2 = getResources().getDrawable(R.drawable.l2);
            Drawable marker3 = getResources().getDrawable(R.drawable.l3);
            Drawable marker4 = getResources().getDrawable(R.drawable.l4);
            Drawable marker5 = getResources().getDrawable(R.drawable.l5);
            Drawable marker6 = getResources().getDrawable(R.drawable.l6);

            // Builds one item per entry, in list order, with a marker image drawn from an inflated
            // view that shows the entry's value.
            for (ResponseGetAllStation station : list) {
                String cityName = station.StationName;// 返回城市

                String aqi = station.APICondition;// 返回API或者指标
                String qzk = station.AirQuaLevel;

                // Snippet is the value plus the quality level, for example "75\n等级：二级" for a value
                // of 75 and level 二级.
                String snippet = aqi + "\n等级：" + qzk;// 显示在地图指标上返回API
                // A LAT or LON that does not parse stays 0, so the marker keeps its place in the
                // list that OverlayMain reads by index.
                double mLat = 0, mLon = 0;
                try {
                    mLat = Double.valueOf(station.LAT);
                    mLon = Double.valueOf(station.LON);
                } catch (Exception e) {
                }

                // Converts degrees to microdegrees, so a LAT of 40.8 gives 40800000.
                GeoPoint mapPoint = new GeoPoint((int) (mLat * 1E6), (int) (mLon * 1E6));

                OverlayItem itemlayer = new OverlayItem(mapPoint, cityName, snippet);
                View view = getLayoutInflater().inflate(R.layout.aqi_pop_simple, null);
                TextView aqiTextView = (TextView) view.findViewById(R.id.pop_aqi);
                aqiTextView.setText(aqi);

                // Each of the six named quality categories picks its own background from l1 to l6;
                // an empty, null or unknown category shows "-" on l0.
                if (station.AirQuality != null && !station.AirQuality.equals("")) {
                    if (station.AirQuality.equals("优")) {
                        view.setBackgroundDrawable(marker1);
                        // The view is turned into a bitmap because the overlay item takes a
                        // Drawable marker, not a View.
                        Bitmap bitmap = BitmapUtil.convertViewToBitMap(view);
                        BitmapDrawable markerDrawable = new BitmapDrawable(getResources(), bitmap);
                        itemlayer.setMarker(markerDrawable);

                    } else if (station.AirQuality.equals("良")) {
                        view.setBackgroundDrawable(marker2);
                        Bitmap bitmap = BitmapUtil.convertViewToBitMap(view);
                        BitmapDrawable markerDrawable = new BitmapDrawable(getResources(), bitmap);
                        itemlayer.setMarker(markerDrawable);

                    } else if (station.AirQuality.equals("轻度污染")) {
                        view.setBackgroundDrawable(marker3);
                        Bitmap bitmap = BitmapUtil.convertViewToBitMap(view);
                        BitmapDrawable markerDrawable = new BitmapDrawable(getResources(), bitmap);
                        itemlayer.setMarker(markerDrawable);

                    } else if (station.AirQuality.equals("中度污染")) {

                        view.setBackgroundDrawable(marker4);
                        Bitmap bitmap = BitmapUtil.convertViewToBitMap(view);
                        BitmapDrawable markerDrawable = new BitmapDrawable(getResources(), bitmap);
                        itemlayer.setMarker(markerDrawable);

                    } else if (station.AirQuality.equals("重度污染")) {

                        view.setBackgroundDrawable(marker5);
                        Bitmap bitmap = BitmapUtil.convertViewToBitMap(view);
                        BitmapDrawable markerDrawable = new BitmapDrawable(getResources(), bitmap);
                        itemlayer.setMarker(markerDrawable);

                    } else if (station.AirQuality.equals("严重污染")) {

                        view.setBackgroundDrawable(marker6);
                        Bitmap bitmap = BitmapUtil.convertViewToBitMap(view);
                        BitmapDrawable markerDrawable = new BitmapDrawable(getResources(), bitmap);
                        itemlayer.setMarker(markerDrawable);

                    } else {
                        aqiTextView.setText("-");
                        view.setBackgroundDrawable(marker0);
                        Bitmap bitmap = BitmapUtil.convertViewToBitMap(view);
                        BitmapDrawable markerDrawable = new BitmapDrawable(getResources(), bitmap);
                        itemlayer.setMarker(markerDrawable);
                    }
                } else {
                    view.setBackgroundDrawable(marker0);
                    Bitmap bitmap = BitmapUtil.convertViewToBitMap(view);
                    BitmapDrawable markerDrawable = new BitmapDrawable(getResources(), bitmap);
                    aqiTextView.setText("-");
                    itemlayer.setMarker(markerDrawable);
                }

                // Every entry is added, including ones with no category, so item indexes match the
                // positions in list.
                mGeoList.add(itemlayer);
            }
            // Handing the whole list over at once, after the loop, gives the overlay all markers
            // together.
            overlay.addItem(mGeoList);
            // pGP comes only from the launch intent, so every redraw with it set returns to that
            // station at zoom 14.
            if (pGP != null) {
                mMapController.setZoom(14);// 初始化缩放（局部）级别
                mMapController.animateTo(pGP);
            } else {
                mMapController.animateTo(Commons.zhangjiakou);
            }
        }
    }

    /**
     * The map view's state is saved and restored along with the activity's own.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mMapView.onRestoreInstanceState(savedInstanceState);
    }

    // 监听下拉选项列表
    class RadioClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AlertDialog ad = new AlertDialog.Builder(AqiActivity.this).setTitle("请选择指标").setSingleChoiceItems(aSelectList, selectZhiBiao.getIndex(), selectZhiBiao).create();

            ad.getListView();

            ad.show();
        }
    }

    /**
     * Its onClick leaves the index unchanged; the index changes only through setIndex.
     */
    class ClassSelectZhiBiao implements DialogInterface.OnClickListener {
        private int index; // 选中项的索引

        public ClassSelectZhiBiao(int index) {
            this.index = index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
        }
    }

    /**
     * Second load step: asks for all stations with the current pollutant; handler gets the reply
     * as message 1, which handleMessage parses.
     */
    private void LoadAQIData() {
        if (progressDialogView == null) {
            progressDialogView = new ProgressDialogView(context, "数据查询中，请稍候...");
        }
        progressDialogView.show();
        RequestGetAllStation request = new RequestGetAllStation();
        request.poll_name = jiancezhibiao;
        request.api_standard = "0@500";
        request.districtID = "1307";
        // The result is read in handleMessage under code 1, after the spinner listener has already
        // stored the new position in selected.
        WebserviceMethod.DQ.GetAllStation(handler, 1, request);
    }

    /**
     * First load step: shows the progress dialog and runs the city-data call off the UI thread.
     */
    private void LoadAQIData2() {
        if (progressDialogView == null) {
            progressDialogView = new ProgressDialogView(context, "数据查询中，请稍候...");
        }
        progressDialogView.show();
        ExecutorService executors = WebServiceExecutorService.INSTANCE.getExecutor();
        // Submits the thread field's Runnable to the shared executor, so the call runs on a pool
        // thread, not on a thread of its own.
        executors.execute(thread);
    }

    /**
     * The fetch runs on a background thread and hands the result to the UI thread by message: 0 on
     * failure, 2 with the formatted list.
     */
    private Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            SoapObject result = AndroidWebService.GetWebServiceData("http://tempuri.org/", "CityInfoIndex", Commons.airstationServer, null);
            if (result == null) {
                // Code 0 falls to the default case of handleMessage, which only dismisses the
                // progress dialog.
                handler.sendEmptyMessage(0);
            } else {
                List<GetAirStationDate> airStationDatelist = FormatWebService.FormatAirStationDate(result);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = airStationDatelist;
                handler.sendMessage(msg);
            }
        }
    });

    /**
     * Back finishes the activity, and the menu key is consumed so that no menu opens.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * The position button sets gotoMyLocation instead of moving the map directly, so the move
     * waits for the next location fix.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_tuceng:
                    AlertDialog.Builder builder = new AlertDialog.Builder(AqiActivity.this);
                    AlertDialog alertDialog = null;
                    alertDialog = builder.setTitle("请选择地图类型").setSingleChoiceItems(new String[] { "矢量图", "地形图", "影像图" }, which, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stored so the next dialog opens with this choice checked.
                            AqiActivity.this.which = which;
                            // Zoom and centre are read before the type changes and applied after
                            // it, so the view keeps its place and zoom across the switch.
                            int level = mMapView.getZoomLevel();
                            GeoPoint point = mMapView.getMapCenter();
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
                                default:
                                    break;
                            }
                            mMapController.setZoom(level);
                            mMapController.setCenter(point);
                            dialog.dismiss();
                        }
                    }).create();
                    alertDialog.show();
                    break;

                case R.id.btnPosition:
                    gotoMyLocation = true;
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Spinner position, 0 to 7, matching aSelectList; only the spinner listener sets it.
     */
    private int selected = 0;

    /**
     * Holds a row's views in the row's tag, so recycled rows skip findViewById.
     */
    public final class ViewHolder {
        public TextView title;
        public ImageView img;
    }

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
        public View getView(int position, View convertView, ViewGroup parent) {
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
            holder.img.setBackgroundResource(R.drawable.aqi_sortbyname_section_text_bg_for_widget);
            if (sListOptions.equals(aSelectList[position])) {
                holder.img.setBackgroundResource(R.drawable.aqi_sorttype_selecting_tag);
            }
            holder.title.setText(aSelectList[position]);
            return convertView;
        }
    }

    /**
     * Fills the shared popup and moves it so its bottom centre sits on the tapped point.
     */
    private void showPop(final ResponseGetAllStation airStationDate, GeoPoint geoPoint) {
        level.setText("等级：" + airStationDate.AirQuality);
        site.setText(airStationDate.StationName);
        // No being true marks a station from the web list; city entries built in handleMessage set
        // it to false.
        if (airStationDate.No) {
            site1.setText("站点：");
        } else {
            site1.setText("城市：");
        }
        // The label comes from selected, so it names the pollutant in use when the popup opens,
        // for example "PM10 ：42".
        aqi.setText(aSelectList[selected] + " ：" + airStationDate.APICondition);
        mMapView.updateViewLayout(popView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, geoPoint, MapView.LayoutParams.BOTTOM_CENTER));
        popView.setVisibility(View.VISIBLE);
        // Stations get a click that hides the popup and opens the detail screen with the entry;
        // cities get no click, because the single popup view would otherwise keep the previous
        // station's listener.
        if (airStationDate.No) {
            popView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (popView != null) {
                        popView.setVisibility(View.GONE);
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", airStationDate);
                    intent.putExtras(bundle);
                    intent.setClass(context, ZhanDianXiangQingActivity2.class);
                    context.startActivity(intent);
                }
            });
        } else {
            popView.setOnClickListener(null);
        }
    }

    @Override
    public void callOnTap(ResponseGetAllStation airStationDate, GeoPoint geoPoint) {
        showPop(airStationDate, geoPoint);
    }

    /**
     * EventBus delivery is limited to the resumed state by registering here and unregistering in
     * onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that AddOverlayItem's null check stops any reply that arrives after
        // destruction.
        mMapView = null;
    }

    /**
     * The location layer goes on first and the boundary above it; AddOverlayItem keeps this order
     * when it rebuilds.
     */
    private void initLocation() {
        myLocation = new MylocationOverlay(this, mMapView, null);
        mMapView.getOverlays().add(myLocation);
        mMapView.getOverlays().add(boundaryOverlay);

    }

    /**
     * Called by EventBus for each LocationEvent while registered; it updates the location layer
     * and, once per position-button press, moves the map to the fix.
     */
    public void onEvent(LocationEvent event) {
        if (myLocation != null) {
            myLocation.onLocationChanged(event.location);
            if (gotoMyLocation) {
                mMapView.getController().animateTo(event.geoPoint);
            }
            // Reset after every event, so a later fix does not pull the map back.
            gotoMyLocation = false;
        }
    }

    /**
     * Runs on the UI thread for both replies: code 2 stores the cities and starts the station
     * load, code 1 builds the merged list and redraws.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 站点信息
                progressDialogView.dismiss();
                if (msg.obj != null) {
                    if (zhandianliebiao != null) {
                        // The old list is emptied before the new parse replaces it.
                        zhandianliebiao.clear();
                    }
                    zhandianliebiao = ParseSoapDataTable.parse((SoapObject) msg.obj, ResponseGetAllStation.class);
                    zhandianliebiao1 = zhandianliebiao;
                    // Compares each station name to each Config.aqiName entry and gives a match
                    // the aqiUrl at the same index; if a name appears twice, the later index wins.
                    for (int i = 0; i < zhandianliebiao.size(); i++) {
                        for (int j = 0; j < Config.aqiName.length; j++) {
                            if (zhandianliebiao.get(i).StationName.equals(Config.aqiName[j])) {
                                zhandianliebiao.get(i).URL = Config.aqiUrl[j];
                            }
                        }
                    }
                    // Each city record becomes an entry with No set to false and is appended after
                    // the stations.
                    for (GetAirStationDate airData : airStationDatelist1) {
                        ResponseGetAllStation city = new ResponseGetAllStation();
                        city.StationName = airData.CityName;
                        city.AirQuality = airData.QuailtyZhuangKuang;
                        city.AirQuaLevel = airData.KongQiQualityLevel;
                        city.Condition1PM25 = airData.PH2_5;
                        city.Condition1PM10 = airData.PM10;
                        city.ConditionSO2 = airData.SO2;
                        city.ConditionNO2 = airData.NO2;
                        city.ConditionCO = airData.CO;
                        city.ConditionO3 = airData.O3;
                        city.Condition8O3 = airData.O3_8;
                        // selected picks which city value is shown; for example, position 1
                        // (PM2.5) uses PH2_5. Positions run 0 to 7, so the default case is never
                        // taken.
                        switch (selected) {
                            case 0:
                                city.APICondition = airData.Aqi;
                                break;
                            case 1:
                                city.APICondition = airData.PH2_5;
                                break;
                            case 2:
                                city.APICondition = airData.PM10;
                                break;
                            case 3:
                                city.APICondition = airData.SO2;
                                break;
                            case 4:
                                city.APICondition = airData.NO2;
                                break;
                            case 5:
                                city.APICondition = airData.CO;
                                break;
                            case 6:
                                city.APICondition = airData.O3;
                                break;
                            case 7:
                                city.APICondition = airData.O3_8;
                                break;

                            default:
                                break;
                        }
                        // Microdegrees back to degrees as text, for example 40800000 becomes
                        // "40.8", which AddOverlayItem turns back into 40800000.
                        city.LAT = String.valueOf(airData.Point.getLatitudeE6() / 1.0e6);
                        city.LON = String.valueOf(airData.Point.getLongitudeE6() / 1.0e6);
                        city.No = false;
                        zhandianliebiao.add(city);
                    }
                    // Stations and cities are drawn together in one AddOverlayItem call.
                    AddOverlayItem(zhandianliebiao, "");
                }
                break;
            case 2:
                if (msg.obj != null) {
                    airStationDatelist1 = (List<GetAirStationDate>) msg.obj;
                    // Fifteen fixed city points in a set order.
                    GeoPoint[] point = new GeoPoint[] { Commons.shijiazhuang, Commons.chengde, Commons.zhangjiakou, Commons.qinhuangdao, Commons.tangshan,
                            Commons.langfang, Commons.baoding, Commons.cangzhou, Commons.hengshui, Commons.xingtai, Commons.handan, Commons.xinji, Commons.dingzhou,
                            Commons.beijing, Commons.tianjin };
                    // Points are given by position: the first record gets shijiazhuang and the
                    // third zhangjiakou, so the records must arrive in this order.
                    int i = 0;
                    for (GetAirStationDate airData : airStationDatelist1) {
                        airData.Point = point[i++];
                    }
                    // The progress dialog stays up because LoadAQIData shows it again and message
                    // 1 dismisses it.
                    LoadAQIData();
                }
                break;
            default:
                progressDialogView.dismiss();
                break;
        }
    }

    /**
     * Static and holding only a weak reference, so a pending message does not keep a finished
     * activity alive; if the activity is gone, the message is dropped.
     */
    static class IncomingHandler extends Handler {

        private final WeakReference<AqiActivity> mActivity;

        IncomingHandler(AqiActivity activity) {
            mActivity = new WeakReference<AqiActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AqiActivity activity = mActivity.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

    private String zhandianName;
    /**
     * Station list for the latest redraw; message 1 replaces it on every reload.
     */
    private List<ResponseGetAllStation> zhandianliebiao;
    private List<ResponseGetAllStation> zhandianliebiao1;
}
