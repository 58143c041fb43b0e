/*
 * Shows environmental reports as markers on a map, with a popup for the tapped report. Without a
 * passed-in report, it asks the web service for reports around the current location and asks again
 * after each drag that moves the map center; with one, it shows only that report. Each result goes
 * through the same chain: the handler parses the reply, a background thread loads each reporter's
 * photo, and a second message rebuilds the marker overlay on the main thread. Location events move
 * the my-location layer and, once per button press, the camera.
 */
package com.dorsaza.zjkssp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavik.common.StringUtil;
import com.dorsaza.zhangjiakoussp.adapter.GalleryAdapter;
import com.dorsaza.zhangjiakoussp.app.App;
import com.dorsaza.zhangjiakoussp.event.LocationEvent;
import com.dorsaza.zhangjiakoussp.parsesaop.DataTableResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapDataTableResultInfo;
import com.dorsaza.zhangjiakoussp.serivce.LocalService;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareList2Request;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListResponse;
import com.dorsaza.zhangjiakoussp.tools.BitmapUtil;
import com.dorsaza.zhangjiakoussp.tools.DataUtils;
import com.dorsaza.zhangjiakoussp.tools.DateHelp;
import com.dorsaza.zhangjiakoussp.webservice.WebserviceMethod;
import com.dorsaza.zhangjiakoussp.widget.ProgressDialogView;
import com.dorsaza.zjkssp.R;
import com.dorsaza.zhangjiakoussp.webservice.WebServiceConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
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

public class SuiShouPaiMap extends BaseActivity implements View.OnClickListener {

	public static final int HAND_TOUXIANG = 4;
	private static final int HAND_ShareList = 1;
	private MapView mMapView;
	private MylocationOverlay mMyLocation;
	private boolean gotoLocation;
	private Bitmap decodeResource;
	private PublicFlatOverlayMain overlay;
	private View popView;
	private TextView yichuli,jiangli,miaoshu, commentName, commentTime, commentContent;
	private ImageView head_title_image;

