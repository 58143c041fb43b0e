/*
 * One report ranking row: tag name, report count and last report time, all strings.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.entity;

/**
 * 举报排行中的一行
 */
public class GetJuBaoPaiMing {
	public String EventTag_Name;
	public String JuBaoCiSHu;
	public String ZuiHouJuBaoTime;
}
