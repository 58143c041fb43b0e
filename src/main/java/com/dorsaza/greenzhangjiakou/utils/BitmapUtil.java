/*
 * Adds two drawing helpers to the zhangjiakoussp BitmapUtil: rendering a view that is not on
 * screen into a bitmap, and showing a rotated copy of an image resource.
 */
package com.dorsaza.greenzhangjiakou.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片工具，在com.dorsaza.zhangjiakoussp.tools.BitmapUtil之外加上地图标记与图标旋转
 */
public class BitmapUtil extends com.dorsaza.zhangjiakoussp.tools.BitmapUtil {

	/**
	 * 把未显示的视图按其内容大小排版后画成图片
	 */
	public static Bitmap convertViewToBitMap(View view) {
		// UNSPECIFIED in both directions lets the view take whatever size its content asks for.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// Width and height are at least 1 because Bitmap.createBitmap rejects a zero size, which
		// an empty view would give.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getMeasuredWidth(), 1),
				Math.max(view.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 把图片资源旋转degrees度后显示在imageView上
	 */
	public static void setRotate(Context context, ImageView imageView, int drawable, float degrees) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable);
		Matrix matrix = new Matrix();
		matrix.setRotate(degrees);
		// Rotating by 90 degrees swaps width and height; other angles grow the bitmap to hold the
		// turned corners.
		imageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
	}
}
