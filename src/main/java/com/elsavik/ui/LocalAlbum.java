/*
 * Lets the user pick images from the device media store in a grid and hands the picks back through
 * LocalImageHelper. onCreate seeds a set of checked paths from the helper's current list, loads
 * every image path newest-modified first, and binds them to a grid whose taps toggle membership in
 * that set. Only the confirm button writes back: it replaces the helper's list with the set in
 * order and sets resultOk, while the back image finishes without touching the helper.
 * LocalImageHelper.init must have run before this screen opens.
 */
package com.elsavik.ui;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsaza.zjkssp.R;
import com.elsavik.common.LocalImageHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 本地相册：列出媒体库中的图片，勾选后确定，结果放在LocalImageHelper中（选中的图片及resultOk）
 */
public class LocalAlbum extends Activity {

	/**
	 * Image file paths in the order the media query returns them; a grid position is an index into
	 * this list.
	 */
	private final List<String> paths = new ArrayList<String>();

	/**
	 * Checked paths: the set holds no duplicates and keeps insertion order, so the confirmed list
	 * has the earlier picks first, then new taps in tap order.
	 */
	private final Set<String> checked = new LinkedHashSet<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_album);
		((TextView) findViewById(R.id.head_title_text)).setText("相册");
		findViewById(R.id.head_title_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Starting from the previous picks lets a reopened album show them ticked and keep them
		// unless they are tapped off.
		for (LocalImageHelper.LocalFile file : LocalImageHelper.getInstance().getCheckedItems()) {
			checked.add(file.getOriginalFileUri());
		}
		// Only the DATA column (the file path) is read; a null cursor leaves the grid empty.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		final BaseAdapter adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return paths.size();
			}

			@Override
			public Object getItem(int position) {
				return paths.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are reused, but the image and the box are set on every call, so a reused
				// row never keeps its old position's state.
				if (convertView == null) {
					convertView = LayoutInflater.from(LocalAlbum.this).inflate(R.layout.item_local_album, parent, false);
				}
				ImageLoader.getInstance().displayImage("file://" + paths.get(position),
						(ImageView) convertView.findViewById(R.id.local_album_image));
				((CheckBox) convertView.findViewById(R.id.local_album_check)).setChecked(checked.contains(paths.get(position)));
				return convertView;
			}
		};
		GridView grid = (GridView) findViewById(R.id.local_album_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = paths.get(position);
				// remove returns false when the path was not checked, so one tap adds a path and
				// the next tap removes it.
				if (!checked.remove(path)) {
					checked.add(path);
				}
				// Rebinds the visible cells so their check boxes follow the set.
				adapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.local_album_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared and refilled in place, so anyone holding this list sees the new picks.
				List<LocalImageHelper.LocalFile> items = LocalImageHelper.getInstance().getCheckedItems();
				items.clear();
				for (String path : checked) {
					LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
					file.setOriginalFileUri(path);
					items.add(file);
				}
				LocalImageHelper.getInstance().setResultOk(true);
				finish();
			}
		});
	}
}
