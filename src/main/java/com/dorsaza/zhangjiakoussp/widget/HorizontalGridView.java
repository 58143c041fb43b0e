/*
 * Lays out a GridView as one horizontal row of image thumbnails, one column per URL in the list,
 * and binds an adapter that loads each image and opens it full screen on tap. The constructor
 * stores the context, grid and list, then calls setGridView at once. setGridView computes the
 * grid's pixel width and column count from the list size and attaches the adapter. The adapter
 * reads the same list each time it builds a cell.
 */
package com.dorsaza.zhangjiakoussp.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorsaza.zhangjiakoussp.tools.DensityUtil;
import com.dorsaza.zjkssp.R;
import com.dorsaza.zjkssp.activity.FullScreenImageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 横向GridView控件
 */
public class HorizontalGridView {
	private List<String> listObject;
	private Context context;
	private GridView gridView;
	private HorizontalGridViewAdapter adapter;
	/**
	 * Width of one item in dp. It is used for both the column width and the grid's total width.
	 */
	private int length = 80;
	private final int JianGe = 0;// 设定gridview的间隔
	
	public HorizontalGridView(Context context, GridView gridView,List<String> listObject) {
		this.context = context;
		this.gridView = gridView;
		this.listObject = listObject;
        setGridView();
	}

	private void setGridView() {
		int size = listObject.size();
		// Total width is (length + JianGe) dp per item, converted to pixels. For example, 3 URLs
		// give (80 + 0) * 3 = 240 dp. An empty list gives a width of 0 and zero columns.
		int gridviewWidth = DensityUtil.dip2px(context, (length + JianGe) * size);
		int itemWidth = DensityUtil.dip2px(context, length);
		// The params are LinearLayout ones, so they match a LinearLayout parent. The height fills
		// that parent.
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(itemWidth);// 设置列表项宽
		gridView.setHorizontalSpacing(JianGe);// 设置列表项horizontalSpacing
		gridView.setStretchMode(GridView.NO_STRETCH);
		// One column per item keeps every thumbnail in a single row.
		gridView.setNumColumns(size);// 设置列数量=列表集合数
		adapter = new HorizontalGridViewAdapter();
		gridView.setAdapter(adapter);
	}
	
	public GridView getGridView() {
		return gridView;
	}

	/**
	 * This only replaces the field. It does not resize the new grid or attach an adapter to it.
	 */
	public void setGridView(GridView gridView) {
		this.gridView = gridView;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(HorizontalGridViewAdapter adapter) {
		this.adapter = adapter;
	}



	/**
	 * The count follows listObject as it changes. The grid width and column count were computed
	 * once, in setGridView.
	 */
	class HorizontalGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listObject.size();
		}

		@Override
		public Object getItem(int position) {
			return listObject.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// 每次都重新创建条目视图
			if (true) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_suishoupai_horizontalgridview, null);
				holder.itemImage=(ImageView) convertView.findViewById(R.id.itemImage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each cell loads its URL through the shared ImageLoader instance.
			ImageLoader.getInstance().displayImage(listObject.get(position), holder.itemImage);
			holder.itemImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,FullScreenImageActivity.class);
					// The URL goes under the "img" key, which FullScreenImageActivity reads.
					intent.putExtra("img", listObject.get(position));
					context.startActivity(intent);
				}
			});
			return convertView;
		}
	}

	class ViewHolder {
		ImageView itemImage;
	}

}
