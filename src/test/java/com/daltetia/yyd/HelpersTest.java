/*
 * Tests helpers outside the account flow: the image loader's network, disk and memory caches
 * against a temporary loopback image server, the QR image produced by BitmapUtils, and
 * StringUtils.multiSort over rows of maps. The image test points yyd.server at its own server and
 * restores the shared server's URL in finally, because the app's request queue follows that
 * property and other tests need it.
 */
package com.daltetia.yyd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NoCache;
import com.daltetia.yyd.thirdCode.volley.RequestManager;
import com.daltetia.yyd.utils.BitmapUtils;
import com.daltetia.yyd.utils.DataUtils;
import com.daltetia.yyd.utils.StringUtils;
import com.daltetia.yyd.utils.image.LruDiskCache;
import com.daltetia.yyd.utils.image.LruImageLoader;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jakewharton.disklrucache.DiskLruCache;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Image loading, the QR image, the multi-column sort. */
public class HelpersTest extends AppTestBase {

    @Test
    public void servedImageLandsInViewThenComesFromDiskAndMemory() throws Exception {
        // A blank 24x12 PNG; the different width and height let the later checks tell which
        // dimension came through.
        BufferedImage image = new BufferedImage(24, 12, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // an image server on loopback; the app's queue sends every request to yyd.server
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // Every path gets the same PNG with status 200.
        images.createContext("/", ex -> {
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        images.start();
        String base = "http://127.0.0.1:" + images.getAddress().getPort();
        System.setProperty("yyd.server", base);
        try {
            String url = base + "/head/1001.png";
            LruImageLoader loader = LruImageLoader.getFastLoader(RequestManager.mRequestQueue);
            List<Integer> from = new ArrayList<>();
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            LruImageLoader.ImageCallBack shown = LruImageLoader.getDefaultCallback(view, url, 0, 0);
            // Records which cache each response came from, fails the test on any error, and
            // forwards to the default callback so the bitmap reaches the view.
            LruImageLoader.ImageCallBack callBack = new LruImageLoader.ImageCallBack() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    throw new AssertionError(error);
                }

                @Override
                public void onResponse(Bitmap bitmap, int type, ImageLoader.ImageContainer response) {
                    from.add(type);
                    shown.onResponse(bitmap, type, response);
                }
            };

            // A true result here means the load was started.
            assertTrue(loader.loadImageView(url, view, callBack, 100, 0));
            waitFor(() -> {
                // Each poll also advances the looper's clock by 100 ms, so posts with a delay run
                // before the drawable is checked.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return view.getDrawable() != null;
            });
            assertEquals(24, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
            // the disk cache entries (under Volley's key and the loader's own) are written in the background
            File dir = DataUtils.getDiskCacheDir(RuntimeEnvironment.getApplication(), "images");
            // The wait ends once two files ending in .0 exist, one for each cache key.
            waitFor(() -> Arrays.stream(dir.list()).filter(name -> name.endsWith(".0")).count() == 2);

            // With the drawable cleared, the next load sets the bitmap without any waiting, as the
            // assertion right after shows; the last three sources must then read network, disk,
            // memory.
            view.setImageDrawable(null);
            loader.loadImageView(url, view, callBack, 100, 0);
            assertEquals(12, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
            loader.loadImageView(url, view, callBack, 100, 0);
            assertEquals(Arrays.asList(LruImageLoader.NET_CACHE, LruImageLoader.DISK_CACHE, LruImageLoader.MEM_CACHE),
                    from.subList(from.size() - 3, from.size()));

            // a disk load with no handler leaves the bitmap it puts in memory usable
            Bitmap before = loader.getMemBitmap(url, 100, 100);
            LruDiskCache.getInstance().asyncLoadDiskBitmap(null, url, 100, 100);
            // Waits until the disk load has put a new bitmap object in memory, then checks that it
            // was not recycled.
            waitFor(() -> loader.getMemBitmap(url, 100, 100) != before);
            assertFalse(loader.getMemBitmap(url, 100, 100).isRecycled());

            // the next launch opens the disk cache again and still finds the image there
            Field disk = LruDiskCache.class.getDeclaredField("mDiskCache");
            disk.setAccessible(true);
            ((DiskLruCache) disk.get(null)).close();
            LruDiskCache.getInstance().clear();
            LruImageLoader relaunched = LruImageLoader.getFastLoader(RequestManager.mRequestQueue);
            // the queue's cache thread runs this after what the launch queued
            boolean[] queued = {false};
            // ClearCacheRequest over a NoCache clears nothing; only its completion callback is
            // used, as a marker that earlier queued work has run.
            RequestManager.mRequestQueue.add(new ClearCacheRequest(new NoCache(), () -> queued[0] = true));
            waitFor(() -> queued[0]);
            relaunched.loadImageView(url, view, callBack, 100, 0);
            // The relaunched loader must serve the image from the reopened disk cache.
            assertEquals(LruImageLoader.DISK_CACHE, (int) from.get(from.size() - 1));
        } finally {
            System.setProperty("yyd.server", server.url());
            images.stop(0);
        }
    }

    @Test
    public void qrImageIsPngOfTheAppLink() throws Exception {
        byte[] png = BitmapUtils.getTwoCodeInputStream();
        // PNG data starts with the byte 0x89 followed by the ASCII letters PNG.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // zxing reads the decoded pixels back, so the assertion holds only for a readable QR code
        // of the expected text.
        BinaryBitmap qr = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.yunyichina.yyt", new QRCodeReader().decode(qr).getText());
    }

    /**
     * Builds one row as a map; a null value stands for an empty cell in the sort.
     */
    private static Map<String, Object> row(String dept, Integer beds, String name) {
        Map<String, Object> row = new HashMap<>();
        row.put("dept", dept);
        row.put("beds", beds);
        row.put("name", name);
        return row;
    }

    @Test
    public void rowsSortBySeveralColumns() {
        List<Map<String, Object>> rows = new ArrayList<>(Arrays.asList(
                row("内一科", 3, "a"), row("内二科", 5, "b"), row("内一科", 8, "c"), row("内二科", null, "d"), row("内一科", 3, "e"),
                row(null, 7, "g"), row(null, 2, "f")));
        // dept ascending (empty first), then beds descending (empty last), then name ascending
        StringUtils.multiSort(rows, new String[]{"dept", "beds", "name"}, new boolean[]{false, true, false});
        StringBuilder order = new StringBuilder();
        for (Map<String, Object> r : rows) {
            order.append(r.get("name"));
        }
        // Trace: the two rows without a department come first, 7 beds before 2 (g, f). The first
        // department sorts before the second, and its rows go by beds 8, 3, 3, with the tie broken
        // by name (c, a, e). In the second department, 5 beds comes before the empty count (b, d).
        assertEquals("gfcaebd", order.toString());
    }
}
