/*
 * Callback interface with one method that takes its result as a String.
 */
package com.dorsaza.zhangjiakoussp.interf;

public interface OnGetPaiMing {
    public void onGetPaiMing(String paiMing);
}
