/*
 * An empty marker type whose instances carry no state beyond their class.
 */
package com.biz.app.im.event;

public class EMRefreshEvent {

    public EMRefreshEvent() {
    }
}
