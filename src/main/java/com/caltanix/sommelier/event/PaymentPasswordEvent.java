/*
 * Holds one public boolean flag, supplied when the event is constructed.
 */
package com.caltanix.sommelier.event;

public class PaymentPasswordEvent {
    public boolean isTrue;

    public PaymentPasswordEvent(boolean isTrue) {
        this.isTrue = isTrue;
    }
}
