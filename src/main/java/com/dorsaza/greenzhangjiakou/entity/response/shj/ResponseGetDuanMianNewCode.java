/*
 * Declares no fields, so an instance holds no response data at all.
 */
package com.dorsaza.greenzhangjiakou.entity.response.shj;

public class ResponseGetDuanMianNewCode {
}
