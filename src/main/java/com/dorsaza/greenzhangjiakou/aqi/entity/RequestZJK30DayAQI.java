package com.dorsaza.greenzhangjiakou.aqi.entity;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

/**
 * 获取张家口30天AQI指数
 */
public class RequestZJK30DayAQI extends BaseRequest {
}
