/*
 * Subclass of UploadAsyncTask2 whose two constructors forward every argument and add 0 as the last
 * one; the second also forwards the photo flag.
 */
package com.dorsaza.zhangjiakoussp.report.asynctask;

import java.io.File;

import android.content.Context;

import com.dorsaza.zhangjiakoussp.report.jiekou.UploadMedia;

/**
 * 上传一个文件，完成后以type 0（照片）或1（视频）回调，同UploadAsyncTask2
 */
public class UploadAsyncTask extends UploadAsyncTask2 {

	public UploadAsyncTask(Context context, String RequestURL, File file, UploadMedia jk) {
		super(context, RequestURL, file, jk, 0);
	}

	public UploadAsyncTask(Context context, String RequestURL, File file, UploadMedia jk, boolean photo) {
		super(context, RequestURL, file, jk, photo, 0);
	}
}
