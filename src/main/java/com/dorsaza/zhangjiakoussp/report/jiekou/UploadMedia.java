/*
 * Callback that reports the end of an upload with the local path, the parsed server reply and a
 * type code.
 */
package com.dorsaza.zhangjiakoussp.report.jiekou;

import com.dorsaza.zhangjiakoussp.report.pojo.MediaReposePojo;

/**
 * 上传完成的回调：path为本地文件，pojo为服务器的回复，type为0（照片）、1（视频）或照片序号
 */
public interface UploadMedia {
	void uploadFinished(String path, MediaReposePojo pojo, int type);
}
