/*
 * Holds one shared table of 32 weather icon drawable ids, weather0 through weather31 in order, so
 * an index from 0 to 31 picks the matching icon and any other index throws
 * ArrayIndexOutOfBoundsException.
 */
package com.dorsaza.greenzhangjiakou.aqi.help;

import com.dorsaza.greenzhangjiakou.R;

/**
 * The array is static, so every caller reads the same instance.
 */
public class WeaterHelp {

	// 天气图标的drawable资源id
	public static int[] weaterImg = new int[]{
			R.drawable.weather0, R.drawable.weather1, R.drawable.weather2, R.drawable.weather3
			, R.drawable.weather4, R.drawable.weather5, R.drawable.weather6, R.drawable.weather7
			, R.drawable.weather8, R.drawable.weather9, R.drawable.weather10, R.drawable.weather11
			, R.drawable.weather12, R.drawable.weather13, R.drawable.weather14, R.drawable.weather15
			, R.drawable.weather16, R.drawable.weather17, R.drawable.weather18, R.drawable.weather19
			, R.drawable.weather20, R.drawable.weather21, R.drawable.weather22, R.drawable.weather23
			, R.drawable.weather24, R.drawable.weather25, R.drawable.weather26, R.drawable.weather27
			, R.drawable.weather28, R.drawable.weather29, R.drawable.weather30, R.drawable.weather31
	};
	
	
}
