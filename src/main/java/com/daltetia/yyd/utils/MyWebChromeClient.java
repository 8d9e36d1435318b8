/*
 * Mirrors a WebView's page-load progress on a ProgressBar. The bar is shown and updated while
 * progress is below 100, then filled and hidden at 100.
 */
package com.daltetia.yyd.utils;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class MyWebChromeClient extends WebChromeClient {
    private ProgressBar myProgressBar;

    public MyWebChromeClient(ProgressBar pb) {
        myProgressBar = pb;
        // A max of 100 lets WebView progress values, which run from 0 to 100, be set directly.
        myProgressBar.setMax(100);
    }

    public void onProgressChanged(WebView view, int newProgress) {

        if (myProgressBar == null) {
            super.onProgressChanged(view, newProgress);
        }
        if (newProgress < 100) {
            if (myProgressBar.getVisibility() != View.VISIBLE) {
                myProgressBar.setVisibility(View.VISIBLE);
            }
            myProgressBar.setProgress(newProgress);
        } else {
            myProgressBar.setProgress(100);
            // GONE rather than INVISIBLE frees the bar's layout space once loading ends.
            myProgressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
