/*
 * Pairs a PK_ID with its PK_NAME as plain strings, both null until assigned.
 */
package com.dorsaza.greenzhangjiakou.entity.response.wryjk;

public class ResponseGetGasPKInfo {

	public String PK_ID;
	public String PK_NAME;

}
