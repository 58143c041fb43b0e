/*
 * Callback interface whose single method passes one string to its implementer.
 */
package com.dorsaza.greenzhangjiakou.aqi.interf;

public interface OnGetPaiMing {
	public void onGetPaiMing(String paiming);
}
