/*
 * One award ranking row: tag name, bonus and name, all strings.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.entity;

/**
 * 领奖排行中的一行
 */
public class GetLingJiangPaiMing {
	public String EventTag_Name;
	public String AuditState_Bonus;
	public String Name;
}
