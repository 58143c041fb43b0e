/*
 * RecyclerView adapter that shows a list of image address strings through Universal Image Loader
 * with the caller's display options. Each cell is inflated from a grid item layout, and its holder
 * keeps the ImageView. Tapping an image starts FullScreenImageActivity with that same string in
 * the "img" extra.
 */
package com.dorsaza.zhangjiakoussp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorsaza.zjkssp.R;
import com.dorsaza.zjkssp.activity.FullScreenImageActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<String> mDatas;
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Keeps the caller's list itself, so later changes to it appear once the adapter is notified;
     * the list must not be null.
     */
    public GalleryAdapter(Context context, List<String> datas, ImageLoader imageLoader, DisplayImageOptions options) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.options = options;
        mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        imageLoader.displayImage(mDatas.get(position), viewHolder.imageView, options);
        // A new listener is set on every bind, so a recycled holder opens the image for its
        // current position rather than an earlier one.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FullScreenImageActivity.class);
                intent.putExtra("img", mDatas.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; passing the parent
        // still lets the layout params resolve.
        View itemView = mInflater.inflate(R.layout.adapter_suishoupai_gridview, viewGroup,
                false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        viewHolder.imageView = (ImageView) itemView.findViewById(R.id.image_gridview);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
