// Stand-in for Tencent X5 / TBS (com.tencent.smtt), not the SDK: the X5 engine can't be had here.
// Told the page title and asked to pick files, as the system WebView reports them.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    /** Return true and later give filePathCallback the chosen files (or null). */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    /** What the page asks to pick; the app reads none of it. */
    public static class FileChooserParams {
        FileChooserParams() {
        }
    }
}
