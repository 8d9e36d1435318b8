/*
 * Builds an image with QRCodeUtil.createQRImage from a fixed URL. The image is either saved once
 * as a 384 by 384 JPEG in the app directory, or returned as 128 by 128 PNG bytes.
 */
package com.daltetia.yyd.utils;

import android.graphics.Bitmap;

import com.daltetia.yyd.base.BaseConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public void  saveTwoCodeImage() {

        File f = new File(BaseConstant.getAppPath(),"YunYiTongTwoCodeImage.jpg");
        // The file is written only when it is absent, so an existing image is never regenerated,
        // even if the URL changes.
        if (!f.exists()) {
            String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.yunyichina.yyt";
            try {
                Bitmap twoCodeImage = QRCodeUtil.createQRImage(url, 384, 384, null);
                FileOutputStream out = new FileOutputStream(f);
                try {
                    twoCodeImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 二维码转数组
     * @return
     */
    public static byte[] getTwoCodeInputStream(){
        String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.yunyichina.yyt";
        Bitmap twoCodeImage = QRCodeUtil.createQRImage(url, 128, 128,null);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The quality value 100 has no effect for PNG, which is lossless.
        twoCodeImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return  baos.toByteArray();
    }
}
