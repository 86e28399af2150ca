/*
 * Wraps one int, timeLast, which is private, set once and only read through its getter.
 */
package com.caltanix.sommelier.event;

/**
 * 定时器事件
 */
public class TimerEvent {
    private int timeLast;

    public TimerEvent(int timeLast) {
        this.timeLast = timeLast;
    }

    public int getTimeLast() {
        return timeLast;
    }
}
