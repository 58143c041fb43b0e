/*
 * Attachment description sent to the server, with one public string field per attribute.
 */
package com.dorsaza.zhangjiakoussp.report.pojo;

/**
 * 提交给服务器的附件说明
 */
public class MediaRequestPojo {
	public String Attach_FileName;
	public String Attach_FileSize;
	public String Attach_Name;
	public String Attach_Type;
	public String Attach_FileType;
}
