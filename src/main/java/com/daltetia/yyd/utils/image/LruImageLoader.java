/*
 * Loads bitmaps into ImageViews through a tiered lookup: memory cache first, then disk, then a
 * Volley network request. loadImageView reports the result to an ImageCallBack together with one
 * of the four cache-type constants. Both factories pair a Volley ImageLoader with an LruDiskCache
 * that also serves as that loader's image cache, and bitmaps fetched from the network are written
 * back into it at the requested size. The default callbacks tag the view with its URL so that
 * results for a view since given another URL are dropped, and they report progress through Loader.
 * A static helper saves a bitmap as a JPEG on a background thread.
 */
package com.daltetia.yyd.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseApplication;
import com.daltetia.yyd.base.BaseConstant;
import com.daltetia.yyd.utils.FileUtils;
import com.daltetia.yyd.utils.StringUtils;
import com.daltetia.yyd.utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：    图片加载器
 */
public class LruImageLoader {

    /**
     * Receives a loaded image with the cache type it came from; for NET_CACHE the bitmap argument
     * is null and the image must be read from the container, while for the cache hits the
     * container is null.
     */
    public interface ImageCallBack extends Response.ErrorListener {

        void onErrorResponse(VolleyError volleyError);

        /**
         * @param bitmap
         * @param type
         * @param reponse
         */
        void onResponse(Bitmap bitmap, int type, ImageLoader.ImageContainer reponse);
    }

    /**
     * Progress hook fed by getLoaderCallback: 100 when a bitmap is shown, 0 when the network
     * returns no bitmap yet, -1 on error.
     */
    public interface Loader {
        void load(int cent);
    }

    /**
     * downloadImg appends this to the external storage root and then appends the file name
     * directly, so it needs a trailing separator for the file to land inside the directory.
     */
    private static final String IMG_DOWNLOAD_PATH = BaseConstant.getAppPath();

    private LruImageLoader() {
    }

    /**
     * Cache-type codes passed to ImageCallBack.onResponse; the default callback fades in
     * DISK_CACHE results and sets the others without animation.
     */
    public static final int DISK_CACHE = 0;
    public static final int MEM_CACHE = 1;
    public static final int HANDLER_CACHE = 2;
    public static final int NET_CACHE = 3;

    private static final String TAG = "LruImageLoader";

    /**
     * Both fields are set only by the two factories; the private constructor leaves them null.
     */
    ImageLoader loader;
    LruDiskCache lruDiskCache;

    /**
     * 磁盘缓存
     *
     * @param context
     * @param imgQueue
     * @return
     */
    public static LruImageLoader getDiskLoader(Context context, RequestQueue imgQueue) {
        LruImageLoader lruLoader = new LruImageLoader();
        // Builds the cache from the context, unlike getFastLoader, which takes
        // LruDiskCache.getInstance() with no context.
        lruLoader.lruDiskCache = LruDiskCache.getDiskInstance(context);
        lruLoader.loader = new ImageLoader(imgQueue, lruLoader.lruDiskCache);
        return lruLoader;
    }

    public static LruImageLoader getFastLoader(RequestQueue imgQueue) {
        LruImageLoader lruLoader = new LruImageLoader();
        lruLoader.lruDiskCache = LruDiskCache.getInstance();
        lruLoader.loader = new ImageLoader(imgQueue, lruLoader.lruDiskCache);
        return lruLoader;
    }

    /**
     * 设置图片请求
     *
     * @param url
     * @param image
     * @param cb
     * @param wh
     * @param imgDf
     * @return true NET_CACHE
     */
    public boolean loadImageView(String url, final ImageView image, ImageCallBack cb, int wh, final int imgDf) {
        // The single size wh is used as both width and height.
        return loadImageView(url, image, cb, wh, wh, imgDf);
    }

    /**
     * 设置图片请求
     *
     * @param url
     * @param image
     * @param wh
     * @param imgDf
     * @return true NET_CACHE
     */
    public boolean loadImageView(String url, final ImageView image, int wh, final int imgDf) {
        // imgDf serves as both the placeholder and the error image here.
        ImageCallBack cb = getDefaultCallback(image, url, imgDf, imgDf);
        return loadImageView(url, image, cb, wh, wh, imgDf);
    }

    /**
     * 设置图片请求
     *
     * @param url
     * @param image
     * @param w
     * @param h
     * @return true NET_CACHE
     */
    public boolean loadImageView(String url, final ImageView image, int w, int h, final int imgDf, final int imgError) {
        ImageCallBack cb = getDefaultCallback(image, url, imgDf, imgError);
        return loadImageView(url, image, cb, w, h, imgDf);
    }

