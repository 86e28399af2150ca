/*
 * Has no fields, so an instance signals by its type alone.
 */
package com.biz.app.im.event;

public class EMMsgCountEvent {

    public EMMsgCountEvent() {
    }
}
