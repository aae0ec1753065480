// Stand-in for Tencent X5 / TBS (com.tencent.smtt), not the SDK: the X5 engine can't be had here.
// Told the page title and asked to pick files, as the system WebView reports them.
package com.tencent.smtt.sdk;

import android.content.Intent;
import android.net.Uri;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    /** Return true and later give filePathCallback the chosen files (or null). */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    /** What the page asks to pick. */
    public static class FileChooserParams {
        private final android.webkit.WebChromeClient.FileChooserParams base;

        FileChooserParams(android.webkit.WebChromeClient.FileChooserParams base) {
            this.base = base;
        }

        public String[] getAcceptTypes() {
            return base.getAcceptTypes();
        }

        public int getMode() {
            return base.getMode();
        }

        public boolean isCaptureEnabled() {
            return base.isCaptureEnabled();
        }

        public Intent createIntent() {
            return base.createIntent();
        }
    }
}
