/*
 * An item overlay for station markers, drawn with their bottom centre on the map point. Station
 * data comes from the constructor list and markers from addItem, and the two are matched by index.
 * Tapping a marker sends that index's station and point to the OnTap listener. Tapping the map
 * hides the info view when it is visible.
 */
package com.dorsaza.greenzhangjiakou.tianditu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dorsaza.greenzhangjiakou.aqi.interf.OnTap;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAllStation;
import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Base is this package's CustomItemOverlay.
 */
public class OverlayMain extends CustomItemOverlay{
	protected static final String TAG = "OverlayMain";
	/**
	 * Public and replaced as a whole by addItem. Drawing and tapping read it through size and
	 * createItem.
	 */
	public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
	// 定义数据区
	private List<ResponseGetAllStation> mList = null;
	private View view;
	private OnTap tap;
	
	
	public OverlayMain(Drawable defaultMarker, Context mContext, MapView mapView, List<ResponseGetAllStation> list,OnTap tap,View view) {
		super(defaultMarker, CustomItemOverlay.duiqi.BOUND_TYPE_BOTTOM_CENTER);
		this.mList = list;
		this.view=view;
		this.tap = tap;
	}

	@Override
	public boolean onTap(int index) {
		if (null != tap) {
			// mList and mGeoList must be aligned by index; an index past the end of mList throws
			// IndexOutOfBoundsException.
			tap.callOnTap(mList.get(index), getItem(index).getPoint());
		}
		// Returns true, so the tap counts as handled even when no listener is set.
		return true;
	}
	
	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		//点击地图时隐藏信息视图
		if(view !=null&&view.getVisibility()==View.VISIBLE){
			view.setVisibility(View.GONE);
		}
		super.onTap(pt, mapView);
		// Returns false so the map tap is not consumed after hiding the view.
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

	public void addItem(List<OverlayItem> mGeoList) {
		this.mGeoList = mGeoList;
		// populate must follow every replacement so the base class reads the new size and items
		// again.
		this.populate();
	}
	public void setOnTapLis(OnTap tap) {
		this.tap =tap;
	}

	

}
