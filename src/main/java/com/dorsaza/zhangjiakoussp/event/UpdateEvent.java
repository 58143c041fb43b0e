/*
 * Wraps a ShareListResponse in an event object; the constructor goes through the setter, and the
 * response can be replaced later.
 */
package com.dorsaza.zhangjiakoussp.event;

import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListResponse;

public class UpdateEvent {
    private ShareListResponse shareListResponse;

    public UpdateEvent(ShareListResponse shareListResponse) {
        this.setShareListResponse(shareListResponse);
    }

    public ShareListResponse getShareListResponse() {
        return shareListResponse;
    }

    public void setShareListResponse(ShareListResponse shareListResponse) {
        this.shareListResponse = shareListResponse;
    }
}
