/*
 * Wraps one WebView for the app's pages. The constructor configures it at once; loadUrl only
 * records an address and load() opens it. Every address, loaded directly or followed from a link,
 * goes through ApiClient.localUrl. WebView client callbacks and bridge calls all end at the same
 * WebPageListener, the bridge's on the UI thread. The Activity is used only to reach that thread,
 * and commentType is the one value the page reads back.
 */
package com.star.app.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.star.app.listener.WebPageListener;
import com.star.app.network.ApiClient;
import com.star.app.utils.LogUtils;

/**
 * Sets up a WebView for the app's pages and passes its events to a WebPageListener: load state,
 * title and errors from the WebView clients, the rest from the page's JavaScript bridge (object
 * "android": goBack(), closePage(), setStatusId(id), shareWithCount(type), getCommentType()).
 */
public class WebViewHelper {

    private Activity activity = null;
    private WebView webView = null;
    private String url = null;
    private WebPageListener listener = null;
    private String commentType = "1";//1：动态评论，2：新闻评论

    public WebViewHelper(Activity activity, WebView webView, String url, WebPageListener listener) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
        this.listener = listener;
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the pages and for the android bridge object added below.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays a page out at its viewport width and zooms out to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Page script reaches JsBridge through the global object named "android".
        webView.addJavascriptInterface(new JsBridge(), "android");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this WebView.
                view.loadUrl(ApiClient.localUrl(url));
                // Returning true tells the WebView the load was handled here, so it does not also
                // open the unrewritten url.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                listener.setLoadingState(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Loading is switched off before onPageLoaded so the listener sees a finished
                // state.
                listener.setLoadingState(false);
                listener.onPageLoaded();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Called for the main page only.
                LogUtils.info("web error " + errorCode + ":" + description);
                // An error both ends the loading state and shows the empty page.
                listener.setLoadingState(false);
                listener.showNoPage();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                listener.setTitle(title);
            }
        });
    }

    public void setCommentType(String commentType) {
        // The page reads this through getCommentType, so a change affects only later reads.
        this.commentType = commentType;
    }

    /** 设置要加载的地址，由load()加载 **/
    public void loadUrl(String url) {
        this.url = url;
    }

    public void load() {
        // A null or empty address shows the empty page instead of loading.
        if (TextUtils.isEmpty(url)) {
            listener.showNoPage();
            return;
        }
        webView.loadUrl(ApiClient.localUrl(url));
    }

    public void reload() {
        // Reloads the page now shown, not the address stored by loadUrl.
        webView.reload();
    }

    /**
     * Goes one page back when the WebView has history, and tells whether it did.
     */
    public boolean canGoBack() {
        // Despite the name this navigates: true means a page was popped, false means the caller
        // should handle back itself.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** 当前页面地址，尚未加载时为设置的地址 **/
    public String getCurrentUrl() {
        String currentUrl = webView.getUrl();
        // Before the first load getUrl gives null, so the stored address is returned.
        return TextUtils.isEmpty(currentUrl) ? url : currentUrl;
    }

    public int getScrollY() {
        return webView.getScrollY();
    }

    /**
     * Called by the page's script on a background thread; each call is handed to the UI thread.
     */
    private class JsBridge {

        @JavascriptInterface
        public void goBack() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.goBack();
                }
            });
        }

        @JavascriptInterface
        public void closePage() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.closePage();
                }
            });
        }

        @JavascriptInterface
        public void setStatusId(final String statusId) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.setStatusId(statusId);
                }
            });
        }

        @JavascriptInterface
        public void shareWithCount(final String shareType) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.shareWithCount(shareType);
                }
            });
        }

        /**
         * Answers directly on the bridge thread with no hop to the UI thread, since it only reads
         * a String field.
         */
        @JavascriptInterface
        public String getCommentType() {
            return commentType;
        }
    }
}
