package com.dorsaza.zhangjiakoussp.suishoupai.entity;

import com.dorsaza.zhangjiakoussp.entity.request.BaseRequest;

/**
 * 删除分享请求
 */
public class DeleteShareRequest extends BaseRequest {
}
