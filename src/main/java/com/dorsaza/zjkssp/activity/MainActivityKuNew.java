/*
 * The main screen, hosting a side drawer menu and one content fragment. onCreate inflates the
 * drawer layout, finds and wires the views, fills the profile header, adds SuiShouPaiFragment to
 * the content area, starts the Umeng update check, and then registers with EventBus. onDestroy
 * unregisters. Posted events drive the screen: UpdateUserEvent refreshes the avatar and nickname,
 * and DisPlayCeLan opens the drawer. Menu taps start other activities, and some of them first
 * require LoadingUtil.isLoading to be true.
 */
package com.dorsaza.zjkssp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsaza.zhangjiakoussp.app.ActivityManageUtils;
import com.dorsaza.zhangjiakoussp.event.DisPlayCeLan;
import com.dorsaza.zhangjiakoussp.event.UpdateUserEvent;
import com.dorsaza.zhangjiakoussp.suishoupai.fragment.SuiShouPaiFragment;
import com.dorsaza.zhangjiakoussp.tools.LoadingUtil;
import com.dorsaza.zhangjiakoussp.webservice.WebServiceConfig;
import com.dorsaza.zhangjiakoussp.widget.FormerCircleImageView;
import com.dorsaza.zjkssp.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

/**
 * 主界面
 */
public class MainActivityKuNew extends BaseFragmentActivity implements
		View.OnClickListener {

	private DrawerLayout drawer_layout;
	/**
	 * This placeholder is replaced in initFragment before anything is shown.
	 */
	private Fragment fragments = new Fragment();
	private LinearLayout menu1, menu2,menu3,menu4,menu5,menu6, menuLayout;
	private FormerCircleImageView public_flat_adpter_user_image;
	private TextView public_flat_adpter_nicheng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawer_layout);
		initView();
		initFragment();
		UmengUpdateAgent.update(this);
		// Registration comes last, after initView has found the views that the onEvent handlers
		// use.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus 2 delivers events to public methods named onEvent, matched by parameter type.
	 */
	public void onEvent(UpdateUserEvent userEvent) {
		setUserImage();
	}

	public void onEvent(DisPlayCeLan event) {
		showDrawer();
	}

	private void initView() {
		public_flat_adpter_user_image = (FormerCircleImageView) findViewById(R.id.public_flat_adpter_user_image);
		public_flat_adpter_nicheng = (TextView) findViewById(R.id.public_flat_adpter_nicheng);
		drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Locked closed means the user cannot swipe the drawer open. It opens only through
		// openDrawer in showDrawer.
		drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		menuLayout = (LinearLayout) findViewById(R.id.drawer_layout_menu);
		menu1 = (LinearLayout) findViewById(R.id.menu_1);
		menu2 = (LinearLayout) findViewById(R.id.menu_2);
		menu3 = (LinearLayout) findViewById(R.id.menu_3);
		menu4 = (LinearLayout) findViewById(R.id.menu_4);
		menu5 = (LinearLayout) findViewById(R.id.menu_5);
		menu6 = (LinearLayout) findViewById(R.id.menu_6);
		public_flat_adpter_user_image.setOnClickListener(this);
		menu1.setOnClickListener(this);
		menu2.setOnClickListener(this);
		menu3.setOnClickListener(this);
		menu4.setOnClickListener(this);
		menu5.setOnClickListener(this);
		menu6.setOnClickListener(this);
		setUserImage();
	}

	/**
	 * 初始化tab页面
	 */
	private void initFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// With selectIndex fixed at 0, the switch always adds SuiShouPaiFragment to
		// R.id.ly_content.
		int selectIndex = 0;
		switch (selectIndex) {
		case 0:
			fragments = new SuiShouPaiFragment();
			ft.add(R.id.ly_content, fragments);
			break;
		}
		ft.show(fragments).commit();
	}

	/**
	 * 监听返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, and returning true skips the default handling. The negative button,
		// labelled 确定, exits through ActivityManageUtils.finish. The positive button, labelled 取消,
		// only dismisses. setCancelable(false) means Back or an outside tap cannot dismiss the
		// dialog, so a button must be chosen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(
					this, android.R.style.Theme_Black))
					.setTitle("系统提示")
					.setIcon(R.drawable.sspico_small)
					.setMessage("您确定退出" + getString(R.string.app_name) + "吗？")
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// 按返回键，退出系统
							dialog.dismiss();
							ActivityManageUtils.finish();
						}
					})
					.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setCancelable(false).create();
			dialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// The avatar, menu_1 and menu_2 open their screens only when
		// LoadingUtil.isLoading(context) is true, and otherwise the tap does nothing here. menu_3
		// to menu_5 open their screens directly.
		if (v.getId() == R.id.public_flat_adpter_user_image) {
			boolean isLoad = LoadingUtil.isLoading(context);
			if (isLoad) {
				Intent intent = new Intent(context, PersonalCenter.class);
				startActivity(intent);
			}
		} else if (v.getId() == R.id.menu_1) {
			boolean isLoad = LoadingUtil.isLoading(context);
			if (isLoad) {
				Intent intent = new Intent(context, SuiShouPaiWoDeJuBaoActivity.class);
				startActivity(intent);
			}
		}else if (v.getId() == R.id.menu_2) {
			boolean isLoad = LoadingUtil.isLoading(context);
			if (isLoad) {
				Intent intent = new Intent(context, SuiShouPaiJuBaoActivity.class);
				startActivity(intent);
			}
		}else if (v.getId() == R.id.menu_3) {
			Intent intent = new Intent(context, SuiShouPaiMap.class);
			startActivity(intent);
		}else if (v.getId() == R.id.menu_4) {
			Intent intent = new Intent(context, SuiShouPaiInfoActivity.class);
			startActivity(intent);
		}else if (v.getId() == R.id.menu_5) {
			Intent intent = new Intent(context, SuiShouPaiPaiMingActivity.class);
			startActivity(intent);
		}else if (v.getId() == R.id.menu_6) {
			// Starts WelcomeActivity with the "isShow" extra set to true.
			Intent intent =new Intent(this, WelcomeActivity.class);
			intent.putExtra("isShow", true);
			startActivity(intent);
		}
	}

	public void showDrawer() {
		// The null check makes this a no-op if the views were not found.
		if (drawer_layout != null && menuLayout != null) {
			drawer_layout.openDrawer(menuLayout);
		}
	}

	private void setUserImage() {
		// Skips the update while the activity is finishing. The nickname null check also gates the
		// image load. The avatar URL is WebServiceConfig.IMAGE_URL followed by the stored user
		// image path.
		if (public_flat_adpter_user_image != null && !this.isFinishing()) {
			if (public_flat_adpter_nicheng != null){
			ImageLoader.getInstance().displayImage(WebServiceConfig.IMAGE_URL + LoadingUtil.getUserImage(context), public_flat_adpter_user_image);
			public_flat_adpter_nicheng.setText(LoadingUtil.getUsername(context));}
		}
	}
}
