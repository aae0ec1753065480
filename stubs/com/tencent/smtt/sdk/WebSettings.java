// Stand-in for Tencent X5 / TBS (com.tencent.smtt), not the SDK: the X5 engine can't be had here.
// The settings X5WebView makes on the stand-in WebView's settings: each goes to the system WebView's
// settings, except plugins and the application cache, which today's system WebView no longer has:
// the plugin state is only kept, the cache settings are dropped. The getters are those Kotlin needs
// for the properties X5WebView sets.
package com.tencent.smtt.sdk;

public class WebSettings {

    public enum LayoutAlgorithm {
        NARROW_COLUMNS
    }

    public enum PluginState {
        ON_DEMAND
    }

    private final android.webkit.WebSettings base;
    private LayoutAlgorithm layoutAlgorithm;
    private PluginState pluginState;

    WebSettings(android.webkit.WebSettings base) {
        this.base = base;
    }

    public void setJavaScriptEnabled(boolean value) {
        base.setJavaScriptEnabled(value);
    }

    public boolean getJavaScriptEnabled() {
        return base.getJavaScriptEnabled();
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean value) {
        base.setJavaScriptCanOpenWindowsAutomatically(value);
    }

    public boolean getJavaScriptCanOpenWindowsAutomatically() {
        return base.getJavaScriptCanOpenWindowsAutomatically();
    }

    public void setAllowFileAccess(boolean value) {
        base.setAllowFileAccess(value);
    }

    public boolean getAllowFileAccess() {
        return base.getAllowFileAccess();
    }

    public void setLayoutAlgorithm(LayoutAlgorithm value) {
        layoutAlgorithm = value;
        base.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(value.name()));
    }

    public LayoutAlgorithm getLayoutAlgorithm() {
        return layoutAlgorithm;
    }

    public void setSupportZoom(boolean value) {
        base.setSupportZoom(value);
    }

    public void setBuiltInZoomControls(boolean value) {
        base.setBuiltInZoomControls(value);
    }

    public boolean getBuiltInZoomControls() {
        return base.getBuiltInZoomControls();
    }

    public void setUseWideViewPort(boolean value) {
        base.setUseWideViewPort(value);
    }

    public boolean getUseWideViewPort() {
        return base.getUseWideViewPort();
    }

    public void setSupportMultipleWindows(boolean value) {
        base.setSupportMultipleWindows(value);
    }

    public void setAppCacheEnabled(boolean value) {
    }

    public void setDomStorageEnabled(boolean value) {
        base.setDomStorageEnabled(value);
    }

    public boolean getDomStorageEnabled() {
        return base.getDomStorageEnabled();
    }

    public void setGeolocationEnabled(boolean value) {
        base.setGeolocationEnabled(value);
    }

    public void setAppCacheMaxSize(long value) {
    }

    public void setPluginState(PluginState value) {
        pluginState = value;
    }

    public PluginState getPluginState() {
        return pluginState;
    }

    public void setCacheMode(int value) {
        base.setCacheMode(value);
    }

    public int getCacheMode() {
        return base.getCacheMode();
    }

    public void setUserAgentString(String value) {
        base.setUserAgentString(value);
    }

    public String getUserAgentString() {
        return base.getUserAgentString();
    }
}
