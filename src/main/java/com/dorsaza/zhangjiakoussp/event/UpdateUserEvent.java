/*
 * Event object carrying a UserPojo in a public field set by its constructor.
 */
package com.dorsaza.zhangjiakoussp.event;

import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserPojo;

public class UpdateUserEvent {
    public UserPojo userPojo;

    public UpdateUserEvent(UserPojo userPojo) {
        this.userPojo = userPojo;
    }
}
