/*
 * Shows the detail of one submission passed in the intent extra "ShiTiLei", loads its review list,
 * and lets the user post a comment, reply to a review or like the submission. Each web call runs
 * asynchronously through WebserviceMethod.SuiShouPai and sends its reply to the one handler,
 * tagged with HUOQULIEBIAO, FABIAOPINGLUN or DIANZAN as Message.what. ParentReviewID and
 * TopReviewID are shared between onClickMy, which sets them for a reply, the send button, which
 * sends them, and the FABIAOPINGLUN branch and onBackPressed, which reset them. A successful
 * comment or like changes the counters on shiTiLei and posts an UpdateEvent with that entity on
 * the default EventBus.
 */
package com.dorsaza.zjkssp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavik.common.StringUtil;
import com.dorsaza.zhangjiakoussp.adapter.GalleryAdapter;
import com.dorsaza.zhangjiakoussp.adapter.SuiShouPaiXingQingPingLunAdapter;
import com.dorsaza.zhangjiakoussp.app.App;
import com.dorsaza.zhangjiakoussp.event.UpdateEvent;
import com.dorsaza.zhangjiakoussp.parsesaop.DataTableResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapDataTableResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapStringResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.StringResultInfo;
import com.dorsaza.zhangjiakoussp.report.jiekou.MyOnclick;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.AddShareReviewRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListResponse;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareReviewListRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareReviewListResponse;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UpdatePraiseCountRequest;
import com.dorsaza.zhangjiakoussp.tools.DataUtils;
import com.dorsaza.zhangjiakoussp.tools.DateHelp;
import com.dorsaza.zhangjiakoussp.tools.LoadingUtil;
import com.dorsaza.zhangjiakoussp.webservice.WebserviceMethod;
import com.dorsaza.zhangjiakoussp.widget.FormerCircleImageView;
import com.dorsaza.zhangjiakoussp.widget.ProgressDialogView;
import com.dorsaza.zjkssp.R;
import com.dorsaza.zhangjiakoussp.webservice.WebServiceConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 随手拍投稿详情
 */

