package com.dorsaza.greenzhangjiakou.entity.request.shj;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

/**
 * 点击查询选择断面的周资料中，返回的list集合中新数据编码
 */
public class RequestGetDuanMianNewCode extends BaseRequest {

}
