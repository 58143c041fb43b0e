package com.dorsaza.greenzhangjiakou.entity.request.shj;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

/**
 * 通过名称查询水源地
 */
public class RequestGetZJKWaterSourceByName extends BaseRequest {

}
