/*
 * Tests the screen that shows a web page: the URL and title come from intent extras, the menu
 * popup reloads or closes, and page script calls go through the JavaScript object registered as
 * "yyc", which the tests invoke by reflection. Further tests drive the page's chrome and view
 * clients directly, post a form when the post extras are given, with a shadow that records
 * postUrl, and open the report result screen.
 */
package com.daltetia.yyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.daltetia.yyd.base.WebViewActivity;
import com.daltetia.yyd.checkward.cloudward.pationMain.checkResult.reportResult.ReportResultAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/** The web page screen; the report result page. */
public class WebViewTest extends AppTestBase {

    /**
     * Copies the given extras into the intent that starts the page.
     */
    private static WebViewActivity openPage(Intent extras) {
        return open(WebViewActivity.class, new Intent().putExtras(extras));
    }

    private static WebView web(Activity page) {
        return page.findViewById(R.id.choiceweb);
    }

    /** Calls a method of the page's yyc JavaScript object as the page script would. */
    private static void js(WebViewActivity page, String name, String... args) throws Exception {
        // Robolectric's WebView shadow keeps the objects added with addJavascriptInterface, so the
        // test gets the same object the page script would call.
        Object yyc = shadowOf(web(page)).getJavascriptInterface("yyc");
        // The method is looked up by name with as many String parameters as there are arguments.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = yyc.getClass().getMethod(name, types);
        // setAccessible lets the call go through even when the object's class is not public.
        method.setAccessible(true);
        method.invoke(yyc, (Object[]) args);
        // Runs whatever the method posted to the main thread before the test checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageLoadsWithTitleAndMenuRefreshesAndCloses() {
        String url = server.url() + "/h5/index.html";
        WebViewActivity page = openPage(new Intent().putExtra("myurl", url).putExtra("title", "检验报告"));
        // The page loads the myurl extra as given, and the title extra fills the title view.
        assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());
        assertEquals("检验报告", text(page, R.id.choicetext));

