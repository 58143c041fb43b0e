/*
 * Serializable holder of public String fields with no behavior, so every value, coordinates in
 * Long and Lat included, is kept as text.
 */
package com.dorsaza.greenzhangjiakou.river.entuty;

import java.io.Serializable;

public class HukuEntity  implements Serializable{
	public String Name;
	public String LeiXing;
	public String KuROngLiang;
	public String ZhungKuang;
	public String GongNengLeiXing;// ：功能区类型
	public String MianJi;// ：湖泊面积
	public String HeLiu;// ：出入湖河流名称
	public String BiaoZhun;// ：水质目标标准
	public String City;// ：所属区县
	public String Long;// ：X坐标
	public String Lat;// ：Y坐标

}
