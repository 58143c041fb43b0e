package com.dorsaza.greenzhangjiakou.aqi.entity;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

/**
 * 获取张家口24小时AQI指数
 */
public class RequestZJK24AQI extends BaseRequest {
}
