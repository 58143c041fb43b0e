/*
 * Result envelope whose Data payload is a single int, zero by default.
 */
package com.dorsaza.greenzhangjiakou.parsesaop;

public class IntResultInfo extends ResultInfo {

    public int Data;

    public IntResultInfo() {
    }
}
