/*
 * Progress dialog that shows a custom layout and, when built with a message, puts that text into
 * the layout's title view.
 */
package com.dorsaza.greenzhangjiakou.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;

public class ProgressDialogView extends ProgressDialog {
	private String msg;
	public ProgressDialogView(Context context, int theme) {
		super(context, theme);
	}
	public ProgressDialogView(Context context) {
		super(context);
	}
	public ProgressDialogView(Context context,String msg) {
		super(context);
		this.msg=msg;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(true);
		setContentView(R.layout.pg_progressdialog_layout);
		TextView tvMsg = (TextView) findViewById(R.id.oaprogresstitle);
		// A null or empty msg, as left by the other two constructors, keeps the layout's own text.
		if(msg!=null&&!msg.equals(""))
		{
			tvMsg.setText(msg);
		}
	}
	
	public void showDialog(){
		show();
	}
	
	
}
