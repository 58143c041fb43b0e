/*
 * Gives the greenzhangjiakou request base class a name in this package, adding nothing.
 */
package com.dorsaza.zhangjiakoussp.entity.request;

public class BaseRequest extends com.dorsaza.greenzhangjiakou.entity.request.BaseRequest {
}
