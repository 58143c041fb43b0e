package com.dorsaza.greenzhangjiakou.Interface;

/**
 * MainActivity implements this so grid clicks can change highlight flags and switch pager pages.
 */
public interface MyOnclick {
	/**
	 * 当Gridview中有子项被点击时调用
	 * 1. 参数1：被点击项的文字,
	 * 2. 参数2：选择之前的item位置 position
	 * 3. 参数3：选择之后的item位置 position
	 * 4. 参数4：是否是更多是传true,否则传false
	 * 5. 参数5：fragment的位置 position
	 */
	public void onclick(String label ,int oldSelect,int newSelect,boolean isGengduo,int select);
	
}
