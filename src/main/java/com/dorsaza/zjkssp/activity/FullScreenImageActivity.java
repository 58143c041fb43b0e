/*
 * Shows one image full screen, loading the URL passed in the "img" intent extra through the shared
 * ImageLoader, and closes itself when the image is tapped.
 */
package com.dorsaza.zjkssp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorsaza.zjkssp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FullScreenImageActivity extends BaseActivity {
         ImageView screenimge;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen_image);
		 
		
		screenimge=(ImageView) findViewById(R.id.screenimge);
		// getStringExtra returns null when the extra is absent, and that null is handed to the
		// loader unchanged.
		String url=getIntent().getStringExtra("img");
         ImageLoader.getInstance().displayImage(url, screenimge);
		  
		screenimge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

 
 
 
}
