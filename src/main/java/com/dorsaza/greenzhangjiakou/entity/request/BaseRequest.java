/*
 * Empty base type that the request classes here extend.
 */
package com.dorsaza.greenzhangjiakou.entity.request;

public class BaseRequest {
}
