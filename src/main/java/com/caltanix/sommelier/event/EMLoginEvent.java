/*
 * Carries a single success flag, given when the event is constructed.
 */
package com.caltanix.sommelier.event;

public class EMLoginEvent {
    public boolean isSuccess;

    public EMLoginEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
