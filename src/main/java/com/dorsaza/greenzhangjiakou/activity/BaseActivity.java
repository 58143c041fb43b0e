/*
 * Base activity: stores itself in context before any other create step and keeps itself listed in
 * ActivityManageUtils from onCreate until onDestroy.
 */
package com.dorsaza.greenzhangjiakou.activity;

import android.content.Context;
import android.os.Bundle;
import android.app.Activity;

import com.dorsaza.zhangjiakoussp.app.ActivityManageUtils;

/**
 * 界面基类：context在子类代码之前设好；界面登记到ActivityManageUtils，退出时一并关闭
 */
public class BaseActivity extends Activity {

	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		ActivityManageUtils.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, so the list never holds an activity that has
		// already been destroyed.
		ActivityManageUtils.removeActivity(this);
		super.onDestroy();
	}
}
