package com.dorsaza.greenzhangjiakou.entity.request.wryjk;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

/**
 * 重点污染源，不传任何参数
 */
public class RequestZhongDianWuRanYuanIndex extends BaseRequest {

}
