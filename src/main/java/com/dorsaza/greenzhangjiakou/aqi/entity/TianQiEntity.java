/*
 * Holds three weather values as public strings, with no parsing here.
 */
package com.dorsaza.greenzhangjiakou.aqi.entity;

/**
 * 天气
 */
public class TianQiEntity {

	public String wenDu;
	public String ariLevel;
	public String tianQiZhuangKuang;
}
