/*
 * Table result that carries a Count string alongside the inherited Data list.
 */
package com.dorsaza.greenzhangjiakou.parsesaop;

public class DataTableCountResultInfo<T> extends DataTableResultInfo<T> {
    public String Count;

    public DataTableCountResultInfo() {
    }
}
