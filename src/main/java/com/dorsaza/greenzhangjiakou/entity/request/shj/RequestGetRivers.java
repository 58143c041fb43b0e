package com.dorsaza.greenzhangjiakou.entity.request.shj;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

/**
 * 获得所有河流列表
 */
public class RequestGetRivers extends BaseRequest {

}
