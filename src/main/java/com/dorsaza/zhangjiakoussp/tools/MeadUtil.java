/*
 * Resolves a Uri from the gallery to a file path.
 */
package com.dorsaza.zhangjiakoussp.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class MeadUtil {

	/**
	 * 图库返回的Uri对应的文件路径：file:的Uri为其路径，content:的Uri查媒体库的DATA列；查不到时为null
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file Uri needs no query, because its path is the file path.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// A content query with no rows gives null; the cursor is closed in every case.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
