/*
 * Returns the app's cache path as a File; the directory is not created here.
 */
package com.dorsaza.zhangjiakoussp.tools;

import java.io.File;

import com.dorsaza.zhangjiakoussp.app.App;

public class DirUtils {

	/**
	 * 图片缓存目录，即App.getCachePath()
	 */
	public static File getCachePath() {
		return new File(App.getInstance().getCachePath());
	}
}
