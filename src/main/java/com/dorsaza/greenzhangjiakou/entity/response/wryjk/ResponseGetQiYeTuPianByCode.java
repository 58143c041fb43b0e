/*
 * Carries nameList as one String rather than a collection, null until assigned.
 */
package com.dorsaza.greenzhangjiakou.entity.response.wryjk;

public class ResponseGetQiYeTuPianByCode {

	/*----------------------污染源监控-------------------*/
	public String nameList;
}
