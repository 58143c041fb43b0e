/*
 * A started service that registers once for location updates and turns each successful fix into a
 * GeoPoint in microdegrees. Every fix is posted on the default EventBus as a LocationEvent, then
 * stored in a static field that any code can read through getMyGeoPoint without binding. The
 * service registers itself with ActivityManageUtils when created and removes its listener in
 * onDestroy.
 */
package com.dorsaza.greenzhangjiakou.serivce;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dorsaza.greenzhangjiakou.event.LocationEvent;
import com.dorsaza.zhangjiakoussp.app.ActivityManageUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tianditu.android.maps.GeoPoint;

import de.greenrobot.event.EventBus;

public class LocalService extends Service implements TencentLocationListener{

	/**
	 * Stays at (0, 0) until the first successful fix. Being static, it outlives the service
	 * instance that set it.
	 */
	private static GeoPoint myGeoPoint=new GeoPoint(0, 0);
	private TencentLocationManager locationManager;
	
	@Override
	public void onCreate() {
		super.onCreate();
		ActivityManageUtils.addService(this);
	}
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service runs only when started.
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Every startService call reaches this method. The null check keeps repeated starts from
		// registering the listener more than once.
		if(locationManager==null){
			locationManager = TencentLocationManager.getInstance(this);
			//设置定位参数
			locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_WGS84);
			TencentLocationRequest request =TencentLocationRequest.create();
			
			request.setAllowCache(true);//允许使用缓存
			request.setRequestLevel(1);
			int error = locationManager.requestLocationUpdates(request, this);
			// The registration result is only logged here; no branch acts on it.
			Log.i("腾讯定位", error+"");
		}
		// START_NOT_STICKY means the system does not recreate the service after killing it, so
		// updates stop until something starts it again.
		return START_NOT_STICKY;
	}
	@Override
	public void onLocationChanged(TencentLocation location, int error,String reason) {
		// Only error 0 is a fix; any other code carries no valid coordinates.
		if(error != 0)return;
		// Degrees are scaled by 1E6 and truncated to int; for example, latitude 40.5 becomes
		// 40500000.
		GeoPoint localPoint=new GeoPoint((int) (location.getLatitude()* 1E6), (int) (location.getLongitude()* 1E6));
		Log.i("腾讯定位：", "经度："+localPoint.getLongitudeE6() / 1E6+"纬度："+localPoint.getLatitudeE6() / 1E6);
		//发送定位信息广播
		final EventBus eventBus = EventBus.getDefault();
		eventBus.post(new LocationEvent(location, error, reason,localPoint));
        //设置我的位置
		setMyGeoPoint(localPoint);
	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {
		
	}
	@Override
	public void onDestroy() {
		//移除定位服务监听
		locationManager.removeUpdates(this);
		super.onDestroy();
	}
	public static GeoPoint getMyGeoPoint() {
		return myGeoPoint;
	}
	public static void setMyGeoPoint(GeoPoint myGeoPoint) {
		LocalService.myGeoPoint = myGeoPoint;
	}
}
