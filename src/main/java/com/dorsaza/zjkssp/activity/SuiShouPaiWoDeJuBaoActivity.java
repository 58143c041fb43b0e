/*
 * Shows the signed-in user's own shared posts as a paged list under a header with their name and
 * avatar, loaded from a SOAP web service. Pull-down and the user events call refresh(), which
 * empties the list, resets page to 1 and requests with HAND_REFRESH. Reaching the bottom calls
 * getMore(), which bumps page and requests with HAND_MORE. Each request passes the handler and
 * that code to the service call, and handleMessage parses the SoapObject in msg.obj and either
 * replaces or extends the shared list the adapter renders. EventBus events either swap one edited
 * post in place or trigger a full refresh.
 */
package com.dorsaza.zjkssp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsaza.zhangjiakoussp.adapter.SuiShouPaiWoDeJuBaoAdapter;
import com.dorsaza.zhangjiakoussp.event.UpdateEvent;
import com.dorsaza.zhangjiakoussp.event.UpdateMyListEvent;
import com.dorsaza.zhangjiakoussp.event.UpdateUserEvent;
import com.dorsaza.zhangjiakoussp.parsesaop.DataTableResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapDataTableResultInfo;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListResponse;
import com.dorsaza.zhangjiakoussp.tools.DateHelp;
import com.dorsaza.zhangjiakoussp.tools.LoadingUtil;
import com.dorsaza.zhangjiakoussp.webservice.WebserviceMethod;
import com.dorsaza.zhangjiakoussp.widget.DropDownListView;
import com.dorsaza.zhangjiakoussp.widget.FormerCircleImageView;
import com.dorsaza.zjkssp.R;
import com.dorsaza.zhangjiakoussp.webservice.WebServiceConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class SuiShouPaiWoDeJuBaoActivity extends BaseActivity {
	private ImageView button_intomain,head_title_image;
	private DropDownListView listview;
	private SuiShouPaiWoDeJuBaoAdapter mSuiShouPaiWoDeJuBaoAdapter;
	private FormerCircleImageView public_flat_adpter_user_image;
	private TextView public_flat_adpter_nicheng;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suishoupai_myjubao);
		
		try {
			// Keeps only the part before "T" of the timestamp from DateHelp; if that throws, date
			// stays the empty string it was initialised with.
			date = DateHelp.getBeginTime(1).split("T")[0];
		} catch (Exception e) {}
		
		initView();
		// initView must run first because refresh() uses listview and the adapter it creates.
		refresh();

		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters so EventBus stops calling the onEvent methods once the activity is
		// destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	//更新列表
    public void onEvent(UpdateEvent event) {
    	// Swaps the edited post into the same position by matching ShareID, so list order is kept;
    	// every entry with that ID is replaced and the adapter is notified for each.
    	ShareListResponse mShareListResponse = event.getShareListResponse();
    	for (int i = 0; i < list.size(); i++) {
			if (list.get(i).ShareID.equals(mShareListResponse.ShareID)) {
				list.remove(i);
				list.add(i, mShareListResponse);
				if (mSuiShouPaiWoDeJuBaoAdapter != null) {
					mSuiShouPaiWoDeJuBaoAdapter.notifyDataSetChanged();
				}
			}
		}
    }
    
  //更新用户
	public void onEvent(UpdateUserEvent event) {
		// Both user handlers skip work while the activity is finishing, and only act once initView
		// has built the adapter.
		if (!SuiShouPaiWoDeJuBaoActivity.this.isFinishing()) {
			if (mSuiShouPaiWoDeJuBaoAdapter != null && listview != null) {
				refresh();
				// Rereads the stored name and avatar, since initView filled the header views only
				// once.
				public_flat_adpter_nicheng.setText(LoadingUtil.getUsername(this));
				ImageLoader.getInstance().displayImage(WebServiceConfig.IMAGE_URL + LoadingUtil.getUserImage(this), public_flat_adpter_user_image);
			}
		}
	}
	
	//更新用户列表
	public void onEvent(UpdateMyListEvent event) {
		if (!SuiShouPaiWoDeJuBaoActivity.this.isFinishing()) {
			if (mSuiShouPaiWoDeJuBaoAdapter != null) {
				refresh();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void initView() {
		((TextView) findViewById(R.id.head_title_text)).setText("我的随手拍");
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header row is inflated without a parent and handed to the adapter; the name and
		// avatar views are looked up in this view, not in the activity layout.
		inflate = inflater.inflate(R.layout.include_suishoupai_tou, null);

		public_flat_adpter_user_image = (FormerCircleImageView) inflate.findViewById(R.id.public_flat_adpter_user_image);
		public_flat_adpter_nicheng = (TextView) inflate.findViewById(R.id.public_flat_adpter_nicheng);
		
		public_flat_adpter_nicheng.setText(LoadingUtil.getUsername(this));
		ImageLoader.getInstance().displayImage(WebServiceConfig.IMAGE_URL + LoadingUtil.getUserImage(this), public_flat_adpter_user_image);
		
		button_intomain = (ImageView) findViewById(R.id.button_intomain);
		head_title_image = (ImageView) findViewById(R.id.head_title_image);

		listview = (DropDownListView) findViewById(R.id.listview);
		listview.setShowFooterWhenNoMore(true);
		listview.setHeaderPaddingTopRate(5.0F);
		listview.setAutoLoadOnBottom(true);
		// Reaching the bottom loads the next page; pulling down at the top reloads from page 1.
		listview.setOnBottomUpListener(new DropDownListView.OnBottomUpListener() {
			@Override
			public void onBottomUp() {
				getMore();
			}
		});
		listview.setDropDownStyle(true);
		listview.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
			@Override
			public void onDropDown() {
				refresh();
			}
		});
		
		
		// The adapter is given this same list instance, so each change made through clear or
		// addAll needs notifyDataSetChanged afterwards.
		mSuiShouPaiWoDeJuBaoAdapter = new SuiShouPaiWoDeJuBaoAdapter(SuiShouPaiWoDeJuBaoActivity.this, list, inflate);
		listview.setAdapter(mSuiShouPaiWoDeJuBaoAdapter);

		head_title_image.setVisibility(View.VISIBLE);
		head_title_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

		button_intomain.setVisibility(View.VISIBLE);
		button_intomain.setBackgroundResource(R.drawable.yuanjuepaizhao);
		button_intomain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				startActivity(new Intent(SuiShouPaiWoDeJuBaoActivity.this, SuiShouPaiJuBaoActivity.class));
			}
		});
		public_flat_adpter_user_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				startActivityForResult(new Intent(SuiShouPaiWoDeJuBaoActivity.this, PersonalCenter.class),0);
				finish();
			}
		});
	}

	/**
	 * 刷新数据
	 */
	private void refresh() {
		listview.onBottomBegin();
		// Empties the visible list before the request, so the screen is blank until the first page
		// arrives; page is reset so the next getMore asks for page 2.
		list.clear();
		mSuiShouPaiWoDeJuBaoAdapter.notifyDataSetChanged();
		page = 1;
		request(HAND_REFRESH);
	}

	/**
	 * 加载更多
	 */
	private void getMore() {
		// page is advanced before the call, so after a refresh the first bottom load requests
		// pageindex "2".
		page++;
		request(HAND_MORE);
	}

	/**
	 * 加载数据
	 */
	private void request(int what) {
		ShareListRequest request = new ShareListRequest();
		request.UserPhone = LoadingUtil.getUserPhone(this);
		request.pageindex = "" + page;
		// The what code comes back as msg.what on handler and decides whether handleMessage
		// replaces or appends rows.
		WebserviceMethod.SuiShouPai.ShareList(handler, what, request);
	}
	
	private String date = "";
	private int page = 1;
	private View inflate;
	private List<ShareListResponse> list = new ArrayList<ShareListResponse>();

	/**
	 * Message codes shared by request() and handleMessage; any other value falls to the default
	 * case and is ignored.
	 */
	private static final int HAND_REFRESH = 2;
	private static final int HAND_MORE = 3;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			DataTableResultInfo<ShareListResponse> parse;
			switch (msg.what) {
			case HAND_REFRESH:
				parse = ParseSoapDataTableResultInfo.parse((SoapObject) msg.obj, ShareListResponse.class);
				if (parse.OkFlag) {
					// A page counts as full at exactly 10 rows: 10 rows keeps bottom loading on,
					// while 7 or 0 rows marks the end and calls onBottomComplete.
					if (parse.Data.size() == 10) {
						listview.setHasMore(true);
					} else {
						listview.setHasMore(false);
						listview.onBottomComplete();
					}
					// Clearing again drops any rows a load-more response appended after refresh
					// cleared the list.
					list.clear();
					list.addAll(parse.Data);
					mSuiShouPaiWoDeJuBaoAdapter.notifyDataSetChanged();
					// onDropDownComplete is called on both the success and the failure path of a
					// refresh.
					listview.onDropDownComplete();
				} else {
					listview.onDropDownComplete();
					Toast.makeText(SuiShouPaiWoDeJuBaoActivity.this, "获取失败\n" + parse.ErrMsg, Toast.LENGTH_LONG).show();
				}
				break;
			case HAND_MORE:
				parse = ParseSoapDataTableResultInfo.parse((SoapObject) msg.obj, ShareListResponse.class);
				if (parse.OkFlag) {
					if (parse.Data.size() == 10) {
						listview.setHasMore(true);
					} else {
						listview.setHasMore(false);
					}
					// New rows are appended after those already shown, keeping earlier pages in
					// place.
					list.addAll(parse.Data);
					mSuiShouPaiWoDeJuBaoAdapter.notifyDataSetChanged();
				} else {
					listview.onDropDownComplete();
					Toast.makeText(SuiShouPaiWoDeJuBaoActivity.this, "获取失败\n" + parse.ErrMsg, Toast.LENGTH_LONG).show();
				}
				// onBottomComplete runs after either outcome of a load-more, success or failure.
				listview.onBottomComplete();
				break;
			default:
				break;
			}
		};
	};
}
