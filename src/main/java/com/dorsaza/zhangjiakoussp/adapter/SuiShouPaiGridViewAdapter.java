/*
 * Shows an array of image URL strings as grid cells. Each cell loads its URL through the shared
 * ImageLoader singleton, and a tap opens FullScreenImageActivity with that URL in the "img" extra.
 */
package com.dorsaza.zhangjiakoussp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorsaza.zjkssp.R;
import com.dorsaza.zjkssp.activity.FullScreenImageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SuiShouPaiGridViewAdapter extends BaseAdapter {

	private String[] img;
	private Context context;

	public SuiShouPaiGridViewAdapter(Context context, String[] img) {
		this.context = context;
		this.img = img;
	}

	@Override
	public int getCount() {
		// The array must not be null; its length is the cell count.
		return img.length;
	}

	@Override
	public Object getItem(int position) {
		return img[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// A new cell is inflated and its ImageView cached in a tagged holder; a recycled cell
		// reuses the holder from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_suishoupai_gridview, null);
			viewholder = new ViewHolder();

			viewholder.image_gridview = (ImageView) convertView
					.findViewById(R.id.image_gridview);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		// The string is used as-is with no base URL added, so the array must already hold full
		// image URIs.
		ImageLoader.getInstance().displayImage(img[position],
				viewholder.image_gridview);
		// The listener is reset on each bind so a recycled cell opens the image for its current
		// position.
		viewholder.image_gridview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(context, FullScreenImageActivity.class);
				 intent.putExtra("img", img[position]);
				 context.startActivity(intent);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		public ImageView image_gridview;
	}
}
