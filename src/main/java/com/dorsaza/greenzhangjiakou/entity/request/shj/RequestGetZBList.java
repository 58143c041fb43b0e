package com.dorsaza.greenzhangjiakou.entity.request.shj;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

/**
 * 进入微信指标标准界面
 */
public class RequestGetZBList extends BaseRequest {

	
	/**
	 * 指标等级
	 */
	public String Level;
	
	/**
	 * 河流code
	 */
	public String RSMCode;
	
}
