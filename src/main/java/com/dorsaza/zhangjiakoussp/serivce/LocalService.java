/*
 * Requests Tencent location fixes in WGS84 the first time the service is started and converts each
 * successful fix into a microdegree GeoPoint. Each fix is posted on the default EventBus as a
 * LocationEvent and stored in a static field that other code reads through getMyGeoPoint.
 * onDestroy unregisters the listener.
 */
package com.dorsaza.zhangjiakoussp.serivce;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dorsaza.zhangjiakoussp.app.ActivityManageUtils;
import com.dorsaza.zhangjiakoussp.event.LocationEvent;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tianditu.android.maps.GeoPoint;

import de.greenrobot.event.EventBus;

public class LocalService extends Service implements TencentLocationListener{
	/**
	 * Stays at (0, 0) until the first successful fix arrives.
	 */
	private  static GeoPoint myGeoPoint = new GeoPoint(0, 0);
	private TencentLocationManager locationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		ActivityManageUtils.addService(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// This guard stops repeated startService calls from registering the listener more than
		// once.
		if (locationManager==null) {
			locationManager = TencentLocationManager.getInstance(this);
			locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_WGS84);
			TencentLocationRequest request = TencentLocationRequest.create();
			request.setAllowCache(true);
			request.setRequestLevel(1);
			// The return code is only logged; updates are requested whatever its value.
			int error = locationManager.requestLocationUpdates(request, this);
			Log.i("腾讯定位", error+"");
		}
		// The system will not recreate the service after killing it.
		return START_NOT_STICKY;
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error,
			String reason) {
		// Only error 0 is a fix; any other code carries no valid coordinates.
		if(error != 0)return;
		// Degrees are scaled by 1E6 and truncated, so a latitude of 40.1234567 becomes 40123456.
		GeoPoint geoPoint = new GeoPoint((int)(location.getLatitude()*1E6), (int)(location.getLongitude()*1E6));
		Log.i("腾讯定位：", "经度："+geoPoint.getLongitudeE6()/1e6+"纬度："+geoPoint.getLatitudeE6()/1e6);
		EventBus.getDefault().post(new LocationEvent(location,error,reason,geoPoint));
		LocalService.setMyGeoPoint(geoPoint);
	}

	public static GeoPoint getMyGeoPoint() {
		return myGeoPoint;
	}
	public static void setMyGeoPoint(GeoPoint myGeoPoint) {
		LocalService.myGeoPoint = myGeoPoint;
	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {

	}

	@Override
	public void onDestroy() {
		// Stops callbacks to this destroyed service.
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

}
