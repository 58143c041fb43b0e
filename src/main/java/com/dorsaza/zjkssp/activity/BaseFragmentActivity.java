package com.dorsaza.zjkssp.activity;

/**
 * 随手拍界面基类，同com.dorsaza.greenzhangjiakou.activity.BaseFragmentActivity
 */
public class BaseFragmentActivity extends com.dorsaza.greenzhangjiakou.activity.BaseFragmentActivity {
}
