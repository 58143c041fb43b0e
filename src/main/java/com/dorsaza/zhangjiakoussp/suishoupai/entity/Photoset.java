/*
 * Holds one attachment waiting for upload: a map from kind key to file path plus its index,
 * reached only through plain getters and setters; the map is held by reference.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.entity;

import java.util.HashMap;

/**
 * 一个待上传的附件：mHashMap以"zhaopian"（照片）或"shipin"（视频）为键存文件路径，i为其序号
 */
public class Photoset {

	private HashMap<String, String> mHashMap;

	private int i;

	public HashMap<String, String> getmHashMap() {
		return mHashMap;
	}

	public void setmHashMap(HashMap<String, String> mHashMap) {
		this.mHashMap = mHashMap;
	}

	public int getI() {
		return i;
	}

	public void setI(int i) {
		this.i = i;
	}
}
