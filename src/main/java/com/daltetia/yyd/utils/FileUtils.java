/*
 * Asks the media scanner to index a single file path.
 */
package com.daltetia.yyd.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 通知系统扫描该文件，使其出现在相册中
     */
    public static void forceRefreshSystemAlbum(Context context, String path) {
        // Null MIME types let the scanner infer the type, and no completion callback is given.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
