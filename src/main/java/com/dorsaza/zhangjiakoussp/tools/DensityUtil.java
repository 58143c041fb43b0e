/*
 * Converts dp to pixels with rounding: at density 2.75, 10 dp is 27.5, and adding 0.5 before
 * truncating gives 28.
 */
package com.dorsaza.zhangjiakoussp.tools;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp转为像素
	 */
	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
