package com.dorsaza.greenzhangjiakou.entity.request.wryjk;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

/**
 * 企业大表，不传任何参数
 */
public class RequestShiShiQiYeDaBiao extends BaseRequest {
}
