/*
 * Main screen that keeps one of five tab fragments visible in a single container, switched by a
 * bottom radio group, plus a side drawer with a user avatar, nickname and menu entries. Fragments
 * are created the first time their tab is shown and are then hidden and shown, never replaced. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy. While registered,
 * user-update and logout events refresh the avatar and nickname, and a drawer event opens the side
 * menu. Back shows a confirmation dialog that closes all activities.
 */
package com.dorsaza.greenzhangjiakou.activity;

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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.fragment.AQIFragmentNew;
import com.dorsaza.greenzhangjiakou.fragment.SHJFragment;
import com.dorsaza.greenzhangjiakou.fragment.WRYFragment;
import com.dorsaza.greenzhangjiakou.news.fragment.DTFragment;
import com.dorsaza.zhangjiakoussp.app.ActivityManageUtils;
import com.dorsaza.zhangjiakoussp.event.DisPlayCeLan;
import com.dorsaza.zhangjiakoussp.event.OutLogin;
import com.dorsaza.zhangjiakoussp.event.UpdateUserEvent;
import com.dorsaza.zhangjiakoussp.suishoupai.fragment.SuiShouPaiFragment;
import com.dorsaza.zhangjiakoussp.tools.LoadingUtil;
import com.dorsaza.greenzhangjiakou.webservice.WebServiceConfig;
import com.dorsaza.zhangjiakoussp.widget.FormerCircleImageView;
import com.dorsaza.zjkssp.activity.PersonalCenter;
import com.dorsaza.zjkssp.activity.SuiShouPaiInfoActivity;
import com.dorsaza.zjkssp.activity.SuiShouPaiJuBaoActivity;
import com.dorsaza.zjkssp.activity.SuiShouPaiMap;
import com.dorsaza.zjkssp.activity.SuiShouPaiPaiMingActivity;
import com.dorsaza.zjkssp.activity.SuiShouPaiWoDeJuBaoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

