/*
 * Wraps one timestamp as text; this type does no date parsing.
 */
package com.dorsaza.greenzhangjiakou.entity.response.dq;

public class ResponseGetDBNewTime {
	/**
	 * 返回数据库中从监测站点返回更新的最新时间
	 */
	public String lastTime;

}
