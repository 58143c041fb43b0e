/*
 * Classifies a path by its extension alone, ignoring case; the extension must end the path, so
 * "a.JPG" is an image but "a.jpg.txt" is not, and null is neither.
 */
package com.dorsaza.zhangjiakoussp.tools;

import java.util.Locale;

/**
 * 按扩展名判断文件类型
 */
public class MediaFile {

	public static boolean isImageFileType(String path) {
		return path != null && path.toLowerCase(Locale.ROOT).matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)");
	}

	public static boolean isVideoFileType(String path) {
		return path != null && path.toLowerCase(Locale.ROOT).matches(".*\\.(mp4|3gp|avi|mkv|mov|wmv)");
	}
}
