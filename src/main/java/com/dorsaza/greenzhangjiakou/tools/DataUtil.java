/*
 * Holds one mutable static int, shared process-wide, starting at 0.
 */
package com.dorsaza.greenzhangjiakou.tools;

public class DataUtil {
	public static int quanbuqiye;
}