    /**
     * 获取图片加载默认回调
     *
     * @param imageView
     * @param loadUrl
     * @param imgDf
     * @param imgError
     * @return
     */
    public static ImageCallBack getDefaultCallback(final ImageView imageView, final String loadUrl, final int imgDf, final int imgError) {
        // With no Loader, no progress is reported.
        return getLoaderCallback(imageView, loadUrl, imgDf, imgError, null);
    }

    /**
     * 获取图片加载默认回调
     *
     * @param imageView
     * @param loadUrl
     * @param imgDf
     * @param imgError
     * @param loader
     * @return
     */
    public static ImageCallBack getLoaderCallback(final ImageView imageView, final String loadUrl, final int imgDf, final int imgError, final Loader loader) {
        // The tag is set when the callback is created, so creating a newer callback for the same
        // view makes older callbacks ignore their successful results; error handling does not
        // check the tag.
        imageView.setTag(loadUrl);

        return new ImageCallBack() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (imgError != 0)
                    imageView.setImageResource(imgError);

                if (loader != null)
                    loader.load(-1);

            }

            @Override
            public void onResponse(Bitmap bmp, int cacheType, ImageLoader.ImageContainer reponse) {
                // A null tag also passes, so a view whose tag was cleared still accepts the
                // bitmap.
                if (imageView.getTag() == null || imageView.getTag().equals(loadUrl)) {
                    switch (cacheType) {
                        case DISK_CACHE:
                            Animation mFadeIn = AnimationUtils.loadAnimation(BaseApplication.getApplicationInstance(),
                                    R.anim.alphain_in);

                            imageView.startAnimation(mFadeIn);
                            imageView.setImageBitmap(bmp);
                            if (loader != null)
                                loader.load(100);
                            break;

                        case MEM_CACHE:
                            imageView.setImageBitmap(bmp);
                            if (loader != null)
                                loader.load(100);
                            break;
                        case HANDLER_CACHE:
                            // Unlike the outer check, this compares references, so the bitmap is
                            // set only when the tag is the same String object as loadUrl.
                            if (loadUrl == imageView.getTag()) {
                                imageView.setImageBitmap(bmp);
                                if (loader != null)
                                    loader.load(100);
                            }

                            break;
                        case NET_CACHE:
                            // Volley first calls back immediately; when the image is not yet
                            // cached that container's bitmap is null, so the placeholder and
                            // load(0) come first and the real bitmap arrives in a second call.
                            Bitmap netBmp = reponse.getBitmap();
                            if (netBmp != null) {
                                imageView.setImageBitmap(netBmp);
                                if (loader != null)
                                    loader.load(100);
                            } else {
                                if (imgDf != 0)
                                    imageView.setImageResource(imgDf);
                                if (loader != null)
                                    loader.load(0);
                            }
                            break;
                    }
                }

            }
        };

    }

    /**
     * 设置图片请求
     *
     * @param url
     * @param image
     * @param callBack
     * @param w
     * @param h
     * @return true NET_CACHE
     */
    public boolean loadImageView(final String url, final ImageView image, final ImageCallBack callBack,
                                 int w, int h, final int imgDf) {
        // An empty URL shows imgDf and reports an error without touching any cache or the network.
        if (StringUtils.empty(url)) {
            Log.e(TAG, "loadImageView 图片url空");
            image.setImageResource(imgDf);
            callBack.onErrorResponse(new VolleyError("空链接"));
            return false;
        }

        //读取缓存，MEM缓存
        Bitmap bmp = lruDiskCache.getMemBitmap(url, w, h);
        if (bmp != null) {
            Log.d(TAG, "----loadImageView: hit mem:\n" + url);
            callBack.onResponse(bmp, MEM_CACHE, null);
            return false;
        }

        //读取，DISK_CACHE缓存
        bmp = lruDiskCache.getLocalBitmap(url, w, h);
        if (bmp != null) {
            Log.d(TAG, "----loadImageView: hit DISK_CACHE:\n" + url);
            callBack.onResponse(bmp, DISK_CACHE, null);
            return false;
        }

        //读取磁盘缓存
        if (lruDiskCache != null && lruDiskCache.isLocalCached(url, w, h)) {
            Log.d(TAG, "----loadImageView: hit disk:\n" + url);
            bmp = lruDiskCache.getLocalBitmap(url, w, h);
            callBack.onResponse(bmp, DISK_CACHE, null);
        } else {
            //在线加载
            Log.d(TAG, "----loadImageView: hit network:\n" + url);

            final long startT = System.currentTimeMillis();
            // Volley takes w and h as the maximum decode size, and the same pair is passed to
            // cacheBitmap and to the lookups above.
            loader.get(url, new ImageLoader.ImageListener() {

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    Log.d(TAG, "----loadImageView: hit network,time" + (System.currentTimeMillis() - startT));
                    // The callback gets the container, whose bitmap may still be null on the
                    // immediate call; only non-null bitmaps are stored on disk.
                    callBack.onResponse(null, NET_CACHE, response);

                    Bitmap bitmap = response.getBitmap();
                    if (bitmap != null) {
                        lruDiskCache.cacheBitmap(bitmap, url, w, h);
                    }

                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    callBack.onErrorResponse(error);
                }
            }, w, h);
            // true means a network request was queued; every other path returns false.
            return true;

        }
        return false;

    }

    /**
     * 手动缓存获取图片
     *
     * @param url
     * @param w
     * @param h
     */
    public void cacheImage(String url, int w, int h) {
        if (StringUtils.empty(url)) {
            return;
        }

        // Warms the cache without showing anything: a memory hit does nothing, a disk entry is
        // read asynchronously, and otherwise a request with empty listeners leaves storing the
        // result to the loader's ImageCache, which is lruDiskCache.
        Bitmap bmp = lruDiskCache.getMemBitmap(url, w, h);
        if (bmp != null) {
            Log.d(TAG, "----loadImageView: hit mem:\n" + url);
        } else if (lruDiskCache.isLocalCached(url, w, h)) {
            //本地已缓存，异步读取磁盘
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one (such as the main thread). The handler only logs.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Log.d(TAG, "----loadImageView: hit handler\n" + url);
                }
            };

            // The handler only logs, so this call just pulls the disk entry toward memory.
            lruDiskCache.asyncLoadDiskBitmap(handler, url, w, h);

        } else {
            Log.d(TAG, "----loadImageView: hit network:\n" + url);
            loader.get(url, new ImageLoader.ImageListener() {

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }, w, h);
        }
    }

    /**
     * 手动缓存获取图片
     *
     * @param w
     * @param h
     */
    public void loadCacheImage(String url, int w, int h, ImageCallBack callBack) {
        // Never goes to the network: an empty URL and a miss both report HANDLER_CACHE with a null
        // bitmap, which the callback must treat as not cached.
        if (StringUtils.empty(url)) {
            callBack.onResponse(null, HANDLER_CACHE, null);
            return;
        }

        Bitmap bmp = lruDiskCache.getMemBitmap(url, w, h);
        if (bmp != null) {
            Log.d(TAG, "----loadImageView: hit mem:\n" + url);
            callBack.onResponse(bmp, MEM_CACHE, null);
            return;
        }

        bmp = lruDiskCache.getLocalBitmap(url, w, h);
        if (bmp != null) {
            Log.d(TAG, "----loadImageView: hit disk:\n" + url);
            callBack.onResponse(bmp, DISK_CACHE, null);
            return;
        }

        callBack.onResponse(null, HANDLER_CACHE, null);

    }

    /**
     * 手动缓存图片
     *
     * @param url
     * @param bmp
     * @param w
     * @param h
     */
    public void manaulCacheImage(Bitmap bmp, String url, int w, int h) {

        // Stores under the same url, w and h key that the lookups use, so later loads with that
        // size hit the cache.
        lruDiskCache.cacheBitmap(bmp, url, w, h);
    }

    public ImageLoader getLoader() {
        return loader;
    }

    /**
     * 下载图片
     *
     * @param context
     * @param bitmap
     */
    public static void downloadImg(final Context context, final Bitmap bitmap, final String fileName) {

        // File I/O and compression run off the calling thread, and the caller gets no result or
        // completion signal.
        Thread downloadThread = new Thread() {
            @Override
            public void run() {
                try {

                    // The directory is created when missing; mkdirs' result is not checked, so a
                    // failure shows up as an IOException when the stream opens.
                    String dir = Environment.getExternalStorageDirectory() + IMG_DOWNLOAD_PATH;
                    File toFile = new File(dir);
                    if (!toFile.exists()) {
                        toFile.mkdirs();
                    }

                    String newPath = dir + fileName;

                    //FileOutputStream
                    File myCaptureFile = new File(newPath);
                    // An existing file with the same name is overwritten.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
                    try {
                        //压缩bitmap到输出流中
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                    } finally {
                        // close runs even when compress or flush throws, and the exception then
                        // reaches the outer catch.
                        bos.close();
                    }
                    //通知系统更新相册
                    FileUtils.forceRefreshSystemAlbum(context, newPath);
                    // The toast is shown on the main thread, and only once the file is written.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(context, "图片保存成功：" + IMG_DOWNLOAD_PATH);
                        }
                    });
                } catch (IOException e) {
                    // On failure the exception is only printed and no toast appears.
                    e.printStackTrace();
                }
            }
        };

        Log.d(TAG, "MAIN: start downloadImg thread");
        downloadThread.start();
    }

    /**
     * Delegates to the cache by URL alone, with no size.
     */
    public Bitmap getCacheBitmap(String loadUrl) {
        return lruDiskCache.getCacheBitmap(loadUrl);
    }

    public Bitmap getMemBitmap(String loadUrl, int w, int h) {
        return lruDiskCache.getMemBitmap(loadUrl, w, h);
    }

}