	private ShareListResponse commentMapModeMy;
	private ShareListResponse transmit;
	private ProgressDialogView progressDialogView;// 加载滚动条
	private RecyclerView recyclerView;
	private GeoPoint lastCenter;// 地图拖动记录上一个地图拖动点
	/**
	 * These two arrays are shadowed by the locals of the same name in initMap and addOverlayItem,
	 * which use their own parsed values.
	 */
	private double[] lat = {114.79693, 114.30254, 115.14849, 115.23638, 114.90679, 114.79143, 115.34075};
	private double[] lon = {41.05811, 41.00424, 40.48402, 40.97107, 40.73423, 40.78416, 40.77168};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suishoupai_map);
		try {
			// Keeps only the part before "T" of the returned time text; if the call throws, date
			// stays as the empty string set at its declaration.
			date =DateHelp.getBeginTime(1).split("T")[0];
		} catch (Exception e) {
		}
		// transmit and shareList must be set before initMap runs, because initMap checks transmit
		// to choose between a server request and the single passed-in report.
		if (getIntent().hasExtra("ShareListone")) {
			transmit = getIntent().getParcelableExtra("ShareListone");
			shareList = new ArrayList<>();
			shareList.add(transmit);
		}
		initView();
		initMap();
		initLocation();
		// Decoded after initMap, but still in time: HAND_TOUXIANG is handled on the main thread
		// after onCreate returns, and only then does addOverlayItem use this bitmap as the frame
		// for round head markers.
		decodeResource = BitmapFactory.decodeResource(getResources(),
				R.drawable.user_bg_root);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so onEvent receives LocationEvent only while the
		// activity is in the foreground.
		EventBus.getDefault().register(this);
	}

	/**
	 * Sends the search asynchronously; the reply comes back as a HAND_ShareList message on
	 * handler. The progress dialog is created once and reused, and is shown only for the first
	 * load, not for drag searches.
	 */
	private void request(GeoPoint pGeoPoint,boolean pIsshowProgressBar) {
		if (pIsshowProgressBar) {
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(this, "提交中，请稍候...");
			}
			if (progressDialogView.isShowing() == false) {
				progressDialogView.show();
			}
		}
		ShareList2Request request=new ShareList2Request();
		request.UserPhone="-1";
		// Converts microdegrees to a degree string, e.g. 40771680 becomes "40.77168".
		request.lat=(pGeoPoint.getLatitudeE6()/1e6)+"";
		request.lon=(pGeoPoint.getLongitudeE6()/1e6)+"";
		request.FanWei="100";
		WebserviceMethod.SuiShouPai.ShareList2(handler, HAND_ShareList, request);
	}
	@Override
	protected void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	private void initView() {
		TextView head_titleText = (TextView) findViewById(R.id.head_title_text);
		head_titleText.setText("环保随手拍");
		mMapView = (MapView) findViewById(R.id.suishoupai_map);
		head_title_image = (ImageView) findViewById(R.id.head_title_image);
		head_title_image.setVisibility(View.VISIBLE);
		head_title_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.td_mylocation).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only arms a flag; the camera moves on the next LocationEvent, in onEvent.
				gotoLocation=true;
				
			}
		});
	}

	private static final String URL=WebServiceConfig.IMAGE_URL;
	private String date="";
	private void initMap() {
		mMapView.setBuiltInZoomControls(true);
		MapController mMapController = mMapView.getController();
		// The popup is added once with no anchor point and stays hidden; showPop later re-anchors
		// it to the tapped marker.
		popView = getLayoutInflater().inflate(R.layout.public_flat_map_item,
				null);
		mMapView.addView(popView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.TOP_LEFT));
		yichuli=(TextView) popView.findViewById(R.id.yichuli);
		jiangli=(TextView) popView.findViewById(R.id.jiangli);
		miaoshu=(TextView) popView.findViewById(R.id.public_flat_adpter_miaoshu);
		commentName = (TextView) popView.findViewById(R.id.public_flat_adpter_nicheng);
		commentTime = (TextView) popView.findViewById(R.id.public_flat_adpter_time);
		commentContent = (TextView) popView.findViewById(R.id.public_flat_adpter_tianqi);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		commentContent.setTextSize(18);
		popView.setVisibility(View.GONE);
		GeoPoint myGeoPoint = LocalService.getMyGeoPoint();
		mMapController.setCenter(myGeoPoint);
		mMapController.setZoom(12);
		
		if(transmit==null){
			request(myGeoPoint,true);
		}else{
			double lat = Double.parseDouble(transmit.Lat);
			double lon = Double.parseDouble(transmit.Lon);
			GeoPoint point = new GeoPoint((int) (1e6 * lat), (int) (1e6 * lon));
			mMapController.setCenter(point);
			startDownHeadPortrait(shareList);
		}
		// Drag-to-search applies only in list mode (transmit == null); a single passed-in report
		// is never replaced.
		mMapView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(transmit==null){
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						lastCenter = mMapView.getMapCenter();
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						// The check is posted so that it runs after the map has handled this
						// ACTION_UP. It requests only if the center really moved, so a plain tap
						// does not trigger a new search.
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								GeoPoint now = mMapView.getMapCenter();
								if (lastCenter != null&& (lastCenter.getLatitudeE6()!=now.getLatitudeE6()||lastCenter.getLongitudeE6()!=now.getLongitudeE6())) {
									// 拖动结束了,重新搜索
									request(now, false);
								}
							}
						});
					}
				}
				// Returning false lets the MapView still receive the touch and do its own panning
				// and zooming.
				return false;
			}
		});
	}
	private List<ShareListResponse> shareList;
	/**
	 * 地图上添加覆盖物
	 */
	private List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
	/**
	 * Rebuilds the whole marker layer from list, replacing any earlier overlay. Items are added in
	 * list order, one per entry.
	 */
	private void addOverlayItem(List<ShareListResponse> list) {
		// The previous overlay holds this same list object through addItem, which is why it is
		// removed from the map below before the new overlay is attached.
		mGeoList.clear();
		if (overlay != null&& mMapView.getOverlays().contains(overlay)) {
			mMapView.getOverlays().remove(overlay);
		}
		Drawable marker = getResources().getDrawable(R.drawable.user_bg);
		overlay = new PublicFlatOverlayMain(marker, this, mMapView, list);
		for (int i = 0; i < list.size(); i++) {
			double lat = 0;
			double lon = 0;
			// A bad Lat or Lon always ends up at 0,0. The item is kept rather than skipped, so
			// overlay index i still matches list index i for onTap.
			try {
				lat = Double.parseDouble(list.get(i).Lat);
				lon = Double.parseDouble(list.get(i).Lon);
			} catch (Exception e) {
				lat = 0;
			}
			GeoPoint geoPoint = new GeoPoint((int) (1e6 * lat),
					(int) (1e6 * lon));
			OverlayItem itemlayer = new OverlayItem(geoPoint, list.get(i).ShareID,
					"");
			if (list.get(i).headDrawable == null) {
				itemlayer.setMarker(marker);
			} else {
				// Entries whose photo loaded get a round marker made from the frame bitmap and the
				// photo; the others keep the default user_bg marker.
				BitmapDrawable bitmapDrawable=new BitmapDrawable(getResources(), BitmapUtil.toRoundBitmap2(decodeResource,list.get(i).getHeadDrawable()));
				itemlayer.setMarker(bitmapDrawable);
			}
			mGeoList.add(itemlayer);
		}
		overlay.addItem(mGeoList);
		mMapView.getOverlays().add(overlay);
		// Posted so that the animateTo to the unchanged center runs after the new overlay has been
		// attached.
		handler.post(new Runnable() {

			@Override
			public void run() {
				mMapView.getController().animateTo(mMapView.getMapCenter());
			}
		});
	}

	/**
	 * Item overlay backed by the list handed to addItem. It shows the popup for a tapped marker
	 * and hides it for a tap elsewhere on the map.
	 */
	public class PublicFlatOverlayMain extends CustomItemOverlay {
		public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
		private List<ShareListResponse> mList = null;

		public PublicFlatOverlayMain(Drawable defaultMarker) {
			super(defaultMarker, duiqi.BOUND_TYPE_CENTER);
		}

		/**
		 * Only list is kept; the context and map view arguments are not stored.
		 */
		public PublicFlatOverlayMain(Drawable defaultMarker,Context mContext,MapView mappaopView,List<ShareListResponse> list) {
			super(defaultMarker, duiqi.BOUND_TYPE_CENTER);
			mList = list;
		}

		@Override
		public boolean onTap(int index) {
			// index is a position in both the overlay items and mList. This holds only while
			// addOverlayItem builds exactly one item per entry, in the same order.
			showPop(mList.get(index), getItem(index).getPoint(),index);
			return true;
		}

		/**
		 * Any map tap first hides an open popup; the super call then handles marker hits, which
		 * reach onTap(int) and reopen the popup.
		 */
		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			if (popView != null) {
				if (popView.getVisibility() == View.VISIBLE) {
					popView.setVisibility(View.GONE);
				}
			}
			return super.onTap(pt, mapView);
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
		 * Swaps in the new items before populate, so that populate rebuilds the overlay from them
		 * through size() and createItem.
		 */
		public void addItem(List<OverlayItem> item) {
			mGeoList = item;
			populate();
		}

		@Override
		public void populate() {
			super.populate();
		}
	}

	/**
	 * Fills the shared popup view from one report, anchors it at the marker's point and shows it.
	 * Each call overwrites the previous contents, click target and position.
	 */
	private void showPop(final ShareListResponse shareListResponse, GeoPoint geoPoint,final int index) {
		commentMapModeMy = shareListResponse;
		// The "processed" and reward labels appear only when AuditStateName equals "通过". INVISIBLE
		// rather than GONE keeps their space in the layout, so the popup does not resize.
		if(shareListResponse.AuditStateName!=null&&shareListResponse.AuditStateName.equals("通过")){
			yichuli.setVisibility(View.VISIBLE);
			jiangli.setVisibility(View.VISIBLE);
		}else{
			yichuli.setVisibility(View.INVISIBLE);
			jiangli.setVisibility(View.INVISIBLE);
		}
		miaoshu.setText("污染地区：" + DataUtils.getCityName(shareListResponse.PollutionSiteID) + "   污染类别：" + shareListResponse.PollutionType);
		jiangli.setText(StringUtil.changeNumberType(shareListResponse.AuditBouns,0) + "元");
		commentName.setText(shareListResponse.CreateName);
		String time = shareListResponse.CreateTime;
		commentTime.setText(DateHelp.getLongAgo(time));
		commentContent.setText(Html.fromHtml(shareListResponse.Content));
		// Builds the attachment image URLs with the image server prefix; when there are none, the
		// gallery is hidden.
		List<String> urlList = StringUtil.getUrlList(shareListResponse.AttachList,URL);
		if(urlList.size()==0){
			recyclerView.setVisibility(View.GONE);
		}else{
			recyclerView.setVisibility(View.VISIBLE);
			LinearLayoutManager layoutManager=new LinearLayoutManager(this);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			recyclerView.setLayoutManager(layoutManager);
			DisplayImageOptions imageOptions = App.getDisplayImageOptions()
					.showImageForEmptyUri(R.drawable.no_img)
					.showImageOnFail(R.drawable.no_img)
					.build();
			GalleryAdapter adapter=new GalleryAdapter(this,urlList,ImageLoader.getInstance(),imageOptions);
			recyclerView.setAdapter(adapter);
		}
		// Opens the detail screen with this report under the "ShiTiLei" key, then hides the popup.
		popView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (commentMapModeMy != null) {
					Intent intent = new Intent(SuiShouPaiMap.this,SuiSHouPaiJuBaoXiangQingActivity.class);
					intent.putExtra("ShiTiLei", (Parcelable) shareListResponse);
					startActivity(intent);
					popView.setVisibility(View.GONE);
				}
			}
		});
		// BOTTOM_CENTER at the marker's point puts the bubble directly above the marker.
		mMapView.updateViewLayout(popView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, geoPoint,
				MapView.LayoutParams.BOTTOM_CENTER));
		popView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
	}
	
	private void initLocation() {
		mMyLocation = new MylocationOverlay(this, mMapView, null);
		mMapView.getOverlays().add(mMyLocation);
	}
	/**
	 * Adds the my-location layer back if it has been removed from the overlays, then moves it.
	 * gotoLocation is cleared after a single camera move, so later fixes do not pull the map back.
	 */
	public void onEvent(LocationEvent event) {
		if (mMyLocation != null) {
			if (mMapView.getOverlays().contains(mMyLocation) == false) {
				mMapView.getOverlays().add(mMyLocation);
			}
			mMyLocation.onLocationChanged(event.location);
		}
		if (gotoLocation) {
			mMapView.getController().animateTo(event.geoPoint);
			gotoLocation = false;
		}
	}
	
	/**
	 * Created on the main thread, so both cases that touch views run on the UI thread, including
	 * the overlay rebuild that the download thread triggers.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HAND_ShareList:// 获取
				if (progressDialogView != null && progressDialogView.isShowing()) {
					progressDialogView.dismiss();
				}
				// A failed reply shows ErrMsg in a toast and leaves shareList and the markers as
				// they were.
				DataTableResultInfo<ShareListResponse> shareResponseList = ParseSoapDataTableResultInfo.parse((SoapObject)msg.obj,ShareListResponse.class);
				if(shareResponseList.OkFlag){
					shareList = shareResponseList.Data;
					new Thread(new Runnable() {
						@Override
						public void run() {
							// startDownHeadPortrait starts its own thread as well, so this outer
							// thread only launches it.
							startDownHeadPortrait(shareList);
						}
					}).start();
				}else{
					Toast.makeText(SuiShouPaiMap.this, "获取失败\n"+shareResponseList.ErrMsg, Toast.LENGTH_LONG).show();
				}
				break;
			case HAND_TOUXIANG:
				// Reads the shareList field when the message is handled, not the list that was
				// downloaded. A newer search can replace the field in between.
				addOverlayItem(shareList);
				mMapView.postInvalidate();
				break;
			default:
				// Any other message code only closes the progress dialog.
				if (progressDialogView != null && progressDialogView.isShowing()) {
					progressDialogView.dismiss();
				}
				break;
			}
		}
	};

	/**
	 * Loads each entry's photo synchronously, off the main thread, at 20dip square. A failed load
	 * leaves headDrawable unchanged, so that entry keeps the default marker. HAND_TOUXIANG is sent
	 * once, after the whole list, including an empty one, which yields an empty overlay.
	 */
	private void startDownHeadPortrait(final List<ShareListResponse> list) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				ImageSize mImageSize=new ImageSize(SuiShouPaiMap.this.getResources().getDimensionPixelSize(R.dimen.dimen_20_dip), SuiShouPaiMap.this.getResources().getDimensionPixelSize(R.dimen.dimen_20_dip));
				for(ShareListResponse shareListResponse:list){
					Bitmap bitmap=ImageLoader.getInstance().loadImageSync(URL+shareListResponse.HeadPortrait,mImageSize);
					if(bitmap!=null){
						shareListResponse.setHeadDrawable(bitmap);
					}
				}
				handler.sendEmptyMessage(HAND_TOUXIANG);
			}
		}).start();
	}
}
