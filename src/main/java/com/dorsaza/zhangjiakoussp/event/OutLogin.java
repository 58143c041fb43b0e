package com.dorsaza.zhangjiakoussp.event;

/**
 * 事件：用户退出登录
 */
public class OutLogin {
}
