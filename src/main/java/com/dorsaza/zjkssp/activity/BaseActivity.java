package com.dorsaza.zjkssp.activity;

/**
 * 随手拍界面基类，同com.dorsaza.greenzhangjiakou.activity.BaseActivity
 */
public class BaseActivity extends com.dorsaza.greenzhangjiakou.activity.BaseActivity {
}
