/*
 * Result envelope whose Data payload is a list of rows of type T.
 */
package com.dorsaza.greenzhangjiakou.parsesaop;

import java.util.List;

public class DataTableResultInfo<T> extends ResultInfo {

    public List<T> Data;
    public DataTableResultInfo() {
    }
}
