/*
 * A progress dialog that swaps in a custom layout when created. If it was built with a non-empty
 * message, that message goes into the layout's title text. showDialog calls show() and discards
 * any exception it throws.
 */
package com.dorsaza.zhangjiakoussp.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dorsaza.zjkssp.R;

public class ProgressDialogView extends ProgressDialog {

	public ProgressDialogView(Context context, int theme) {
		super(context, theme);
	}
	
	public ProgressDialogView(Context context) {
		super(context);
	}
	
	public ProgressDialogView(Context context, String msg) {
		super(context);
		this.msg = msg;
	}

	@Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setCancelable(true);
	    setContentView(R.layout.news_progressdialog_layout); // 这里是自己自定义的样式
	    TextView tvMsg = (TextView) findViewById(R.id.oaprogresstitle); // 提示文字
	    // Only the String constructor sets msg. Dialogs from the other constructors keep the
	    // layout's default text.
	    if (msg != null && !msg.equals("")) {
	    	tvMsg.setText(msg);
	    }
	  }
	private String msg;

	//显示dialog
	public void showDialog() {
		try {
			show();
		} catch (Exception e) {
			
		}
	}
			
}
