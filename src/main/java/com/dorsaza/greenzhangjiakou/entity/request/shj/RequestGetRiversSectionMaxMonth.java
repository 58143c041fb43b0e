package com.dorsaza.greenzhangjiakou.entity.request.shj;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

/**
 * 点击查询选择断面的月报（特殊的） 月报 相应的周报返回的集合中最新的月报的年份和月份
 */
public class RequestGetRiversSectionMaxMonth extends BaseRequest {

}
