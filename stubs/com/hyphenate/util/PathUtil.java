// Stand-in for Hyphenate IM's PathUtil (no matching SDK is served): the image folder lies in the temp dir.
package com.hyphenate.util;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "hyphenate/image");
        dir.mkdirs();
        return dir;
    }
}
