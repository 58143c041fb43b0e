/*
 * Tracks the visibility inputs in flags, recomputes visibility in update after every lifecycle or
 * hint change, and calls a hook only when the result flips.
 */
package com.dorsaza.greenzhangjiakou.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 延迟加载的Fragment基类：界面第一次真正出现在用户面前时才调用onFirstUserVisible。
 * 
 * "可见" = 视图已建好、已onResume、setUserVisibleHint为true（ViewPager的当前页）且未被hide。
 * 由不可见变为可见时调用onFirstUserVisible（仅第一次）或onUserVisible；由可见变为不可见时调用
 * onFirstUserInvisible（仅第一次）或onUserInvisible。
 */
public abstract class BaseLazyFragment extends Fragment {

	/**
	 * prepared and resumed, together with the hint and hidden state read in update, decide
	 * visibility; shown holds the last result, so repeated calls with no change fire nothing.
	 */
	private boolean prepared;
	private boolean resumed;
	private boolean shown;
	private boolean firstVisibleDone;
	private boolean firstInvisibleDone;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		prepared = true;
		update();
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		update();
	}

	@Override
	public void onPause() {
		// resumed is cleared and the hook fires before super.onPause runs.
		resumed = false;
		update();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Clearing prepared before super.onDestroyView lets the invisible hook run while the views
		// still exist.
		prepared = false;
		update();
		super.onDestroyView();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		update();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		update();
	}

	private void update() {
		// Example: a ViewPager page may receive the true hint before its view exists; prepared is
		// still false, so nothing fires until onActivityCreated and onResume complete the set.
		boolean now = prepared && resumed && getUserVisibleHint() && !isHidden();
		if (now == shown) {
			return;
		}
		shown = now;
		if (now) {
			if (!firstVisibleDone) {
				firstVisibleDone = true;
				onFirstUserVisible();
			} else {
				onUserVisible();
			}
		} else {
			if (!firstInvisibleDone) {
				firstInvisibleDone = true;
				onFirstUserInvisible();
			} else {
				onUserInvisible();
			}
		}
	}

	/** 第一次对用户可见，视图已建好 */
	public void onFirstUserVisible() {
	}

	/** 再次对用户可见 */
	public void onUserVisible() {
	}

	/** 第一次由可见变为不可见 */
	public void onFirstUserInvisible() {
	}

	/** 再次由可见变为不可见 */
	public void onUserInvisible() {
	}
}
