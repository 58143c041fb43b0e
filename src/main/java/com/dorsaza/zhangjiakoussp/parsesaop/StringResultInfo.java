/*
 * Adds no members; gives the parent string result type a name in this package.
 */
package com.dorsaza.zhangjiakoussp.parsesaop;

public class StringResultInfo extends com.dorsaza.greenzhangjiakou.parsesaop.StringResultInfo {
}
