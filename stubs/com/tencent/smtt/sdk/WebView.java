// Stand-in for Tencent X5 / TBS (com.tencent.smtt), not the SDK: the X5 engine can't be had here,
// so this WebView is the system's android.webkit.WebView. It takes X5-style clients and settings
// and passes the system WebView's reports on to them.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

public class WebView extends android.webkit.WebView {
    /**
     * The X5 settings over the system WebView's. A field, not a getSettings() override: an override must
     * return an android.webkit.WebSettings, and the X5 settings are a class of their own. X5WebView (Kotlin)
     * reads `settings`, which Kotlin resolves to this field before the inherited getter.
     */
    public final WebSettings settings;

    public WebView(Context context) {
        super(context);
        settings = new WebSettings(super.getSettings());
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        settings = new WebSettings(super.getSettings());
    }

    /** The view that shows the page: this WebView itself. */
    public View getView() {
        return this;
    }

    public void setWebViewClient(final WebViewClient client) {
        if (client == null) {
            super.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        super.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, final android.webkit.WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(WebView.this,
                        new com.tencent.smtt.export.external.interfaces.WebResourceRequest() {
                            @Override
                            public Uri getUrl() {
                                return request.getUrl();
                            }
                        });
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        if (client == null) {
            super.setWebChromeClient(null);
            return;
        }
        super.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view,
                                             final android.webkit.ValueCallback<Uri[]> filePathCallback,
                                             android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
                ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        filePathCallback.onReceiveValue(value);
                    }
                };
                return client.onShowFileChooser(WebView.this, callback,
                        fileChooserParams == null ? null : new WebChromeClient.FileChooserParams());
            }
        });
    }
}
