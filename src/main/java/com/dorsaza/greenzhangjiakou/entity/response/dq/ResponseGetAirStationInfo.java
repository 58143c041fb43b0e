/*
 * Declares no fields, so an instance carries no station data.
 */
package com.dorsaza.greenzhangjiakou.entity.response.dq;

public class ResponseGetAirStationInfo {
}
