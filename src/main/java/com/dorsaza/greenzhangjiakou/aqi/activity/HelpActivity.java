/*
 * Shows the air quality index explanation layout under a header with a fixed title; tapping the
 * header image closes the screen.
 */
package com.dorsaza.greenzhangjiakou.aqi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.activity.BaseActivity;

/**
 * 空气质量指数说明
 */
public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		((TextView) findViewById(R.id.head_title_text)).setText("空气质量指数说明");
		// The header image acts as a back button: finish returns to the previous screen, and the
		// inherited onDestroy unregisters this activity.
		findViewById(R.id.head_title_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
