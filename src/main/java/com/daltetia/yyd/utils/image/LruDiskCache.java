/*
 * Caches bitmaps at two levels: an in-memory LruCache sized in bytes for each instance, and one
 * DiskLruCache in the app's "images" cache directory shared by every instance through a static
 * field. getInstance gives a process-wide instance with both levels; getDiskInstance gives a new
 * one with memory caching off. Lookups build a key from "#W" + width + "#H" + height + path, cut
 * at "_upt" and hashed with MD5, so one image at different sizes is stored separately. Decoding
 * runs on a three-thread pool and reports back through a Handler on the caller's thread, while
 * each disk write starts its own thread.
 */
package com.daltetia.yyd.utils.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;

import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.ImageLoader;
import com.jakewharton.disklrucache.DiskLruCache;
import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseApplication;
import com.daltetia.yyd.thirdCode.volley.RequestManager;
import com.daltetia.yyd.utils.DataUtils;
import com.daltetia.yyd.utils.ImageUtils;
import com.daltetia.yyd.utils.MD5;
import com.daltetia.yyd.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LruDiskCache implements ImageLoader.ImageCache
{
    private static final String TAG = "LruDiskCache";

    /**
     * Byte limit for the memory cache; getDefaultLruCacheSize lowers it when a quarter of the heap
     * is smaller.
     */
    private static int RAM_CACHE_SIZE = (10 * 1024 * 1024);
    private LruCache<String, Bitmap> lruCache;

    private static final long DISK_MAX_SIZE = (30 * 1024 * 1024);
    private static final String DISK_CACHE_PATH = "images";
    private static LruDiskCache instance;
    /**
     * Static, so clearing or replacing the singleton leaves the open disk cache in place;
     * getSnapshot reopens it once it has been closed.
     */
    private static DiskLruCache mDiskCache = null;
    protected LruDiskCache()
    {

    }

    private Bitmap dfBmp = null;
    /**
     * False only for instances from getDiskInstance, where every memory read and write is skipped.
     */
    private boolean isMemEnable = true;

    public static LruDiskCache getInstance()
    {
        // Built on first use from the application context; after clear or clearDiskCache set it
        // back to null, the next call builds a fresh one.
        if(instance == null)
        {
            Context context = BaseApplication.getApplicationInstance();
            if(context == null)
                throw new RuntimeException("LruDiskCache必须在BaseApplication中启动!");
            instance = new LruDiskCache();
            instance.initCache(context);
        }
        return instance;
    }

    public static LruDiskCache getDiskInstance(Context context)
    {
        // Each call makes a new object, but it shares the static disk cache with the singleton.
        LruDiskCache disk = new LruDiskCache();
        disk.isMemEnable = false;
        disk.initCache(context);
        return disk;
    }

    @TargetApi(12)
    private void initCache(Context context)
    {
        // A reopen through getSnapshot keeps the memory cache and the default image it has.
        if(isMemEnable && lruCache == null)
        {
            lruCache = new LruCache<String, Bitmap>(getDefaultLruCacheSize())
            {
                @Override
                protected int sizeOf(String key, Bitmap value)
                {
                    // Sizes are counted in bytes, so the limit from getDefaultLruCacheSize is a
                    // byte budget.
                    return value.getByteCount();
                }
            };

        }
        // The disk cache is opened once per process, and again only if it has been closed. If the
        // directory already exists, a clear of Volley's own cache (not this directory) is queued first.
        // Pool threads may get here together: one of them opens it.
        synchronized (LruDiskCache.class)
        {
            if (mDiskCache == null || mDiskCache.isClosed())
            {
                File cacheDir = DataUtils.getDiskCacheDir(context, DISK_CACHE_PATH);
                if (!cacheDir.exists())
                {
                    cacheDir.mkdirs();
                }else
                {
                    clearVolleyCache();
                }
                try
                {
                    int appVer = DataUtils.getAppVersion(context);
                    // One value per entry (index 0) and 30 MB in total; an app version different
                    // from the one in the journal makes the library start the cache empty.
                    mDiskCache = DiskLruCache.open(cacheDir, appVer, 1, DISK_MAX_SIZE);
                } catch (IOException e)
                {
                    // If open fails, mDiskCache is left as it was, and the next getSnapshot that
                    // finds it missing or closed tries again.
                    e.printStackTrace();
                }
            }
        }

        if (dfBmp == null)
            dfBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_news_default_pic);
    }

    public static int getDefaultLruCacheSize()
    {
        final int DEFAULT_MEM_CACHE_DIVIDER = 4;

        // At most RAM_CACHE_SIZE, or 1/DEFAULT_MEM_CACHE_DIVIDER of the available memory if that is smaller
        int memoryDiverCache = (int) Runtime.getRuntime().maxMemory() / DEFAULT_MEM_CACHE_DIVIDER;
        if (memoryDiverCache > RAM_CACHE_SIZE)
        {
            memoryDiverCache = RAM_CACHE_SIZE;
        }else
           RAM_CACHE_SIZE = memoryDiverCache;
        return memoryDiverCache;
    }

    public void clearVolleyCache()
    {
        // The request queue's own cache: the "images" folder belongs to mDiskCache and must survive.
        RequestManager.mRequestQueue.start();
        RequestManager.mRequestQueue.add(new ClearCacheRequest(RequestManager.mRequestQueue.getCache(), null));
    }

    public void clearDiskCache()
    {
        try
        {
            clearMemCache();
            if (mDiskCache != null)
                mDiskCache.delete();
            instance = null;
        } catch (IOException e)
        {
            e.printStackTrace();
        }

    }

    public void clear()
    {
        clearMemCache();
        if(pool != null)
        {
            // shutdown lets tasks already queued finish but takes no new ones; a later
            // asyncLoadDiskBitmap or setAsyncLocalImage on this object creates a new pool.
            pool.shutdown();
            pool = null;
        }
        instance = null;
    }

    @TargetApi(12)
    private void clearMemCache()
    {
        if(isMemEnable && lruCache!= null)
        {
            lruCache.evictAll();
        }
    }

    // Creates a thread pool that reuses a fixed number of
    // threads operating off a shared unbounded queue.
    private ExecutorService pool;
    private static final int THREAD_POOL_SIZE = 3;

    public void asyncLoadDiskBitmap(Handler handler, String url, int w, int h)
    {

        if (pool == null)
        {
            pool = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
        }

        // The Thread is never started; the pool only calls its run method.
        Thread t = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Bitmap bmp = getLocalBitmap(url, w, h);
                // Without a handler the bitmap is only cached: the memory cache and the disk write
                // still hold it, so it is not recycled here.
                if (handler != null)
                {
                    // Message code 0 carries the bitmap, which is null when neither the disk cache
                    // nor a local file gives one.
                    Message msg = handler.obtainMessage(0, bmp);
                    handler.sendMessage(msg);
                }
            }
        });
        pool.execute(t);
    }

    Bitmap cacheBitmap(Bitmap bmp, String url, int w, int h)
    {
        // A leading "!" is stripped so marked and unmarked paths share one key; the ^ anchors the
        // regex at the start.
        String newUrl = url.replaceAll("^!", "");
        newUrl = "#W" + w + "#H" + h + newUrl;
        String key = generateKey(newUrl);
        putBitmapToDiskLruCache(key, bmp);
        // Always returns null; the bitmap goes only to disk, not to memory.
        return null;
    }

    @TargetApi(12)
    Bitmap getMemBitmap(String url, int w, int h)
    {
        Bitmap bitmap = null;
        if (isMemEnable && url != null)
        {
            String newUrl = url.replaceAll("^!", "");
            newUrl = "#W" + w + "#H" + h + newUrl;
            String key = generateKey(newUrl);
            bitmap = lruCache.get(key);
        }
        return bitmap;
    }

    /**
     * Tries both memory sizes before either disk size, so disk decoding happens only when no
     * in-memory copy exists; that decoding runs on the calling thread.
     */
    Bitmap getCacheBitmap(String url)
    {
        // 1.max(w, h) = 300mem
        Bitmap bmp = getMemBitmap(url, 300, 300);
        // 2.max(w, h) = 100mem
        if (bmp == null)
        {
            bmp = getMemBitmap(url, 100, 100);
            // 3.max(w, h) = 300disk
            if (bmp == null)
            {
                bmp = getLocalBitmap(url, 300, 300);
                // 4.max(w, h) = 100disk
                if (bmp == null)
                {
                    bmp = getLocalBitmap(url, 100, 100);
                }
            }
        }
        return bmp;
    }

    boolean isLocalCached(String url, int w, int h)
    {
        // Only network urls are looked up; any other path counts as cached and returns true
        // unchecked.
        if (StringUtils.testRegx(url, "(http|https|ftp)://"))
        {
            String newPath = url.replaceAll("^!", "");
            String newUrl = "#W" + w + "#H" + h + newPath;
            String key = generateKey(newUrl);
            DiskLruCache.Snapshot snapShot = getSnapshot(key);
            // The snapshot holds open streams, so it is closed at once; only whether it exists is
            // used.
            if (snapShot != null)
                snapShot.close();
            return snapShot != null ? true : false;
        }
        return true;
    }

    @TargetApi(12)
    public Bitmap getLocalBitmap(String path, int w, int h)
    {
        // 获取实际有效的path地址
        String newPath = ImageUtils.getLocalImagePath(path);
        String newUrl = "#W" + w + "#H" + h + newPath;
        String key = generateKey(newUrl);

        // 先从disk缓存中取
        Bitmap bmp = getBitmapFromDiskLruCache(key);
        if (bmp == null)
        {
            Log.i(TAG, "----parse local file: " + newUrl);
            // 只解析本地路径的图片
            if (!StringUtils.testRegx(newPath, "(http|https|ftp)://"))
            {
                // Zero means no size was given and becomes 1024; for example, w 0 and h 300 give
                // 1024 and 300, so minWh is 300.
                w = w == 0 ? 1024 : w ;
                h = h == 0 ? 1024 : h ;
                int minWh = Math.min(w, h);
                int quality = 95;
                int rotate = 0;
                // Reached only for local paths; a network url that misses the disk cache returns
                // null.
                bmp = ImageUtils.getThumbBitmap(newPath
                        , minWh
                        , w
                        , rotate
                        , quality);
            }
            // 入缓存
            if (bmp != null)
            {
                putBitmapToDiskLruCache(key, bmp);
            }
        }

        // Every bitmap found or decoded here also goes into memory, so a disk hit is served from
        // memory next time.
        if(bmp != null && isMemEnable)
            lruCache.put(key, bmp);

        return bmp;
    }

    public boolean setAsyncLocalImage(final String path, final int w,
                                      final int h, final Integer orientation, BitmapCallBack callback,
                                      BitmapCallBack dfLoad)
    {
        boolean isAsync = false;
        if (pool == null)
        {
            pool = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
        }

        // A memory hit calls callback at once on this thread and returns false; a miss returns
        // true and delivers the result later.
        Bitmap bmp = getMemBitmap(path, w, h);
        if (bmp != null)
        {
            callback.load(bmp);
            Log.d(TAG, "----LocalPhotoCache:hit mem" + '\n' + path);
        } else
        {
            isAsync = true;
            Log.d(TAG, "----LocalPhotoCache:hit disk" + '\n' + path);
            if (dfLoad != null)
            {
                // Called with null before the load starts, so the caller can show a placeholder.
                dfLoad.load(null);
            }
            // 创建下载完成的回调Handler
            final Handler handler = new Handler()
            {
                public void handleMessage(Message msg)
                {
                    switch (msg.what)
                    {
                        case 0:
                            Bitmap bitmap = (Bitmap) msg.obj;
                            // bitmap is null when nothing was found.
                            callback.load(bitmap);
                            break;
                        default:
                            break;
                    }
                }
            };

            Thread t = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    Bitmap bmp = getLocalBitmap(path, w, h);
                    if (handler != null)
                    {
                        Message msg = handler.obtainMessage(0, bmp);
                        handler.sendMessage(msg);
                    } else
                    {
                        bmp.recycle();
                    }
                }
            });
            pool.execute(t);
        }
        return isAsync;
    }

    public interface BitmapCallBack
    {
        void load(Bitmap bitmap);
    }

    public Bitmap getBitmap(String url)
    {
        // Returns null for every url, so Volley's ImageLoader never gets a hit here; putBitmap
        // still stores each result it delivers.
        return null;
    }

    @TargetApi(12)
    public void putBitmap(String url, Bitmap bitmap)
    {
        // No "#W…#H…" prefix is added here; the string is hashed as given.
        String key = generateKey(url);
        if(isMemEnable)
            lruCache.put(key, bitmap);
        putBitmapToDiskLruCache(key, bitmap);
    }

    private void putBitmapToDiskLruCache(final String key, final Bitmap bitmap)
    {
        new Thread()
        {
            public void run()
            {
                try
                {
                    DiskLruCache.Editor editor = null;
                    if (mDiskCache != null)
                    {
                        // edit returns null while another edit of the same key is open, and this
                        // write is then skipped.
                        editor = mDiskCache.edit(key);

                        if (editor != null)
                        {
                            DiskLruCache.Snapshot snapShot = getSnapshot(key);
                            if (snapShot != null)
                                snapShot.close();
                            OutputStream outputStrem = editor.newOutputStream(0);
                            boolean written = false;
                            try
                            {
                                // PNG is lossless, so the quality value 30 has no effect.
                                written = bitmap.compress(Bitmap.CompressFormat.PNG, 30, outputStrem);
                            } finally
                            {
                                // A failed write is aborted, so the key is free for the next edit.
                                outputStrem.close();
                                if (written)
                                    editor.commit();
                                else
                                    editor.abort();
                            }
                        }

                    }
                } catch (IOException e)
                {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    private DiskLruCache.Snapshot getSnapshot(String key)
    {
        DiskLruCache.Snapshot snapShot = null;
        try
        {
            if(key != null)
            {
                // 防滞留
                if (mDiskCache == null || mDiskCache.isClosed())
                {
                    Context context = BaseApplication.getApplicationInstance();
                    if(context != null)
                    {
                        initCache(context);
                    }
                }
                if (mDiskCache != null)
                {
                    // get returns null when the key has no committed entry.
                    snapShot = mDiskCache.get(key);
                }
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        return snapShot;
    }

    private Bitmap getBitmapFromSnapshot(DiskLruCache.Snapshot snapShot)
    {
        Bitmap bitmap = null;
        if(snapShot != null)
        {
            InputStream inputStream = snapShot.getInputStream(0);
            if (inputStream != null)
            {
                try
                {
                    // decodeStream returns null when the stored bytes do not decode as an image.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    inputStream = null;
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    private Bitmap getBitmapFromDiskLruCache(String key)
    {
        DiskLruCache.Snapshot snapShot = getSnapshot(key);
        return getBitmapFromSnapshot(snapShot);
    }

    private String generateKey(String url)
    {
        int posTag = url.indexOf("_upt");
        if(posTag > 0)
            url = url.substring(0, posTag - 1);
        return MD5.Md5(url);
    }

}
