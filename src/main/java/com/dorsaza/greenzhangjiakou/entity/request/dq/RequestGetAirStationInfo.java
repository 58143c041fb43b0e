/*
 * Adds no fields to BaseRequest; only its type sets it apart.
 */
package com.dorsaza.greenzhangjiakou.entity.request.dq;

import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;

public class RequestGetAirStationInfo extends BaseRequest {
}
