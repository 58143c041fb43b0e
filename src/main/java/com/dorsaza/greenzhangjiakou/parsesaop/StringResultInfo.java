/*
 * Result envelope whose Data payload is text; Data stays null until set.
 */
package com.dorsaza.greenzhangjiakou.parsesaop;

public class StringResultInfo extends ResultInfo{

    public String Data;

    public StringResultInfo() {
    }
}
