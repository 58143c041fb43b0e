/*
 * Shows the photos of one enterprise as a vertical list of images. onCreateView inflates the
 * layout once and calls getDate, which reads the enterprise from the activity intent, shows a
 * progress dialog and sends the photo request. The reply arrives on handler, which dismisses the
 * dialog, turns every row's comma-separated names into absolute addresses and passes them to
 * showTuPian. showTuPian adds one ImageView per address and hands it to ImageLoader, whose
 * callbacks share the failed counter to decide when the no-data label appears.
 */
package com.dorsaza.greenzhangjiakou.wry.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.web.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.entity.request.wscl.RequestGetQiYeTuPianByCode;
import com.dorsaza.greenzhangjiakou.entity.response.wryjk.ResponseGetZJKEnterprise;
import com.dorsaza.greenzhangjiakou.entity.response.wscl.ResponseGetQiYeTuPianByCode;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 企业照片。企业取自宿主Activity的intent（"responseGetZJKEnterprise"），照片由
 * WSCL.GetQiYeTuPianByCode按其PSCode查询：每行的nameList是逗号分隔的图片地址，相对地址以该服务的地址为基准。
 * 每张图片像ShiShiZhaoPianFragment那样显示；一张也没有或都加载失败时显示“暂无数据”。
 */
public class WRYQiYezhaoPianFragment extends Fragment {
	/**
	 * Request code sent with the photo call; handler ignores replies whose what differs.
	 */
	private static final int HAND_A1 = 1;

	private View view;
	private LinearLayout tupian_list;
	private TextView zanwushuju;
	private ProgressDialogView progressDialogView;
	/**
	 * 已显示的图片中加载失败的张数
	 */
	private int failed;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is inflated and the photos requested only once per fragment instance.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_wry_qiyezhaopian, null);
			tupian_list = (LinearLayout) view.findViewById(R.id.tupian_list);
			zanwushuju = (TextView) view.findViewById(R.id.zanwushuju);
			getDate();
		}
		// The cached view is detached from its previous container so it can be added again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void getDate() {
		// A missing extra, or one of another type, shows the no-data label and sends no request,
		// so the dialog is never shown in that case.
		Object qiye = getActivity().getIntent().getSerializableExtra("responseGetZJKEnterprise");
		if (!(qiye instanceof ResponseGetZJKEnterprise)) {
			zanwushuju.setVisibility(View.VISIBLE);
			return;
		}
		// The dialog is made on the first call and reused; the isShowing check keeps it from being
		// shown twice.
		if (progressDialogView == null) {
			progressDialogView = new ProgressDialogView(getActivity(), "正在加载，请稍候.........");
		}
		if (!progressDialogView.isShowing()) {
			progressDialogView.show();
		}
		RequestGetQiYeTuPianByCode request = new RequestGetQiYeTuPianByCode();
		request.code = ((ResponseGetZJKEnterprise) qiye).PSCode;
		WebserviceMethod.WSCL.GetQiYeTuPianByCode(handler, HAND_A1, request);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replies that arrive after the activity is gone or finishing are dropped.
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			super.handleMessage(msg);
			// The dialog is closed for any reply that gets this far, before the request code is
			// checked.
			if (progressDialogView != null && progressDialogView.isShowing()) {
				progressDialogView.dismiss();
			}
			if (msg.what != HAND_A1) {
				return;
			}
			List<String> urls = new ArrayList<String>();
			// A null reply (the call failed) counts as no photos.
			if (msg.obj != null) {
				List<ResponseGetQiYeTuPianByCode> list = ParseSoapDataTable.parse((SoapObject) msg.obj,
						ResponseGetQiYeTuPianByCode.class);
				for (ResponseGetQiYeTuPianByCode tupian : list) {
					// Rows without nameList add nothing.
					if (tupian.nameList == null) {
						continue;
					}
					// Each name is trimmed, and blank entries, such as the one after a trailing
					// comma, are skipped.
					for (String name : tupian.nameList.split(",")) {
						if (name.trim().length() > 0) {
							try {
								// Each name is resolved against WSCL.url: an absolute address is
								// kept, and a relative one replaces the last path segment of the
								// service address; a name that cannot form a URL is left out.
								urls.add(new URL(new URL(WebserviceMethod.WSCL.url), name.trim()).toString());
							} catch (MalformedURLException e) {
							}
						}
					}
				}
			}
			// Called even with an empty list, so the no-data label appears when the reply had no
			// photos.
			showTuPian(urls);
		}
	};

	/**
	 * One ImageView per address, in the order given. A photo that fails to load is hidden; when none
	 * is left, "暂无数据" is shown.
	 */
	private void showTuPian(final List<String> urls) {
		// Clears views from an earlier call and restarts the failure count, so the count always
		// refers to the current list.
		tupian_list.removeAllViews();
		failed = 0;
		if (urls.isEmpty()) {
			zanwushuju.setVisibility(View.VISIBLE);
			return;
		}
		for (String url : urls) {
			ImageView screenimge = new ImageView(getActivity());
			screenimge.setAdjustViewBounds(true);
			screenimge.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The margin is in pixels, not dp.
			params.bottomMargin = 8;
			tupian_list.addView(screenimge, params);
			ImageLoader.getInstance().displayImage(url, screenimge, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					view.setVisibility(View.GONE);
					// The label shows only once every address has failed: with 3 addresses the
					// third failure makes failed 3 and shows it, and if any one loads, failed
					// stays below 3.
					if (++failed == urls.size()) {
						zanwushuju.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					view.setVisibility(View.VISIBLE);
					// INVISIBLE hides the label but keeps its space in the layout.
					zanwushuju.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}
	}
}
