/*
 * Lists every submission: on create and on each resume it requests the share list with UserPhone
 * "-1" while a progress dialog shows. The reply comes back to the handler as HAND_ShareList, is
 * parsed into ShareListResponse rows and bound to a new SuiShouPaiAdapter. The header buttons
 * close the screen, open SuiShouPaiMap, or open SuiShouPaiWoDeJuBaoActivity when
 * LoadingUtil.isLoading returns true.
 */
package com.dorsaza.zjkssp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsaza.zhangjiakoussp.adapter.SuiShouPaiAdapter;
import com.dorsaza.zhangjiakoussp.parsesaop.DataTableResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapDataTableResultInfo;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListResponse;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShiTiLei;
import com.dorsaza.zhangjiakoussp.tools.DateHelp;
import com.dorsaza.zhangjiakoussp.tools.LoadingUtil;
import com.dorsaza.zhangjiakoussp.webservice.WebserviceMethod;
import com.dorsaza.zhangjiakoussp.widget.ProgressDialogView;
import com.dorsaza.zjkssp.R;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

// 查询全部
public class SuiShouPaiActivity extends BaseActivity {
	private ListView listview;
	private Button suishoupai_jubao;
	private ImageView button_intomain;
	private ImageView head_title_image;
	private List<ShiTiLei> list;
	private static final int HAND_ShareList = 1;
	private String date = "";
	private ProgressDialogView progressDialogView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the part of DateHelp.getBeginTime(1) before "T"; any exception leaves date as the
		// empty string.
		try {
			// 将 T分隔
			date = DateHelp.getBeginTime(1).split("T")[0];
		} catch (Exception e) {
		}
		setContentView(R.layout.activity_suishoupai);
		initView();
		request();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so a fresh start sends two list requests, and
		// each reply rebuilds the adapter.
		request();
	}

	private void initView() {
		((TextView) findViewById(R.id.head_title_text)).setText("环保随手拍");
		button_intomain = (ImageView) findViewById(R.id.button_intomain);
		suishoupai_jubao = (Button) findViewById(R.id.suishoupai_jubao);
		listview = (ListView) findViewById(R.id.listview);

		head_title_image = (ImageView) findViewById(R.id.head_title_image);
		head_title_image.setVisibility(View.VISIBLE);
		head_title_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SuiShouPaiActivity.this.finish();
			}
		});
		button_intomain.setVisibility(View.VISIBLE);
		button_intomain.setBackgroundResource(R.drawable.suishoupaimap);
		button_intomain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SuiShouPaiActivity.this,
						SuiShouPaiMap.class);
				startActivity(intent);
			}
		});
		suishoupai_jubao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				boolean flag = LoadingUtil.isLoading(SuiShouPaiActivity.this);
				if (flag) {
					Intent intent = new Intent(SuiShouPaiActivity.this,
							SuiShouPaiWoDeJuBaoActivity.class);
					startActivity(intent);
				}

			}
		});

	}

	/**
	 * 请求数据
	 */
	private void request() {
		// The dialog is created once and reused; the isShowing check avoids a second show when
		// requests overlap.
		if (progressDialogView == null) {
			progressDialogView = new ProgressDialogView(SuiShouPaiActivity.this,
					"提交中，请稍候...");
		}
		if (!progressDialogView.isShowing()) {
			progressDialogView.show();
		}
		ShareListRequest request = new ShareListRequest();
		// "-1" is sent in place of a user's phone number, matching the class comment's query-all
		// purpose.
		request.UserPhone = "-1";
		// 异步获取随手拍列表
		WebserviceMethod.SuiShouPai.ShareList(handler, HAND_ShareList, request);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
				// The dialog is closed before parsing; on success a new adapter is set even when
				// the list is empty, replacing the old rows.
				case HAND_ShareList:
					if (progressDialogView != null
							&& progressDialogView.isShowing()) {
						progressDialogView.dismiss();
					}
					DataTableResultInfo<ShareListResponse> resultInfo = ParseSoapDataTableResultInfo
							.parse((SoapObject) msg.obj,
									ShareListResponse.class);

					if (resultInfo.OkFlag) {
						List<ShareListResponse> list = resultInfo.Data;
						SuiShouPaiAdapter adapter = new SuiShouPaiAdapter(
								SuiShouPaiActivity.this, list);
						listview.setAdapter(adapter);
					} else {
						Toast.makeText(SuiShouPaiActivity.this,
								"获取失败\n" + resultInfo.ErrMsg,
								Toast.LENGTH_LONG).show();
					}

					break;

				// Any other what code only closes the dialog.
				default:
					if (progressDialogView != null
							&& progressDialogView.isShowing()) {
						progressDialogView.dismiss();
					}
					break;
			}
		};
	};
}
