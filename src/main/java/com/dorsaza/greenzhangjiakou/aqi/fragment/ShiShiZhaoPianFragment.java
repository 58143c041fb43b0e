/*
 * Shows one image with Universal Image Loader, from an address fixed when the fragment is built,
 * and shows the 暂无数据 text instead if loading fails. The address is kept both in a field and in the
 * fragment arguments, so onCreate can restore it after the system re-creates the fragment through
 * the no-argument constructor. The view is inflated and the load started only on the first
 * onCreateView; later calls return the same view. A loading dialog opens when loading starts and
 * is closed by the failure, completion and cancellation callbacks.
 */
package com.dorsaza.greenzhangjiakou.aqi.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 实时数据-图片
 */

public class ShiShiZhaoPianFragment extends Fragment {

    /**
     * Kept across onCreateView calls so the image load starts once per fragment instance.
     */
    private View view;
    private ImageView screenimge;
    /**
     * Created lazily in onLoadingStarted and null until loading begins, which is why the other
     * callbacks check it.
     */
    private ProgressDialogView progressDialogView;
    private String url;
    private TextView zanwushuju;

    /**
     * Needed when the system re-creates the fragment; the address is then read back from the
     * arguments in onCreate.
     */
    public ShiShiZhaoPianFragment() {
    }

    /**
     * The image address is fixed when the fragment is constructed, and kept in the arguments.
     */
    public ShiShiZhaoPianFragment(String url) {
			this.url = url;
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled from the arguments only when the field is empty, which is the case after
        // re-creation through the no-argument constructor.
        if (url == null && getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

    @Nullable
		@Override
		public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
				if (view == null) {
						view = inflater.inflate(R.layout.fragment_aqi_shishizhaopian, null);
						zanwushuju = (TextView) view.findViewById(R.id.zanwushuju);
						screenimge = (ImageView) view.findViewById(R.id.screenimge);
						// The listener switches between the image and the 暂无数据 text. It dismisses
						// the dialog on failure, completion or cancellation.
						ImageLoader.getInstance().displayImage(url, screenimge, new ImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri, View view) {
										if (progressDialogView == null) {
												progressDialogView = new ProgressDialogView(getActivity(), "数据查询中，请稍候...");
										}
										if (progressDialogView != null && !progressDialogView.isShowing()) {
												progressDialogView.show();
										}
								}

								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
										// INVISIBLE keeps the image's layout space while the text
										// takes its place.
										screenimge.setVisibility(View.INVISIBLE);
										zanwushuju.setVisibility(View.VISIBLE);
										if (progressDialogView != null && progressDialogView.isShowing()) {
												progressDialogView.dismiss();
										}
								}

								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
										screenimge.setVisibility(View.VISIBLE);
										zanwushuju.setVisibility(View.INVISIBLE);
										if (progressDialogView != null && progressDialogView.isShowing()) {
												progressDialogView.dismiss();
										}
								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) {
										if (progressDialogView != null && progressDialogView.isShowing()) {
												progressDialogView.dismiss();
										}
								}
						});
				}
				// The cached view may still sit in an earlier container; Android rejects a child
				// that has a parent, so it is detached before being returned.
				ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null) {
						parent.removeView(view);
				}
				return view;
		}
}
