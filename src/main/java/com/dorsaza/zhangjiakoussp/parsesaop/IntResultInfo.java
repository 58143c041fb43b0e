/*
 * Adds no members; gives the parent int result type a name in this package.
 */
package com.dorsaza.zhangjiakoussp.parsesaop;

public class IntResultInfo extends com.dorsaza.greenzhangjiakou.parsesaop.IntResultInfo {
}
