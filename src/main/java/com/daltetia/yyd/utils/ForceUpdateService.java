/*
 * A single download thread, started on first bind, is the only writer of three volatile fields.
 * getupdateLens reads those fields from the UI side without locking. The file is handed to
 * UpdateManger.install before finished is set.
 */
package com.daltetia.yyd.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.daltetia.yyd.base.BaseConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 强制更新：绑定后在子线程下载BaseConstant.updateurl到与UpdateManger相同的文件，
 * 界面通过getupdateLens()轮询下载进度(0..100)。下载完成后同UpdateManger校验并打开安装界面，之后进度为100。
 */
public class ForceUpdateService extends Service {

    private static final String TAG = ForceUpdateService.class.getSimpleName();
    private volatile int fileLength = 0;
    private volatile int downloadLength = 0;
    private volatile boolean finished = false;
    private Thread downloadThread;

    public class MsgBinder extends Binder {
        public ForceUpdateService getService() {
            return ForceUpdateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Guarded so that a later bind does not start a second download.
        if (downloadThread == null) {
            downloadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    downloadFile(BaseConstant.updateurl, new File(BaseConstant.getAppPath() + "yunyi.apk"));
                }
            });
            downloadThread.start();
        }
        // Each bind returns a fresh MsgBinder, and every one of them points at this service.
        return new MsgBinder();
    }

    /**
     * 下载进度百分比，下载完成为100；不知道文件长度时下载中为0
     */
    public int getupdateLens() {
        if (finished) {
            return 100;
        }
        if (fileLength <= 0) {
            return 0;
        }
        // Multiplying as a long avoids int overflow on large files. For example, 5,000,000 of
        // 10,000,000 bytes gives 50, and a complete file before install gives 99.
        return Math.min(99, (int) (downloadLength * 100L / fileLength));
    }

    private void downloadFile(String url, File file) {
        HttpURLConnection huc = null;
        try {
            huc = (HttpURLConnection) new URL(url).openConnection();
            huc.setRequestMethod("GET");
            huc.setReadTimeout(10000);
            huc.setConnectTimeout(3000);
            // On a non-200 code the method returns early, finished stays false, and progress stays
            // at 0.
            if (huc.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "服务器返回码" + huc.getResponseCode());
                return;
            }
            // getContentLength returns -1 when the length is unknown, which keeps progress at 0
            // until finished is set.
            fileLength = huc.getContentLength();
            InputStream ips = huc.getInputStream();
            OutputStream fos = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8 * 1024];
                int len;
                while ((len = ips.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    // Updated after each chunk of up to 8 KB, so readers see progress move in
                    // chunk-sized steps.
                    downloadLength += len;
                }
            } finally {
                fos.close();
                ips.close();
            }
            Log.i(TAG, "下载完成：" + file.getPath());
            // finished is set only after install returns, so an exception there leaves progress at
            // 99 or below.
            UpdateManger.install(this, file);
            finished = true;
        } catch (Exception e) {
            Log.e(TAG, "下载失败", e);
        } finally {
            if (huc != null) {
                huc.disconnect();
            }
        }
    }
}
