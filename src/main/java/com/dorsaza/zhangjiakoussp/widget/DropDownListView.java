/*
 * A ListView with a text header for pull-to-refresh and a text footer for loading more. Every flag
 * setter and state change calls update, the only place that sets header and footer text and
 * visibility. onTouchEvent detects a long enough pull from the top and calls onDropDownListener;
 * the footer click and, when enabled, onScroll call loadMore, which calls onBottomUpListener. The
 * caller must end each load with onDropDownComplete or onBottomComplete, because until then the
 * matching flag blocks new requests.
 */
package com.dorsaza.zhangjiakoussp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、到底加载更多的列表。头部在下拉刷新开启时显示，向下拉过一定距离后松手即刷新；
 * 底部在还有更多时显示，点击或（自动加载时）滚到底部即加载下一页。
 */
public class DropDownListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnDropDownListener {
		void onDropDown();
	}

	public interface OnBottomUpListener {
		void onBottomUp();
	}

	protected final TextView header;
	private final TextView footer;
	private OnDropDownListener onDropDownListener;
	private OnBottomUpListener onBottomUpListener;
	private boolean dropDownStyle = true;
	private boolean hasMore = true;
	private boolean showFooterWhenNoMore;
	private boolean autoLoadOnBottom;
	private boolean bottomLoading;
	private boolean dropDownLoading;
	private float headerPaddingTopRate = 1.5f;
	private float downY = -1;

	public DropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = label(context);
		footer = label(context);
		// Header and footer are added as non-selectable rows, so they count in positions and in
		// totalItemCount.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		setOnScrollListener(this);
		update();
	}

	private static TextView label(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		return view;
	}

	public void setOnDropDownListener(OnDropDownListener listener) {
		onDropDownListener = listener;
	}

	public void setOnBottomUpListener(OnBottomUpListener listener) {
		onBottomUpListener = listener;
	}

	public void setDropDownStyle(boolean dropDownStyle) {
		this.dropDownStyle = dropDownStyle;
		update();
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		update();
	}

	public void setShowFooterWhenNoMore(boolean showFooterWhenNoMore) {
		this.showFooterWhenNoMore = showFooterWhenNoMore;
		update();
	}

	public void setAutoLoadOnBottom(boolean autoLoadOnBottom) {
		this.autoLoadOnBottom = autoLoadOnBottom;
	}

	/**
	 * 下拉距离达到头部高度的rate倍时松手刷新
	 */
	public void setHeaderPaddingTopRate(float rate) {
		headerPaddingTopRate = rate;
	}

	/** 开始加载下一页 */
	public void onBottomBegin() {
		bottomLoading = true;
		update();
	}

	/** 下一页加载完成 */
	public void onBottomComplete() {
		bottomLoading = false;
		update();
	}

	/** 刷新完成，底部也回到可加载状态 */
	public void onDropDownComplete() {
		dropDownLoading = false;
		bottomLoading = false;
		update();
	}

	private void loadMore() {
		// Guards against repeat calls: there is no request when nothing more is left, a load is
		// running, or no listener is set.
		if (hasMore && !bottomLoading && onBottomUpListener != null) {
			// Marks loading first, so scroll callbacks fired while the listener runs cannot start
			// a second load.
			onBottomBegin();
			onBottomUpListener.onBottomUp();
		}
	}

	private void update() {
		header.setVisibility(dropDownStyle ? VISIBLE : GONE);
		header.setText(dropDownLoading ? "正在刷新…" : "下拉刷新");
		footer.setVisibility(hasMore || showFooterWhenNoMore ? VISIBLE : GONE);
		footer.setText(bottomLoading ? "正在加载…" : hasMore ? "点击加载更多" : "没有更多了");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull counts only if it starts while the first row, the header, is visible;
			// otherwise -1 disables it.
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			float pull = ev.getY() - downY;
			if (downY >= 0 && dropDownStyle && !dropDownLoading && onDropDownListener != null
					&& pull > Math.max(header.getHeight(), 1) * headerPaddingTopRate) {
				dropDownLoading = true;
				update();
				onDropDownListener.onDropDown();
			}
			// Reset, so a later release without a fresh qualifying press cannot trigger a refresh.
			downY = -1;
			break;
		}
		// The list still handles every event, so normal scrolling is unaffected.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// More than 2 items means at least one data row besides header and footer, and the sum
		// reaching the total means the last row is on screen.
		if (autoLoadOnBottom && totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}
}
