/*
 * Orders ResponseGetAllStation objects by APICondition, parsed as int and ascending, but every 0
 * is placed after all nonzero values: 0, 30, 10 sort as 10, 30, 0. Two zeros compare equal, and a
 * non-numeric value throws NumberFormatException.
 */
package com.dorsaza.greenzhangjiakou.aqi.utils;

import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAllStation;

import java.util.Comparator;

public class ArrayComparatornew implements Comparator<Object> {

	// 排序：按 APICondition 从小到大，值为 0 的排在最后
	public int compare(Object lhs, Object rhs) {
		ResponseGetAllStation air1 = (ResponseGetAllStation) lhs;
		ResponseGetAllStation air2 = (ResponseGetAllStation) rhs;
		int flag = Integer.parseInt(air1.APICondition)
				- Integer.parseInt(air2.APICondition);
		if ((Integer.parseInt(air1.APICondition)) == 0
				&& (Integer.parseInt(air2.APICondition)) == 0) {
			return 0;
		}
		// A zero on the left alone returns the largest int, so it ranks after any nonzero value.
		if ((Integer.parseInt(air1.APICondition)) == 0) {
			return Integer.MAX_VALUE;
		}
		if ((Integer.parseInt(air2.APICondition)) == 0) {
			return Integer.MIN_VALUE;
		}
		if (flag != 0) {
			return flag;
		} else {
			return 0;
		}
	}

}
