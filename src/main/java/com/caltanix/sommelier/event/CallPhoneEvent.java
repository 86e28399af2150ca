/*
 * Carries either a mobile number or a boolean flag; each constructor sets only one of the two
 * fields, leaving the other at its default.
 */
package com.caltanix.sommelier.event;

public class CallPhoneEvent {
    public String mobile;

    public boolean isTrue;

    public CallPhoneEvent(String mobile) {
        this.mobile = mobile;
    }

    public CallPhoneEvent(boolean isTrue) {
        this.isTrue = isTrue;
    }
}
