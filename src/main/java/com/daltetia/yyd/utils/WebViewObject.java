/*
 * Wraps a WebView. The constructor sets scroll, script, storage and cache options and installs a
 * chrome client holding the progress bar, plus MyWebViewClient holding the error view.
 * MyWebViewClient shows the error view on a load error and hides it when a page finishes without
 * one. It also records each started url in pageUrl and sends links to other hosts to an outside
 * activity. While setHasMessage has set the flag, every finished page posts a HasReadMessageEvent
 * carrying the stored number.
 */
package com.daltetia.yyd.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.daltetia.yyd.base.BaseConstant;
import com.daltetia.yyd.thirdCode.eventBus.HasReadMessageEvent;

import de.greenrobot.event.EventBus;

import org.apache.http.util.EncodingUtils;

public class WebViewObject {
    private WebView mWebView;
    private View mErrorView;
    /**
     * Last url reported by onPageStarted; empty until the first page starts.
     */
    public String pageUrl = "";
    private boolean hasMessage = false;
    private int whichMessage = 0;

    public WebViewObject(WebView mWebView, ProgressBar pb, View errorView) {
        this.mWebView = mWebView;
        this.mErrorView = errorView;

        mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
        mWebView.setVerticalScrollBarEnabled(false); // 垂直不显示
        mWebView.requestFocus(View.FOCUS_DOWN);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);// 缓存最多可以有8M
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);// 允许应用程序缓存api
        mWebView.setWebChromeClient(new MyWebChromeClient(pb));
        mWebView.setWebViewClient(new MyWebViewClient(this.mErrorView));
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启 DOM storage API 功能
        mWebView.getSettings().setDomStorageEnabled(true);
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object mJsObject) {
        // Pages loaded in this view can call the object's methods through the name held in
        // BaseConstant.JS_Interface.
        mWebView.addJavascriptInterface(mJsObject, BaseConstant.JS_Interface);
    }

    public void loadUrl(String mUrl) {
        Log.d("loadUrl", mUrl);
        mWebView.loadUrl(mUrl);
    }

    public void loadPostUrl(String url, String postData) {
        Log.d("loadUrl", url);
        // postData is turned into bytes by EncodingUtils.getBytes with the name "BASE64" and sent
        // as the POST body.
        mWebView.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));
    }

    /**
     * The flag stays set across pages until this is called again with false, so each later page
     * finish posts the event again.
     */
    public void setHasMessage(int which, boolean hasmessage) {
        whichMessage = which;
        hasMessage = hasmessage;
    }

    public class MyWebViewClient extends WebViewClient {

        private View mErrorView;

        public MyWebViewClient(View mErrorView) {
            this.mErrorView = mErrorView;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Cleared here as well as in onPageStarted, so an error from the previous page does
            // not keep the error view up after a link is followed.
            isReceivedError = false;
            // A link to another host than the page's goes to the browser: this WebView carries the
            // yyc script bridge and file access, so it keeps to the page's own host.
            Uri uri = Uri.parse(url);
            // view.getUrl() can be null; String.valueOf then gives "null", whose parsed host is
            // null, so any link with a host leaves the view. A link with no host always loads
            // inside.
            if (uri.getHost() != null && !uri.getHost().equals(Uri.parse(String.valueOf(view.getUrl())).getHost())) {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            }
            // Returning false lets the WebView load the url itself.
            return false;
        }


        /**
         * Set by onReceivedError and read by onPageFinished, which the WebView calls later for the
         * same load.
         */
        private Boolean isReceivedError = false;

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            isReceivedError = true;
            if(mErrorView != null) {
                mErrorView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            isReceivedError = false;
            pageUrl = url;
            Log.d("onPageStarted", url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A page that failed keeps its error view visible, since onReceivedError has already
            // set the flag before this runs.
            if(!isReceivedError && mErrorView != null) {
                mErrorView.setVisibility(View.GONE);
            }
            if(hasMessage) {
                EventBus.getDefault().post(new HasReadMessageEvent(whichMessage));
            }

            super.onPageFinished(view, url);
        }
    }

    public void goBack(Activity activity) {
        // 网页中的返回
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // 关闭当前界面
            mWebView = null;
            activity.finish();
        }
    }

    public void reload() {
        mWebView.reload();
    }

    public void goFroward() {
        mWebView.goForward();
    }

    /**
     * 设置出错时显示的视图，点击后重新加载
     * @param errorRefresh
     */
    public void setErrorRefresh(View errorRefresh) {
        if(errorRefresh != null) {
            // The listener reloads the current page; a null view gets no listener.
            errorRefresh.setOnClickListener(new View
                    .OnClickListener() {

                @Override
                public void onClick(View v) {
                    BaseConstant.time = 0;
                    reload();
                }
            });
        }
    }

}
