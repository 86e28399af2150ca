// Stand-in for Hyphenate IM's EMMessageBody (no matching SDK is served).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
