// Stand-in for Hyphenate IM's EMConversationListener (no matching SDK is served).
package com.hyphenate;

public interface EMConversationListener {
    void onCoversationUpdate();
}
