/*
 * Holds one public boolean flag, supplied when the event is constructed.
 */
package com.caltanix.sommelier.event;

public class ShutDialogEvent {
    public boolean isShut;

    public ShutDialogEvent(boolean isShut) {
        this.isShut = isShut;
    }
}
