// Stand-in for Hyphenate IM's EMConnectionListener (no matching SDK is served).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
