/*
 * Builds an AlertDialog around a given view but does not show it; the caller must call show.
 */
package com.dorsaza.greenzhangjiakou.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class DialogUtil {

	/**
	 * 以view为内容的对话框，title为null时无标题
	 */
	public static Dialog createDialog(Context context, String title, View view) {
		return new AlertDialog.Builder(context).setTitle(title).setView(view).create();
	}
}
