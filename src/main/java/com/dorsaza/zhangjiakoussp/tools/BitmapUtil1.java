/*
 * Compresses a bitmap to JPEG in memory, lowering quality in steps of 10 until the result fits a
 * size limit.
 */
package com.dorsaza.zhangjiakoussp.tools;

import java.io.ByteArrayOutputStream;

import android.graphics.Bitmap;

public class BitmapUtil1 {

	/**
	 * 压缩为JPEG，质量从100起每次降10，直到不超过maxKb（或质量降到10）
	 */
	public static ByteArrayOutputStream compressImageOutputStream(Bitmap bitmap, int maxKb) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Size is compared in whole kilobytes, so up to 1023 extra bytes pass. With maxKb 100 and
		// results of 300, 180 and 95 KB at quality 100, 90 and 80, it stops at 80. At quality 10
		// it stops even if the result is still too large.
		while (out.size() / 1024 > maxKb && quality > 10) {
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out;
	}
}
