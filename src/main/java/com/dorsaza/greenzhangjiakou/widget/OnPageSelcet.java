/*
 * Callback interface whose one method, onSelect, receives an int position.
 */
package com.dorsaza.greenzhangjiakou.widget;

public interface OnPageSelcet{  
    void onSelect(int position);  
}
