/*
 * Adds no members; gives the generic parent result type a name in this package.
 */
package com.dorsaza.zhangjiakoussp.parsesaop;

public class DataTableResultInfo<T> extends com.dorsaza.greenzhangjiakou.parsesaop.DataTableResultInfo<T> {
}
