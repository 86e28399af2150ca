// Stand-in for Hyphenate IM's EMFileMessageBody (no matching SDK is served): a file kept on this device.
package com.hyphenate.chat;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus {DOWNLOADING, SUCCESSED, FAILED, PENDING}

    private final String localUrl;

    protected EMFileMessageBody(File file) {
        localUrl = file.getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    /**
     * There is no file server, so a file never has a remote address.
     */
    public String getRemoteUrl() {
        return null;
    }
}
