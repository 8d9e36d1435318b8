/*
 * Turns a marked path into a file path and decodes a downscaled, optionally rotated bitmap from
 * it.
 */
package com.daltetia.yyd.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * 本地图片工具
 */
public class ImageUtils {

    /**
     * 去掉路径前的"!"标记和"file://"前缀，得到实际路径
     */
    public static String getLocalImagePath(String path) {
        if (path == null) {
            return null;
        }
        String newPath = path.replaceAll("^!", "");
        if (newPath.startsWith("file://")) {
            newPath = newPath.substring("file://".length());
        }
        return newPath;
    }

    /**
     * 按2的倍数缩小解码：长边大于maxLength且缩小后短边不小于minSideLength时继续缩小；rotate为旋转角度。
     * quality不影响解码结果。文件不存在或无法解码时返回null。
     */
    public static Bitmap getThumbBitmap(String path, int minSideLength, int maxLength, int rotate, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The bounds-only pass allocates no pixels; a failure leaves outWidth or outHeight at 0 or
        // below.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int minSide = Math.min(options.outWidth, options.outHeight);
        int maxSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Halving stops once the long side fits, or when another halving would push the short side
        // under minSideLength. For example, 4000x3000 with max 1000 and min 500 gives sample 4, so
        // the bitmap is decoded at 1000x750.
        while (maxSide / sample > maxLength && minSide / (sample * 2) >= minSideLength) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bmp = BitmapFactory.decodeFile(path, options);
        if (bmp != null && rotate != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            // createBitmap can return the source itself, which must then not be recycled.
            if (rotated != bmp) {
                bmp.recycle();
            }
            bmp = rotated;
        }
        return bmp;
    }
}
