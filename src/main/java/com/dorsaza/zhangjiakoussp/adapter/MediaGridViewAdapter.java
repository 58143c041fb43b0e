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

/**
 * Grid of local media. An item whose map has "zhaopian" is a photo path; any other item's "shipin"
 * value is taken as a video path.
 */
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
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View mView, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (mView == null) {
			viewHolder = new ViewHolder();
			mView = LayoutInflater.from(context).inflate(R.layout.item_media_gridview, null);
			viewHolder.imageView = (ImageView) mView.findViewById(R.id.imageView_adapter_gridView);
			viewHolder.videoView = (VideoView) mView.findViewById(R.id.videoView_adapter_gridView);
			viewHolder.delete = (ImageView) mView.findViewById(R.id.imageView_delete);
			mView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) mView.getTag();
		}
		// Both branches set visibility and the click listener, so a recycled row never keeps the
		// previous item's state.
		if (list.get(i).getmHashMap().containsKey("zhaopian")) {
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.videoView.setVisibility(View.INVISIBLE);
			ImageLoader.getInstance().displayImage("file://" + list.get(i).getmHashMap().get("zhaopian"), viewHolder.imageView);
			mView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, FullScreenImageActivity.class);
					intent.putExtra("img", "file://" + list.get(i).getmHashMap().get("zhaopian"));
					context.startActivity(intent);
				}
			});
			// Deletion finds the item by getI() rather than by position, so it still matches after
			// earlier removals shift positions.
			viewHolder.delete.setOnClickListener(new myOnClickListener(list.get(i).getI()));
		} else {
			viewHolder.imageView.setVisibility(View.INVISIBLE);
			viewHolder.videoView.setVisibility(View.VISIBLE);
			// A non-photo item must carry a non-null "shipin" string, or new File throws.
			viewHolder.videoView.setVideoPath(new File((String) list.get(i).getmHashMap().get("shipin")).getAbsolutePath());
			viewHolder.videoView.setMediaController(new MediaController(context));
			viewHolder.videoView.requestFocus();
			// Playback starts as soon as the row is bound.
			viewHolder.videoView.start();
			mView.setOnClickListener(null);
			viewHolder.delete.setOnClickListener(null);
		}
		return mView;
	}

	class ViewHolder {
		ImageView imageView, delete;
		VideoView videoView;
	}

	class myOnClickListener implements View.OnClickListener {
		private int mindex;

		public myOnClickListener(int mindex) {
			this.mindex = mindex;
		}

		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.imageView_delete) {
				// Remove the first item with the matching id; refresh only when something was removed
				for (Photoset mPhotoset : list) {
					if (mPhotoset.getI() == mindex) {
						// Leaving the loop right after the remove matters. Continuing the for-each
						// over the modified list would throw ConcurrentModificationException.
						list.remove(mPhotoset);
						// The album rebuilds the list from the checked items, so the photo leaves those too.
						for (LocalImageHelper.LocalFile file : LocalImageHelper.getInstance().getCheckedItems()) {
							if (file.getOriginalFileUri().equals(mPhotoset.getmHashMap().get("zhaopian"))) {
								LocalImageHelper.getInstance().getCheckedItems().remove(file);
								break;
							}
						}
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
