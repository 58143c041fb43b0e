/*
 * Request extending BaseRequest whose single added field, PSCode, is a public string.
 */
package com.dorsaza.greenzhangjiakou.entity.request.wryjk;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestGetZJKEnterpriseInfo extends BaseRequest {
    /**
     * 空气企业名称
     */
    public String PSCode;

}
