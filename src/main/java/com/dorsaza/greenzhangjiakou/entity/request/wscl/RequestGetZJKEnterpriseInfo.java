/*
 * Request extending BaseRequest with one public PSCode string, mirroring the wryjk class of this
 * name.
 */
package com.dorsaza.greenzhangjiakou.entity.request.wscl;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestGetZJKEnterpriseInfo extends BaseRequest {
    /**
     * 空气企业名称
     */
    public String PSCode;

}
