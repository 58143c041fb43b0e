package com.dorsaza.zhangjiakoussp.event;

/**
 * 事件：我的举报列表需要刷新
 */
public class UpdateMyListEvent {
}
