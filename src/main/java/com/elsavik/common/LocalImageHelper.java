/*
 * Holds one process-wide picked-image state: the images chosen in the local album and whether the
 * choice was confirmed. getInstance returns whatever init last stored, so it is null until init
 * has run, and the album screen reads and rewrites this list and flag.
 */
package com.elsavik.common;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

/**
 * 本地图片选择的共享状态：选中的图片与选择是否完成
 */
public class LocalImageHelper {

	/**
	 * Replaced by every init call, so a later init drops the list and flag of the earlier
	 * instance.
	 */
	private static LocalImageHelper instance;

	/**
	 * Returned live by getCheckedItems; the album clears and refills it in place rather than
	 * swapping in a new list.
	 */
	private final List<LocalFile> checkedItems = new ArrayList<LocalFile>();

	private boolean resultOk;

	public static void init(Context context) {
		instance = new LocalImageHelper();
	}

	public static LocalImageHelper getInstance() {
		return instance;
	}

	public boolean isResultOk() {
		return resultOk;
	}

	public void setResultOk(boolean resultOk) {
		this.resultOk = resultOk;
	}

	public List<LocalFile> getCheckedItems() {
		return checkedItems;
	}

	/**
	 * 一张本地图片，originalFileUri为其文件路径
	 */
	public static class LocalFile {

		private String originalFileUri;

		public String getOriginalFileUri() {
			return originalFileUri;
		}

		public void setOriginalFileUri(String originalFileUri) {
			this.originalFileUri = originalFileUri;
		}
	}
}
