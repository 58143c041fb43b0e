/*
 * Lets the user type or pick a place name and hands it back to the caller as extra "weizhi" with
 * result code 11. Typing runs a POI search around the position from LocalService, and the results
 * fill addressList through poiInfoAdapter. Tapping a result returns that result's name, while the
 * OK button returns the typed text as it stands. At startup a reverse geocode of the current
 * position writes the city name into the text box, and the text watcher then starts a search for
 * it.
 */
package com.dorsaza.zjkssp.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsaza.zhangjiakoussp.adapter.PoiInfoAdapter;
import com.dorsaza.zhangjiakoussp.serivce.LocalService;
import com.dorsaza.zjkssp.R;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.OnGetPoiResultListener;
import com.tianditu.android.maps.PoiInfo;
import com.tianditu.android.maps.PoiSearch;
import com.tianditu.android.maps.TGeoAddress;
import com.tianditu.android.maps.TGeoDecode;

import java.util.ArrayList;

/**
 * 输入出发地或者目的地的界面
 */

public class PickupPlaceActivity extends BaseActivity implements TGeoDecode.OnGeoResultListener {
    private TextView head;
    private EditText address;
    private ListView cityList;//显示城市列表
    private ListView addressList;//显示地址搜索列表
    /**
     * Set only through setStart, which also changes the title, hint and icon.
     */
    private boolean isStart;

    private TencentLocationManager locationManager;
    private PoiSearch poi;
    /**
     * The adapter's backing list; each search result replaces its contents in place.
     */
    private ArrayList<PoiInfo> list = new ArrayList<PoiInfo>();
    private PoiInfoAdapter poiInfoAdapter;
    private PoiInfo startGeoPoint, endGeoPoint;
    private MapView mapView;
    private View inflate;
    private Button ib_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_view_input_address);
        doThings();
    }

    private void doThings() {
        initView();
        geo();
    }

    // 初始化View
    private void initView() {

        mapView = (MapView) findViewById(R.id.map);

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        head = (TextView) findViewById(R.id.et_head);
        findViewById(R.id.img_address_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                address.setText(null);
            }
        });
        ib_ok = (Button) findViewById(R.id.ib_ok);
        address = (EditText) findViewById(R.id.setaddress_editText);

        cityList = (ListView) findViewById(R.id.setCity_list);

        addressList = (ListView) findViewById(R.id.setAddress_list);
        poiInfoAdapter = new PoiInfoAdapter(this, list);

        poi = new PoiSearch(this, new OnGetPoiResultListener() {
            public void OnGetPoiResult(ArrayList<PoiInfo> pois, ArrayList<PoiSearch.ProvinceInfo> provinces, String keyword, int error) {
                // A null result list keeps the earlier results on screen.
                if (null != pois) {
                    list.clear();
                    list.addAll(pois);
                    addressList.setAdapter(poiInfoAdapter);
                    poiInfoAdapter.notifyDataSetChanged();
                }
            }
        }, mapView);
        // Each search returns at most 10 places.
        poi.setCount(10);
        address.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text starts no search and leaves the old results visible; any running
                // search is cancelled before a new one starts.
                if (!TextUtils.isEmpty(address.getText())) {
                    poi.cancelSearch();
                    poi.search(address.getText().toString(), LocalService.getMyGeoPoint(), 20 * 1000);
                }
            }
        });


        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes list directly, which is the same list the adapter shows.
                intent.putExtra("weizhi", list.get(position).mStrName);
                // Result code 11 is used instead of RESULT_OK, so callers must check for 11.
                setResult(11, intent);
                finish();
            }
        });

        ib_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("weizhi", address.getText().toString());
                setResult(11, intent);
                finish();
            }
        });
    }

    public void setHead(String str) {
        head.setText(str);
    }

    public void setStart(boolean isStart) {
        this.isStart = isStart;
        if (this.isStart) {
            this.head.setText("请输入出发地");
            address.setHint("请输入出发地");
            setDrawLeft(address, R.drawable.schedule_star_icon);
        } else {
            this.head.setText("请输入目的地");
            address.setHint("请输入目的地");
            setDrawLeft(address, R.drawable.schedule_end_icon);
        }
        // Clearing the text fires the watcher, but empty text starts no search.
        this.address.setText(null);
    }

    private void geo() {
        TGeoDecode tgeo = new TGeoDecode(this);
        // The address for the current position arrives in onGeoDecodeResult, because this activity
        // is passed in as the listener.
        tgeo.search(LocalService.getMyGeoPoint());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a pending search when the screen leaves the foreground.
        if (null != poi)
            poi.cancelSearch();
    }

    private void setDrawLeft(EditText editText, int drawable) {
        Drawable icon = getResources().getDrawable(drawable);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to the
        // icon's minimum size first.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        editText.setCompoundDrawables(icon, null, null, null);
    }

    @Override
    public void onGeoDecodeResult(TGeoAddress tGeoAddress, int error) {
        // An error of 0 means success; on failure the method only logs.
        if (error != 0) {
            Log.e("", "获取地址失败！");
        } else {
            String res = "";
            res += "最近的poi名称:" + tGeoAddress.getPoiName() + "\n";
            res += "最近poi的方位:" + tGeoAddress.getPoiDirection() + "\n";
            res += "最近poi的距离:" + tGeoAddress.getPoiDistance() + "\n";
            res += "城市名称:" + tGeoAddress.getCity() + "\n";
            res += "全称:" + tGeoAddress.getFullName() + "\n";
            res += "最近的地址:" + tGeoAddress.getAddress() + "\n";
            res += "最近地址的方位:" + tGeoAddress.getAddrDirection() + "\n";
            res += "最近地址的距离:" + tGeoAddress.getAddrDistance() + "\n";
            res += "最近的道路名称:" + tGeoAddress.getRoadName() + "\n";
            res += "最近道路的距离:" + tGeoAddress.getRoadDistance();
            // The full decoded address is printed for debugging only; just the city is used.
            System.out.println(res);
            // Setting the city fires the text watcher, which starts a nearby search using the city
            // name.
            address.setText(tGeoAddress.getCity());
        }
    }


}
