package com.biz.app.widget.webview;

/**
 * Direction of the last scroll: STOP while it has not moved, UP when the content moved up (the
 * scroll position grew), DOWN when it moved back.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