public class SuiSHouPaiJuBaoXiangQingActivity extends BaseActivity implements
		MyOnclick {

	private TextView public_flat_adpter_nicheng;
	private FormerCircleImageView public_flat_adpter_user_image;
	// 点赞
	private TextView public_flat_adpter_up;
	private TextView public_flat_adpter_time;
	private TextView public_flat_adpter_tianqi;
	// 添加位置
	private TextView tianjiaweizhi;
	private ImageView head_title_image;
	private ListView mylistview;
	private ProgressDialogView progressDialogView;
	/**
	 * The submission being shown, set only from the intent extra; initView and getData run only
	 * when it is non-null, so without the extra the layout stays empty and no request is made.
	 */
	private ShareListResponse shiTiLei;
	// 描述
	private TextView miaoshu;
	// 评论
	private EditText pingllun;
	private ImageView quedingpingllun;
	// 处理结果
	private TextView chulijieguo;
	// 已处理|奖励
	private TextView yichuli;
	private TextView jiangli;
	private RecyclerView recyclerView;
	/**
	 * <br>
	 * 功能简述: 回复评论时使用的父评论和顶层评论ID，-1 表示直接评论
	 */
	private String ParentReviewID = "-1";
	private String TopReviewID = "-1";
	/**
	 * Request codes used as Message.what so the handler can tell the three kinds of reply apart;
	 * they must stay distinct.
	 */
	private final int HUOQULIEBIAO = 1;
	private final int FABIAOPINGLUN = 2;
	private final int DIANZAN = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen first opens, even though the layout
		// contains the comment box.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_suishoupai_xiangqing);
		progressDialogView = new ProgressDialogView(this, "请稍候...");
		Parcelable shareList = getIntent().getParcelableExtra("ShiTiLei");
		if (shareList != null) {
			shiTiLei = (ShareListResponse) shareList;
		}

		if (shiTiLei != null) {
			initView();
			getData();
		}

	}

	/**
	 * onResume also runs right after onCreate, so a fresh start sends two review-list requests;
	 * each reply rebuilds the list adapter.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (shiTiLei != null) {
			getData();
		}
	}

	/*******
	 * 在这里我们找到所有控件
	 */
	private void initView() {
		public_flat_adpter_user_image = (FormerCircleImageView) findViewById(R.id.public_flat_adpter_user_image);
		public_flat_adpter_nicheng = (TextView) findViewById(R.id.public_flat_adpter_nicheng);
		public_flat_adpter_time = (TextView) findViewById(R.id.public_flat_adpter_time);
		public_flat_adpter_up = (TextView) findViewById(R.id.public_flat_adpter_up);
		chulijieguo = (TextView) findViewById(R.id.chulijieguo);
		public_flat_adpter_tianqi = (TextView) findViewById(R.id.public_flat_adpter_tianqi);
		tianjiaweizhi = (TextView) findViewById(R.id.tianjiaweizhi);
		yichuli = (TextView) findViewById(R.id.yichuli);
		jiangli = (TextView) findViewById(R.id.jiangli);
		miaoshu = (TextView) findViewById(R.id.public_flat_adpter_miaoshu);
		// Only an AuditStateName exactly equal to "通过" shows the processed label and reward;
		// INVISIBLE keeps their space in the layout, unlike GONE.
		if (shiTiLei.AuditStateName != null
				&& shiTiLei.AuditStateName.equals("通过")) {
			yichuli.setVisibility(View.VISIBLE);
			jiangli.setVisibility(View.VISIBLE);
		} else {
			yichuli.setVisibility(View.INVISIBLE);
			jiangli.setVisibility(View.INVISIBLE);
		}
		// The result block appears only when ProcessingResults is non-empty, with ProcessingTime
		// on a second line.
		if (shiTiLei.ProcessingResults != null
				&& !shiTiLei.ProcessingResults.equals("")) {
			chulijieguo.setVisibility(View.VISIBLE);
			chulijieguo.setText("处理结果：" + shiTiLei.ProcessingResults + "\n"
					+ "处理时间：" + shiTiLei.ProcessingTime);
		} else {
			chulijieguo.setVisibility(View.GONE);
		}
		// The reward text is set even while the label is hidden, formatted by
		// StringUtil.changeNumberType with 0 and followed by 元.
		jiangli.setText(StringUtil.changeNumberType(
				shiTiLei.AuditBouns, 0) + "元");

		// The avatar URL is the IMAGE_URL base plus the HeadPortrait path.
		ImageLoader.getInstance().displayImage(
				WebServiceConfig.IMAGE_URL
						+ shiTiLei.HeadPortrait, public_flat_adpter_user_image);
		public_flat_adpter_nicheng.setText(shiTiLei.CreateName);
		public_flat_adpter_time.setText(DateHelp
				.getLongAgo(shiTiLei.CreateTime));
		// PraiseCount is kept as a string; the DIANZAN reply parses it and writes the new value
		// back here.
		public_flat_adpter_up.setText(shiTiLei.PraiseCount);
		public_flat_adpter_tianqi.setText(Html.fromHtml(shiTiLei.Content));
		// An empty address hides the location row; when shown, tapping it opens SuiShouPaiMap with
		// the whole entity under "ShareListone".
		if (shiTiLei.ShareAddress.equals("")) {
			tianjiaweizhi.setVisibility(View.GONE);
		}
		tianjiaweizhi.setText(shiTiLei.ShareAddress);

		((TextView) findViewById(R.id.head_title_text)).setText("随手拍详情");
		head_title_image = (ImageView) findViewById(R.id.head_title_image);
		head_title_image.setVisibility(View.VISIBLE);
		head_title_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tianjiaweizhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SuiSHouPaiJuBaoXiangQingActivity.this,
						SuiShouPaiMap.class);
				intent.putExtra("ShareListone", shiTiLei);
				startActivity(intent);
			}
		});
		mylistview = (ListView) findViewById(R.id.mylistview);
		// 显示图片的控件
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		// AttachList becomes full image URLs with the IMAGE_URL base; the horizontal gallery is
		// shown only when at least one URL results, with no_img for empty or failed loads.
		List<String> imgList = StringUtil.getUrlList(shiTiLei.AttachList,
				WebServiceConfig.IMAGE_URL);
		if (imgList.size() != 0) {
			recyclerView.setVisibility(View.VISIBLE);
			LinearLayoutManager layoutManager = new LinearLayoutManager(this);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			recyclerView.setLayoutManager(layoutManager);
			GalleryAdapter adapter = new GalleryAdapter(this, imgList,
					ImageLoader.getInstance(), App.getDisplayImageOptions()
							.showImageForEmptyUri(R.drawable.no_img)
							.showImageOnFail(R.drawable.no_img).build());
			recyclerView.setAdapter(adapter);
		} else {
			recyclerView.setVisibility(View.GONE);
		}

		miaoshu.setText("污染地区：" + DataUtils.getCityName(shiTiLei.PollutionSiteID)
				+ "   污染类别：" + shiTiLei.PollutionType);

		pingllun = (EditText) findViewById(R.id.pingllun);
		// 评论对话框确定按钮
		quedingpingllun = (ImageView) findViewById(R.id.quedingpingllun);
		quedingpingllun.setOnClickListener(new View.OnClickListener() {
			/**
			 * <br>
			 * 功能简述: 发表评论
			 */
			@Override
			public void onClick(View arg0) {
				// Nothing happens unless LoadingUtil.isLoading returns true.
				boolean flag = LoadingUtil.isLoading(SuiSHouPaiJuBaoXiangQingActivity.this);
				if (flag) {
					if (progressDialogView != null
							&& !progressDialogView.isShowing()) {
						progressDialogView.show();
					}
					try {
						// Only an exactly empty box is rejected here; the dialog just shown is
						// closed again before the toast.
						if (pingllun.getText().toString().equals("")) {
							if (progressDialogView != null
									&& progressDialogView.isShowing()) {
								progressDialogView.dismiss();
							}
							Toast.makeText(
									SuiSHouPaiJuBaoXiangQingActivity.this,
									"评论不能为空！", 1000).show();
						} else {

							// Html.toHtml turns the styled text, including the blue reply prefix
							// from onClickMy, into HTML, and the regex removes every tag not
							// starting with br or img. For example "<p dir="ltr">hi<br>there</p>"
							// becomes "hi<br>there"; the prefix text "回复 name:" itself stays in
							// the content.
							String biaoging = Html
									.toHtml(pingllun.getText())
									.replaceAll("<(?!br|img)[^>]+>", "").trim();
							AddShareReviewRequest request = new AddShareReviewRequest();
							request.ShareID = shiTiLei.ShareID;
							request.ParentReviewID = ParentReviewID;
							request.TopReviewID = TopReviewID;
							request.ReviewContent = biaoging;
							// The timestamp comes from DateHelp.getNYRSFM on the device, and the
							// author phone from LoadingUtil.getUserPhone.
							request.CreateTime = DateHelp.getNYRSFM();
							request.CreatePhone = LoadingUtil.getUserPhone(SuiSHouPaiJuBaoXiangQingActivity.this);
							// The dialog stays up after this call; the FABIAOPINGLUN branch starts
							// a list reload, and that reply closes it.
							WebserviceMethod.SuiShouPai.AddShareReview(handler, FABIAOPINGLUN,request);
						}

					} catch (Exception e) {

						if (progressDialogView != null
								&& !progressDialogView.isShowing()) {
							progressDialogView.show();
						}
					}

				}
			}
		});
		// Each tap sends a like request; the shown count rises only when the server reply reports
		// success.
		public_flat_adpter_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean flag = LoadingUtil.isLoading(SuiSHouPaiJuBaoXiangQingActivity.this);
				if (flag) {
					if (progressDialogView != null
							&& !progressDialogView.isShowing()) {
						progressDialogView.show();
					}
					UpdatePraiseCountRequest request = new UpdatePraiseCountRequest();
					request.ShareID = shiTiLei.ShareID;
					request.PraisePhone = LoadingUtil.getUserPhone(SuiSHouPaiJuBaoXiangQingActivity.this);
					request.PraiseTime = DateHelp.getNYRSFM();
					WebserviceMethod.SuiShouPai.UpdatePraiseCount(handler, DIANZAN, request, 0);
				}

			}
		});

	}

	/********************* 获取评论内容**************************************************/
	private void getData() {
		// Shown without an isShowing check; the HUOQULIEBIAO reply is what dismisses it.
		progressDialogView.show();
		ShareReviewListRequest request = new ShareReviewListRequest();
		request.ShareID = shiTiLei.ShareID;
		// Only ShareID is set on the request.
		WebserviceMethod.SuiShouPai.ShareReviewList(handler, HUOQULIEBIAO, request);

	}

	/** 回调 */
	private Handler handler = new Handler() {
		// Created on the main thread as an activity field, so every web reply is handled here on
		// the UI thread, dispatched by msg.what.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case HUOQULIEBIAO:
					if (progressDialogView != null
							&& progressDialogView.isShowing()) {
						progressDialogView.dismiss();
					}
					// A null msg.obj is treated as a failed call and shown as a plain failure
					// toast.
					if (msg.obj == null) {
						Toast.makeText(SuiSHouPaiJuBaoXiangQingActivity.this, "获取失败\n", Toast.LENGTH_LONG).show();
					} else {
						DataTableResultInfo<ShareReviewListResponse> resultInfo = ParseSoapDataTableResultInfo.
								parse((SoapObject) msg.obj, ShareReviewListResponse.class);

						if (resultInfo.OkFlag) {
							// The adapter is replaced only when rows come back; an empty result
							// leaves the previous list on screen. The activity is passed as the
							// adapter's MyOnclick listener so tapping a review reaches onClickMy.
							if (resultInfo.Data != null && resultInfo.Data.size() > 0) {
								List<ShareReviewListResponse> list = resultInfo.Data;
								SuiShouPaiXingQingPingLunAdapter adapter = new SuiShouPaiXingQingPingLunAdapter(
										SuiSHouPaiJuBaoXiangQingActivity.this,
										list, SuiSHouPaiJuBaoXiangQingActivity.this);
								mylistview.setAdapter(adapter);
							}
						} else {
							Toast.makeText(SuiSHouPaiJuBaoXiangQingActivity.this, "获取失败\n" + resultInfo.ErrMsg, Toast.LENGTH_LONG).show();
						}

					}

					break;

				// 回调发送评论
				case FABIAOPINGLUN:
					// A posted comment is parsed as a StringResultInfo whose OkFlag decides
					// success.
					StringResultInfo fabiaoshuju = ParseSoapStringResultInfo.parse((SoapObject) msg.obj);

					if (fabiaoshuju.OkFlag) {
						pingllun.setText("");
						ParentReviewID = "-1";
						TopReviewID = "-1";
						Toast.makeText(SuiSHouPaiJuBaoXiangQingActivity.this, "评论成功！", Toast.LENGTH_LONG).show();
						// 评论成功后对评论数加1
						shiTiLei.ReviewCount = String.valueOf(Integer
								.valueOf(shiTiLei.ReviewCount) + 1);
						EventBus.getDefault().post(new UpdateEvent(shiTiLei));
					} else {
						Toast.makeText(SuiSHouPaiJuBaoXiangQingActivity.this, "评论失败\n" + fabiaoshuju.ErrMsg, Toast.LENGTH_LONG).show();
					}
					// The review list is reloaded whether posting succeeded or failed. getData
					// shows the progress dialog again and the HUOQULIEBIAO branch dismisses it, so
					// this branch leaves the dialog to that reply.
					getData();
					break;
				// On success PraiseCount goes up by one, e.g. "12" becomes "13", and the label and
				// an UpdateEvent follow; on failure only the server's ErrMsg is shown.
				case DIANZAN:// 点赞
					if (progressDialogView != null
							&& progressDialogView.isShowing()) {
						progressDialogView.dismiss();
					}
					StringResultInfo resultInfo = ParseSoapStringResultInfo.parse((SoapObject) msg.obj);
					if (resultInfo.OkFlag) {
						shiTiLei.PraiseCount = String.valueOf(Integer
								.parseInt(shiTiLei.PraiseCount) + 1);
						public_flat_adpter_up.setText(shiTiLei.PraiseCount);
						EventBus.getDefault().post(new UpdateEvent(shiTiLei));
					} else {
						Toast.makeText(SuiSHouPaiJuBaoXiangQingActivity.this, resultInfo.ErrMsg, Toast.LENGTH_LONG).show();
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

		}
	};

	/**
	 * Called through MyOnclick by the review adapter. It copies the tapped review's ParentReviewID
	 * and TopReviewID, not an ID of its own, prefills "回复 name:" with the name in blue, and puts
	 * the caret at the end so typing continues after it.
	 */
	@Override
	/***
	 * 评论回复的回调
	 */
	public void onClickMy(Object shareReviewListResponse, Object neirong,
			int weizhi, int level) {
		if (pingllun != null) {
			ShareReviewListResponse review = (ShareReviewListResponse) shareReviewListResponse;
			// These IDs go out with the next comment. onBackPressed and a comment posted
			// successfully put them back to "-1".
			ParentReviewID = review.ParentReviewID;
			TopReviewID = review.TopReviewID;
			pingllun.setText(Html.fromHtml("回复 <font color='#3B81BD'>"
					+ review.CreateName + "</font>:"));
			pingllun.setSelection(pingllun.getText().toString().length());
		}

	};

	/**
	 * 重写返回键
	 */
	public void onBackPressed() {
		// Any box text containing "回复" makes Back clear the box and reset both IDs to "-1" instead
		// of leaving; a second Back then closes the screen.
		if (pingllun != null && pingllun.getText().toString().contains("回复")) {
			pingllun.setText("");
			ParentReviewID = "-1";
			TopReviewID = "-1";

		} else {
			super.onBackPressed();
		}

	};

}
