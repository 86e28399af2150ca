// Stand-in for Hyphenate IM's EMCallBack (no matching SDK is served).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
