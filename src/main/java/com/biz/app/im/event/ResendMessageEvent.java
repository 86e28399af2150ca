/*
 * Carries one EMMessage reference, set in the constructor and publicly readable.
 */
package com.biz.app.im.event;

import com.hyphenate.chat.EMMessage;

public class ResendMessageEvent {
    public EMMessage message;

    public ResendMessageEvent(EMMessage message) {
        this.message = message;
    }
}
