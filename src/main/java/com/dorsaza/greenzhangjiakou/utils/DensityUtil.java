package com.dorsaza.greenzhangjiakou.utils;

/**
 * dp与像素的换算，同com.dorsaza.zhangjiakoussp.tools.DensityUtil
 */
public class DensityUtil extends com.dorsaza.zhangjiakoussp.tools.DensityUtil {
}
