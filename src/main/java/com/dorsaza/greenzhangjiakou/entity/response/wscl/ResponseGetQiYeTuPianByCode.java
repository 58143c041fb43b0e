/*
 * Same single nameList string as the wryjk class, but a separate type.
 */
package com.dorsaza.greenzhangjiakou.entity.response.wscl;

public class ResponseGetQiYeTuPianByCode {

	public String nameList;
}
