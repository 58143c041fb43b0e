/*
 * Shows one image full size. The caller passes a Config.Note under the argument key "data", and
 * the note's image field is used as a drawable resource id. That resource is decoded to a Bitmap
 * and shown in the layout's ImageView. The bitmap is kept in a field so onDestroy can recycle it.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elsavik.Config;
import com.dorsaza.zjkssp.R;

public class ImageFragment extends Fragment {
	
	private ImageView imageView;
	private Config.Note note;
	private View root;
	private Bitmap decodeResource;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragmentimage, null);
		doThings();
		return root;
	}

	/**
	 * Order matters: setView reads both note and imageView, so getData and initView must run
	 * first, and missing arguments or a missing "data" entry fail here.
	 */
	private void doThings() {
		getData();
		initView();
		setView();
	}

	private void getData() {
		note = (Config.Note) getArguments().getSerializable("data");
	}

	private void initView() {
		imageView = (ImageView) root.findViewById(R.id.div_main);
	}

	private void setView() {
		decodeResource = BitmapFactory.decodeResource(getResources(),
				note.image);
		imageView.setImageBitmap(decodeResource);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (decodeResource != null) {
			decodeResource.recycle();
			decodeResource = null;
			System.gc();
		}
	}
}
