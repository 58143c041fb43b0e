/*
 * Callback for a click in a list, given the item, its content, its position and a level value.
 */
package com.dorsaza.zhangjiakoussp.report.jiekou;

/**
 * 列表项点击回调
 */
public interface MyOnclick {
	void onClickMy(Object item, Object content, int position, int level);
}
