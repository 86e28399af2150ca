package com.biz.app.application;

import com.facebook.cache.disk.DiskStorage;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.IOException;

/**
 * Fresco 图片磁盘缓存（主缓存）的大小与清除
 */
public final class FrescoImageUtil {

    private FrescoImageUtil() {
    }

    /**
     * Bytes on disk, summed over the cache's entries: the cache's own count stays unset until it
     * first writes or trims.
     */
    public static long getCacheSize() {
        long size = 0;
        try {
            for (DiskStorage.DiskDumpInfoEntry entry
                    : Fresco.getImagePipelineFactory().getMainFileCache().getDumpInfo().entries) {
                size += (long) entry.size;
            }
        } catch (IOException e) {
            return Math.max(0, Fresco.getImagePipelineFactory().getMainFileCache().getSize());
        }
        return size;
    }

    public static void clearCache() {
        Fresco.getImagePipelineFactory().getMainFileCache().clearAll();
    }
}