        click(page, R.id.menu);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.refresh).performClick();
        // Refresh calls reload on the WebView once.
        assertEquals(1, shadowOf(web(page)).getReloadInvocations());

        click(page, R.id.menu);
        menu.getContentView().findViewById(R.id.close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageScriptSetsTitleOpensViewsAndGoesBackToLogin() throws Exception {
        WebViewActivity page = openPage(new Intent().putExtra("myurl", server.url() + "/h5/index.html"));
        js(page, "appSetTitle", "我的报告");
        assertEquals("我的报告", text(page, R.id.choicetext));
        js(page, "appGotoView", server.url() + "/h5/list?type=1");
        // appGotoView adds the appId parameter with "&" when the URL already has a query.
        assertEquals(server.url() + "/h5/list?type=1&appId=YOUR_APP_ID", shadowOf(web(page)).getLastLoadedUrl());
        js(page, "appGotoView", server.url() + "/h5/detail");
        // Without a query the parameter is added with "?".
        assertEquals(server.url() + "/h5/detail?appId=YOUR_APP_ID", shadowOf(web(page)).getLastLoadedUrl());
        js(page, "backToLogin");
        // backToLogin finishes the page with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageScriptClosesEveryWebPage() throws Exception {
        WebViewActivity first = openPage(new Intent().putExtra("myurl", server.url() + "/h5/index.html"));
        WebViewActivity second = openPage(new Intent().putExtra("myurl", server.url() + "/h5/detail"));
        // appCloseView called from one page finishes the other open page too.
        js(second, "appCloseView");
        assertTrue(second.isFinishing());
        assertTrue(first.isFinishing());
    }

    @Test
    public void pageScriptDialogIsShownOnTheMainThread() throws Exception {
        WebViewActivity page = openPage(new Intent().putExtra("myurl", server.url() + "/h5/index.html"));
        Object yyc = shadowOf(web(page)).getJavascriptInterface("yyc");
        Method showDialog = yyc.getClass().getMethod("showDialog");
        showDialog.setAccessible(true);
        Throwable[] failed = new Throwable[1];
        // Calls showDialog from a thread other than the main one.
        Thread bridge = new Thread(() -> {   // page scripts call in on a thread of their own
            try {
                showDialog.invoke(yyc);
            } catch (Exception e) {
                // Method.invoke wraps what the method throws, so getCause keeps the real error.
                failed[0] = e.getCause();
            }
        });
        bridge.start();
        bridge.join();
        // Runs the work the call posted to the main thread; the dialog must then be showing and
        // the call must have thrown nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failed[0]);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void scannedLinkIsLoaded() {
        WebViewActivity page = openPage(new Intent().putExtra("myurl", server.url() + "/h5/index.html"));
        // A result with request code 1111, result code 12345 and a "result" extra makes the page
        // load that link.
        page.onActivityResult(1111, 12345, new Intent().putExtra("result", server.url() + "/h5/detail"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.url() + "/h5/detail", shadowOf(web(page)).getLastLoadedUrl());
    }

    @Test
    public void progressBarShowsAgainOnTheNextLoad() {
        WebViewActivity page = openPage(new Intent().putExtra("myurl", server.url() + "/h5/index.html"));
        android.webkit.WebChromeClient chrome = shadowOf(web(page)).getWebChromeClient();
        chrome.onProgressChanged(web(page), 100);
        // Progress falling back below 100 means a new load began, so the bar that hid at 100 must
        // show again.
        chrome.onProgressChanged(web(page), 30);
        assertEquals(View.VISIBLE, page.findViewById(R.id.myProgressBar).getVisibility());
    }

    @Test
    public void linkToAnOutsideSiteOpensInTheBrowser() {
        WebViewActivity page = openPage(new Intent().putExtra("myurl", server.url() + "/h5/index.html"));
        android.webkit.WebViewClient client = shadowOf(web(page)).getWebViewClient();
        // Links on the app's own server return false, so the WebView loads them itself.
        assertFalse(client.shouldOverrideUrlLoading(web(page), server.url() + "/h5/detail"));
        // A link to any other site returns true and is opened by a VIEW intent with the same URL.
        assertTrue(client.shouldOverrideUrlLoading(web(page), "https://www.example.com/"));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/", browser.getDataString());
    }

    @Test
    public void backWhileTheFirstPageIsLoadingClosesThePage() {
        WebViewActivity page = openPage(new Intent().putExtra("myurl", server.url() + "/h5/index.html"));
        // The back image finishes the screen at once, even while the first page is still loading.
        click(page, R.id.image);
        assertTrue(page.isFinishing());
    }

    /** Records what WebView.postUrl is given (Robolectric's WebView loads nothing). */
    @Implements(WebView.class)
    public static class PostedWebView extends ShadowWebView {
        /**
         * Static, so the test can read what was posted without reaching the shadow instance.
         */
        static String url;
        static byte[] data;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            // Keeps the arguments instead of loading anything.
            PostedWebView.url = url;
            PostedWebView.data = data;
        }
    }

    @Test
    @Config(shadows = PostedWebView.class)
    public void postPageIsPostedWithItsParameters() {
        String url = server.url() + "/h5/pay";
        // With post set to true, the page posts postparam to the URL instead of loading it.
        openPage(new Intent().putExtra("myurl", url).putExtra("post", true).putExtra("postparam", "orderNo=A1&fee=12"));
        assertEquals(url, PostedWebView.url);
        // The body is the postparam text as UTF-8 bytes, unchanged.
        assertEquals("orderNo=A1&fee=12", new String(PostedWebView.data, StandardCharsets.UTF_8));
    }

    @Test
    public void reportResultOpensWithItsTitle() {
        ReportResultAct report = open(ReportResultAct.class, new Intent());
        // The report screen opens with its fixed title, and its back button finishes it.
        assertEquals("校验报告名称", text(report, R.id.textview_title));
        click(report, R.id.button_back);
        assertTrue(report.isFinishing());
    }
}
