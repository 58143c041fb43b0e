package com.dorsaza.zhangjiakoussp.event;

/**
 * 事件：打开侧栏
 */
public class DisPlayCeLan {
}