public class MainActivityNew extends BaseFragmentActivity implements
		View.OnClickListener {
	private LinearLayout menuLayout;
	private DrawerLayout drawer_layout;
	private LinearLayout menu1, menu2, menu3, menu4, menu5, menu6;
	private FormerCircleImageView public_flat_adpter_user_image;
	private TextView public_flat_adpter_nicheng;
	private RadioGroup radiogroup;
	/**
	 * Slot i holds the fragment for tab i and stays null until that tab is first shown, so a tab's
	 * fragment keeps its state across switches.
	 */
	private Fragment[] fragments = new Fragment[5];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_new_new);
		// Starts the Umeng update check as the screen opens.
		UmengUpdateAgent.update(this);
		initFragment();
		// Registration is paired with unregister in onDestroy. Without that pair, the bus would
		// keep delivering events to a finished activity.
		EventBus.getDefault().register(this);
	}

	/**
	 * 初始化侧滑菜单、用户信息和底部切换栏，并显示初始的Fragment
	 */
	private void initFragment() {
		public_flat_adpter_user_image = (FormerCircleImageView) findViewById(R.id.public_flat_adpter_user_image);
		public_flat_adpter_nicheng = (TextView) findViewById(R.id.public_flat_adpter_nicheng);
		drawer_layout = (DrawerLayout) findViewById(R.id.activity_main_new_new);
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

		radiogroup = (RadioGroup) findViewById(R.id.main_radiogroup);
		radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Any checked id that is not one of the five radios falls back to tab 0.
						int index = 0;
						if (checkedId == R.id.main_radio_1) {
							index = 0;
						} else if (checkedId == R.id.main_radio_2) {
							index = 1;
						} else if (checkedId == R.id.main_radio_3) {
							index = 2;
						} else if (checkedId == R.id.main_radio_4) {
							index = 3;
						} else if (checkedId == R.id.main_radio_5) {
							index = 4;
						}
						showFragment(index);
					}
				});
		// Any non-null "Save" extra, even an empty string, opens tab index 3. If checking the
		// radio changes the selection, the listener also calls showFragment(3). The second call
		// finds the slot filled and only re-hides and shows.
		String save = getIntent().getStringExtra("Save");
		if (save != null) {
			radiogroup.check(R.id.main_radio_4);
			showFragment(3);
		} else {
			showFragment(0);
		}

	}

	/**
	 * 切换Fragment的方法
	 * 
	 * @param index
	 */
	private void showFragment(int index) {
		// index must be 0-4. Anything else throws at the array access below, so the default
		// branch is never reached.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		// The fragment is added to the container in the same transaction that hides and shows, so
		// the first display of a tab is a single commit.
		if (fragments[index] == null) {
			switch (index) {
			case 0:
				fragments[0] = new AQIFragmentNew();
				transaction.add(R.id.main_fragment, fragments[0]);
				break;
			case 1:
				fragments[1] = new SHJFragment();
				transaction.add(R.id.main_fragment, fragments[1]);
				break;
			case 2:
				fragments[2] = new WRYFragment();
				transaction.add(R.id.main_fragment, fragments[2]);
				break;
			case 3:
				fragments[3] = new SuiShouPaiFragment();
				transaction.add(R.id.main_fragment, fragments[3]);
				break;
			case 4:
				fragments[4] = new DTFragment();
				transaction.add(R.id.main_fragment, fragments[4]);
				break;
			default:
				break;
			}
		}
		// Every created fragment is hidden, including the target. The show call that follows in
		// the same transaction leaves only the target visible.
		for (int i = 0; i < fragments.length; i++) {
			if (fragments[i] != null) {
				transaction.hide(fragments[i]);
			}
		}
		transaction.show(fragments[index]).commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unlike MainActivity, this dialog is not cancelable, so only its two buttons dismiss
			// it. Confirmation sits on the negative button and calls ActivityManageUtils.finish.
			AlertDialog dialog = new AlertDialog.Builder(
					new ContextThemeWrapper(MainActivityNew.this,
							android.R.style.Theme_Black)).setTitle("系统提示")// 设置对话框标题

					.setIcon(R.drawable.green_icon)// 设置显示的icon
					.setMessage("您确定退出绿色张家口？")// 设置显示的内容
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {// 添加确定按钮
								@Override
								public void onClick(DialogInterface dialog,
										int which) {// 确定按钮的响应事件
									dialog.dismiss();
									ActivityManageUtils.finish();
								}
							})
					.setPositiveButton("取消",// 添加取消按钮
							new DialogInterface.OnClickListener() {// 响应事件
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).setCancelable(false).create();
			dialog.show();
			// Consuming the key keeps the default back handling from finishing just this activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus picks an onEvent method by parameter type. Both user-update and logout events
	 * reload the avatar and nickname from LoadingUtil.
	 */
	public void onEvent(UpdateUserEvent event) {
		setUserImage();
	}

	public void onEvent(DisPlayCeLan event) {
		showDrawer();
	}

	public void onEvent(OutLogin event) {
		setUserImage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_flat_adpter_user_image:
			// The avatar and the first two menu entries open their screen only when
			// LoadingUtil.isLoading(context) is true. The drawer closes either way.
			if (LoadingUtil.isLoading(context)) {
				startActivity(new Intent(context, PersonalCenter.class));
			}
			closeDrawer();
			break;
		case R.id.menu_1:
			if (LoadingUtil.isLoading(context)) {
				startActivity(new Intent(context,
						SuiShouPaiWoDeJuBaoActivity.class));
			}
			closeDrawer();
			break;
		case R.id.menu_2:
			if (LoadingUtil.isLoading(context)) {
				startActivity(new Intent(context, SuiShouPaiJuBaoActivity.class));
			}
			closeDrawer();
			break;
		case R.id.menu_3:
			// Menu entries 3 to 5 open their screens with no LoadingUtil check.
			startActivity(new Intent(context, SuiShouPaiMap.class));
			closeDrawer();
			break;
		case R.id.menu_4:
			startActivity(new Intent(context, SuiShouPaiInfoActivity.class));
			closeDrawer();
			break;
		case R.id.menu_5:
			startActivity(new Intent(context, SuiShouPaiPaiMingActivity.class));
			closeDrawer();
			break;
		case R.id.menu_6:
			Intent intent = new Intent(this, com.dorsaza.zjkssp.activity.WelcomeActivity.class);
			// The welcome screen is opened with "isShow" set to true.
			intent.putExtra("isShow", true);
			startActivity(intent);
			closeDrawer();
			break;
		}

	}

	public void closeDrawer() {
		// The null checks let closeDrawer and showDrawer run safely even before initFragment has
		// found the views.
		if (drawer_layout != null) {
			if (menuLayout != null) {
				drawer_layout.closeDrawer(menuLayout);
			}
		}
	}

	public void showDrawer() {
		if (drawer_layout != null) {
			if (menuLayout != null) {
				drawer_layout.openDrawer(menuLayout);
			}
		}
	}

	private void setUserImage() {
		// Skipped while the activity is finishing, or before both avatar and nickname views are
		// found. An event arriving at those times changes nothing.
		if ((public_flat_adpter_user_image != null) && (!isFinishing())) {
			if (public_flat_adpter_nicheng != null) {
				// The image address is the base that WebServiceConfig.server returns, with the
				// stored user image name appended.
				ImageLoader.getInstance().displayImage(
						WebServiceConfig.server("http://203.0.113.1:8001/ZJKSuiShouPai/Attachment/")
								+ LoadingUtil.getUserImage(context),
						public_flat_adpter_user_image);
				public_flat_adpter_nicheng.setText(LoadingUtil
						.getUsername(context));
			}

		}
	}
}
