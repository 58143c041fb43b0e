package com.dorsaza.greenzhangjiakou.aqi.web;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Flattens a soap data table into a list of T: each child node is parsed by
 * ParseSoapSingleDateTable, and every row it yields is appended in order.
 */
public class ParseSoapDataTable {

	/**
	 * 将soap数据表的每个子节点作为一条记录，按ParseSoapSingleDateTable写入classToT的实例
	 * 
	 * @param table
	 *            数据表对应的soap对象，null时返回空列表
	 * @param classToT
	 *            目标类型
	 * @return 记录列表，不为null
	 */
	public static <T> List<T> parse(SoapObject table, Class<T> classToT) {
		List<T> list = new ArrayList<T>();
		if (table != null) {
			// Each child must be a SoapObject, otherwise the cast throws ClassCastException.
			for (int i = 0; i < table.getPropertyCount(); i++) {
				List<T> row = ParseSoapSingleDateTable.parse((SoapObject) table.getProperty(i), classToT);
				// A child that parses to null adds nothing instead of failing the whole table.
				if (row != null) {
					list.addAll(row);
				}
			}
		}
		return list;
	}
}
