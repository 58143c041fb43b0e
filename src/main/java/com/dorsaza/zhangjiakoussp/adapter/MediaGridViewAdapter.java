/*
 * Grid adapter over Photoset entries, each holding either a photo path under "zhaopian" or a video
 * path under "shipin". A photo cell loads the local file through ImageLoader, opens it full screen
 * on tap and can be deleted. A video cell starts playing in its VideoView at once and has no tap
 * or delete action. Deleting removes the entry from the shared list and also from
 * LocalImageHelper's checked items, then redraws the grid.
 */
package com.dorsaza.zhangjiakoussp.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dorsaza.zhangjiakoussp.suishoupai.entity.Photoset;
import com.dorsaza.zjkssp.R;
import com.dorsaza.zjkssp.activity.FullScreenImageActivity;
import com.elsavik.common.LocalImageHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class MediaGridViewAdapter extends BaseAdapter {
	private Activity context;
	private List<Photoset> list;

	public MediaGridViewAdapter(Activity context, List<Photoset> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled cell reuses the holder in its tag instead of looking the views up again.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_media_gridview, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView_adapter_gridView);
			viewHolder.videoView = (VideoView) convertView.findViewById(R.id.videoView_adapter_gridView);
			viewHolder.delete = (ImageView) convertView.findViewById(R.id.imageView_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The mere presence of "zhaopian" chooses the photo branch; otherwise the entry must hold
		// "shipin", since its path is read without a check.
		if (list.get(position).getmHashMap().containsKey("zhaopian")) {
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.videoView.setVisibility(View.INVISIBLE);
			ImageLoader.getInstance().displayImage("file://" + list.get(position).getmHashMap().get("zhaopian"), viewHolder.imageView);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, FullScreenImageActivity.class);
					intent.putExtra("img", "file://" + list.get(position).getmHashMap().get("zhaopian"));
					context.startActivity(intent);
				}
			});
			// Keyed by the Photoset id rather than the position, so the right entry is found even
			// after earlier removals shift positions.
			viewHolder.delete.setOnClickListener(new myOnClickListener(list.get(position).getI()));
		} else {
			viewHolder.imageView.setVisibility(View.INVISIBLE);
			viewHolder.videoView.setVisibility(View.VISIBLE);
			viewHolder.videoView.setVideoPath(new File(list.get(position).getmHashMap().get("shipin")).getAbsolutePath());
			viewHolder.videoView.setMediaController(new MediaController(context));
			viewHolder.videoView.requestFocus();
			// Playback starts on every bind, including each time a recycled cell is rebound.
			viewHolder.videoView.start();
			// Clears listeners a recycled cell may still carry from an earlier photo entry.
			convertView.setOnClickListener(null);
			viewHolder.delete.setOnClickListener(null);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView imageView, delete;
		VideoView videoView;
	}

	/**
	 * Delete action for one photo cell, bound to the id of its Photoset.
	 */
	class myOnClickListener implements View.OnClickListener {
		private int mindex;

		public myOnClickListener(int mindex) {
			this.mindex = mindex;
		}

		@Override
		public void onClick(View view) {
			// Acts only when the view tapped is the delete icon.
			if (view.getId() == R.id.imageView_delete) {
				// Remove the first item with the matching id; refresh only when something was removed
				for (Photoset mPhotoset : list) {
					if (mPhotoset.getI() == mindex) {
						// Removing while the for-each loop runs is allowed only because the loop
						// breaks right after; another iteration would throw
						// ConcurrentModificationException.
						list.remove(mPhotoset);
						// The album rebuilds the list from the checked items, so the photo leaves those too.
						for (LocalImageHelper.LocalFile file : LocalImageHelper.getInstance().getCheckedItems()) {
							// Matches the file's original URI against the stored path string; only
							// the first match is dropped, and the break rules out a second
							// iteration over the changed list.
							if (file.getOriginalFileUri().equals(mPhotoset.getmHashMap().get("zhaopian"))) {
								LocalImageHelper.getInstance().getCheckedItems().remove(file);
								break;
							}
						}
						// Triggers getView again so the grid drops the removed cell.
						notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}

	private View dialog;
	private AlertDialog dialogm;
}
