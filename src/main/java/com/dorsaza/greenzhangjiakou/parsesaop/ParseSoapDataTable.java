package com.dorsaza.greenzhangjiakou.parsesaop;

/**
 * 数据表解析，同com.dorsaza.greenzhangjiakou.aqi.web.ParseSoapDataTable
 */
public class ParseSoapDataTable extends com.dorsaza.greenzhangjiakou.aqi.web.ParseSoapDataTable {
}
