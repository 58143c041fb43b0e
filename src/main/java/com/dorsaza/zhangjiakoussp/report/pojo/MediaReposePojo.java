/*
 * Server reply to a file upload, read into three public fields.
 */
package com.dorsaza.zhangjiakoussp.report.pojo;

/**
 * 上传文件的回复：flag为1时成功，fileName为服务器保存的文件名
 */
public class MediaReposePojo {
	public int flag;
	public String errMsg;
	public String fileName;
}
