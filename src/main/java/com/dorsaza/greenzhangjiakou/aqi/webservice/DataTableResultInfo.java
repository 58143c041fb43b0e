package com.dorsaza.greenzhangjiakou.aqi.webservice;

/**
 * Empty subclass, so AQI code can use the shared result type under this package.
 */
public class DataTableResultInfo<T> extends com.dorsaza.greenzhangjiakou.parsesaop.DataTableResultInfo<T> {
}
