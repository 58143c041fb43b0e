/*
 * Forwards all five constructor arguments unchanged to the zhangjiakoussp wheel-style date dialog.
 */
package com.dorsaza.greenzhangjiakou.widget;

import android.content.Context;

/**
 * 滚轮样式的日期选择对话框，同com.dorsaza.zhangjiakoussp.widget.MyDatePickerDialog
 */
public class MyDatePickerDialog extends com.dorsaza.zhangjiakoussp.widget.MyDatePickerDialog {

	public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}
}
