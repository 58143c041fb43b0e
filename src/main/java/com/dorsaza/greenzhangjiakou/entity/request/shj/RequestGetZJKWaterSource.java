package com.dorsaza.greenzhangjiakou.entity.request.shj;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

import java.io.Serializable;

/**
 * 张家口水源地
 *
 */
public class RequestGetZJKWaterSource extends BaseRequest implements Serializable {

}
