/*
 * Mutable name and value pair; both fields start null.
 */
package com.dorsaza.greenzhangjiakou.aqi.webservice;

/**
 * WebService参数：参数名与值
 */
public class Webservicecanshu {
	public String canshuming;
	public String value;
}
