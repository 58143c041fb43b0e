/*
 * Bitmap helpers: getScaleBitmap decodes an image file at reduced size, and toRoundBitmap2 paints
 * a round head image over a copy of a background.
 */
package com.dorsaza.zhangjiakoussp.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class BitmapUtil {

	/**
	 * 读入图片文件，按2的幂缩小到宽高都不超过屏幕宽度的一半
	 */
	public static Bitmap getScaleBitmap(Context context, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size without allocating pixels, so the sample size
		// can be chosen before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int max = context.getResources().getDisplayMetrics().widthPixels / 2;
		options.inSampleSize = 1;
		// Doubles the sample size until the longer side fits: on a 1080-pixel-wide screen max is
		// 540, and a 4000x3000 file goes 1, 2, 4, 8, stopping at 8 since 4000/8 = 500.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 在背景图bg上方居中画出圆形的头像head（直径为bg宽度的五分之四）
	 */
	public static Bitmap toRoundBitmap2(Bitmap bg, Bitmap head) {
		// Draws on a mutable copy so bg itself stays unchanged; with a null head the plain copy is
		// returned.
		Bitmap out = bg.copy(Bitmap.Config.ARGB_8888, true);
		if (head != null) {
			float d = out.getWidth() * 0.8f;
			BitmapShader shader = new BitmapShader(head, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			Matrix matrix = new Matrix();
			// Scales the head so its shorter side fills the circle: with out 100 wide, d is 80,
			// and the shift of 10 lines the image's top-left up with the circle's bounding box,
			// centre (50, 50), radius 40.
			float scale = d / Math.min(head.getWidth(), head.getHeight());
			matrix.setScale(scale, scale);
			matrix.postTranslate(out.getWidth() * 0.1f, out.getWidth() * 0.1f);
			shader.setLocalMatrix(matrix);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setShader(shader);
			new Canvas(out).drawCircle(out.getWidth() / 2f, out.getWidth() / 2f, d / 2, paint);
		}
		return out;
	}
}
