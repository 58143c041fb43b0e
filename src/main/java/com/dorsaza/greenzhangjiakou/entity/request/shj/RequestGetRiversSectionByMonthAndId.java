package com.dorsaza.greenzhangjiakou.entity.request.shj;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

/**
 * 水环境断面 月报 
 */
public class RequestGetRiversSectionByMonthAndId extends BaseRequest {

}
