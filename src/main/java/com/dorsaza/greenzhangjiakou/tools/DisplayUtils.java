/*
 * Adds the name Dp2Px for the inherited dip2px; the result is exactly what dip2px returns for the
 * given context.
 */
package com.dorsaza.greenzhangjiakou.tools;

import android.content.Context;

import com.dorsaza.greenzhangjiakou.utils.DensityUtil;

/**
 * dp与像素的换算（Dp2Px即DensityUtil.dip2px）
 */
public class DisplayUtils extends DensityUtil {

	/**
	 * dp转为像素
	 */
	public static int Dp2Px(Context context, int dp) {
		return dip2px(context, dp);
	}
}
