package com.dorsaza.zhangjiakoussp.suishoupai.entity;

/**
 * 分享实体类
 */
public class ShiTiLei extends ShareListResponse {
}
