/*
 * Downloads an update package in a background IntentService, shows its progress in a notification,
 * then hands the saved file to the package installer. onHandleIntent runs on the service's worker
 * thread. It posts notification 0, calls downloadFile, cancels the notification and calls install,
 * in that order. The progress runnable runs on the thread that built the service, through the
 * handler field, and reads fileLength and downloadLength while downloadFile writes them. install
 * calls hasMatchingSignature first, so the installer opens only for an archive with this app's
 * package name and the installed app's signatures.
 */
package com.daltetia.yyd.utils;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseConstant;
import com.daltetia.yyd.checkward.DoctorMainAct;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Arrays;

/**
 * apk更新
 */
public class UpdateManger extends IntentService {

    private static final String TAG = UpdateManger.class.getSimpleName();
    private RemoteViews rViews;
    private NotificationManager nManager;
    private Notification notification;
    /**
     * Byte count from the Content-Length header; it stays 0 when the header is missing, which
     * switches the runnable to fixed-step progress.
     */
    private int fileLength = 0;
    /**
     * Bytes written so far, added to after each buffer is written to the file.
     */
    private int downloadLength;
    /**
     * Created along with the service object, so posted runnables run on that thread's looper, not
     * on the IntentService worker.
     */
    private Handler handler = new Handler();
    int progre = 0;

    public UpdateManger() {
        super("com.test.download");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The caller must put the download address under the "url" extra, since getExtras() is
        // used without a check.
        String url = intent.getExtras().getString("url");
        // The file is overwritten on each run, because FileOutputStream opens it without append.
        File downloadFilePath = new File(BaseConstant.getAppPath() + "yunyi.apk");

        nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);// 获得NotificationManager对象
        notification = new Notification(R.drawable.logo, "版本更新下载", System.currentTimeMillis());// 创建Notification对象
        Intent intent_nt = new Intent(this, DoctorMainAct.class);
        PendingIntent intent_P = PendingIntent.getActivity(this,
                0, intent_nt, 0);
        notification.contentIntent = intent_P;
        rViews = new RemoteViews(getPackageName(), R.layout.downloadfile_layout);
        rViews.setProgressBar(R.id.downloadFile_pb, 100, 0, false);
        notification.contentView = rViews;
        // Id 0 is shared with the runnable's updates and with cancel below, so all of them act on
        // this one notification.
        nManager.notify(0, notification);

        // Blocks the worker thread until the download ends, fails or is refused; install is
        // reached in every case and relies on its signature check to reject a file it cannot read.
        downloadFile(url, downloadFilePath);
        nManager.cancel(0);
        install(this, downloadFilePath);
    }

    /**
     * Opens the installer for the downloaded file; ForceUpdateService calls it after its download too.
     */
    public static void install(Context context, File downloadFilePath) {
        if (!hasMatchingSignature(context, downloadFilePath)) {
            // Nothing opens when the check fails; this log line is the only trace.
            Log.e(TAG, "安装包校验失败");
            return;
        }
        // 打开安装apk文件
        Intent installintent = new Intent(Intent.ACTION_VIEW);
        installintent.setDataAndType(Uri.fromFile(downloadFilePath),
                "application/vnd.android.package-archive");
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        installintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(installintent);

    }

    private static boolean hasMatchingSignature(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        // Reads the package name and signatures from the archive without installing it; a file the
        // package manager can't parse gives null.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element in order, so both the count and the order
            // of the signatures must match.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 下载文件
     */
    private void downloadFile(String url, File file) {
        FileOutputStream fos = null;
        try {
            // The output file is opened before any connection, so a missing directory ends the
            // download with no network traffic.
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "找不到保存下载文件的目录");
            e.printStackTrace();
            return;
        }
        InputStream ips = null;
        try {
            URL u = new URL(url);
            HttpURLConnection huc = (HttpURLConnection) u.openConnection();
            huc.setRequestMethod("GET");
            // Times are in milliseconds: 3 seconds to connect, 10 seconds of silence allowed per
            // read.
            huc.setReadTimeout(10000);
            huc.setConnectTimeout(3000);
            if(!TextUtils.isEmpty(huc.getHeaderField("Content-Length"))){
                fileLength = Integer.valueOf(huc.getHeaderField("Content-Length"));
            }
            ips = huc.getInputStream();
            int responseCode = huc.getResponseCode();
            // Only a 200 response starts the progress loop and writes the body; any other code is
            // logged, and the finally block still closes both streams.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                handler.post(run);
                byte[] buffer = new byte[8*1024];
                int len;
                while ((len = ips.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    downloadLength += len;
                }
            } else {
                Log.e(TAG, "服务器返回码" + responseCode);
                return;
            }

        } catch (ProtocolException e) {
            // Errors are printed and swallowed, so onHandleIntent carries on to install with
            // whatever bytes were written.
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (ips != null) {
                    ips.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 更新进度条的线程
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            // With an unknown length the bar steps 5 points a second: 5, 10 … 90, 95. The call
            // that sees 95 returns without posting itself again, which ends the loop.
            if(fileLength <= 0) {
                if(progre > 90) {
                    return;
                }
                progre += 5;
            }else {
                // The long cast keeps downloadLength*100 from overflowing int for files above
                // about 21 MB; for example, 4,096,000 of 8,192,000 bytes gives 50.
                progre = (int) ((long) downloadLength * 100 / fileLength);
            }
            rViews.setProgressBar(R.id.downloadFile_pb, 100, progre, false);
            notification.contentView = rViews;
            nManager.notify(0, notification);
            // Reschedules itself every second; only the step-limit return above or removeCallbacks
            // in onDestroy stops it.
            handler.postDelayed(run, 1000);
        }
    };
    @Override
    public void onDestroy() {
        handler.removeCallbacks(run);
        super.onDestroy();
    }
}
