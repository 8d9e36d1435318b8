/*
 * Renders a string as a QR code bitmap with zxing. The encoder yields a bit matrix at the
 * requested width and height, which is copied pixel by pixel into an ARGB bitmap. When a logo is
 * given, it is scaled and drawn over the centre; a WriterException becomes a null result.
 */
package com.daltetia.yyd.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成 (zxing)
 */
public class QRCodeUtil {

    /**
     * 生成width x height的二维码图片，logo不为空时画在中间；失败返回null
     */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Uses the highest error correction level, which leaves the most redundancy for the
            // centre modules that a logo covers.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A margin of one module keeps the quiet zone around the code narrow.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: set modules become opaque black and the rest opaque white;
                    // for width 200, module (3, 2) lands at index 2 * 200 + 3 = 403.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // logo占二维码宽度的1/5
                int logoW = width / 5;
                // Height keeps the logo's aspect ratio, and Math.max avoids a division by zero for
                // a zero-width logo; a 100x50 logo in a 400-wide code gives logoW 80 and logoH 50
                // * 80 / 100 = 40.
                int logoH = logo.getHeight() * logoW / Math.max(1, logo.getWidth());
                Bitmap scaled = Bitmap.createScaledBitmap(logo, logoW, Math.max(1, logoH), true);
                // Offsets come from the scaled size, so the logo is centred whatever its aspect
                // ratio.
                new Canvas(bitmap).drawBitmap(scaled, (width - scaled.getWidth()) / 2f, (height - scaled.getHeight()) / 2f, null);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
