/*
 * Date picker dialog that passes the Holo light dialog theme to DatePickerDialog and forwards the
 * callback and initial date unchanged; monthOfYear is zero-based, as in DatePickerDialog.
 */
package com.dorsaza.zhangjiakoussp.widget;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 滚轮样式的日期选择对话框（年、月、日各一列）
 */
public class MyDatePickerDialog extends DatePickerDialog {

	public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, android.R.style.Theme_Holo_Light_Dialog, callBack, year, monthOfYear, dayOfMonth);
	}
}
