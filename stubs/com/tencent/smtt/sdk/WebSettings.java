// Stand-in for Tencent X5 / TBS (com.tencent.smtt), not the SDK: the X5 engine can't be had here.
// The settings of the stand-in WebView: every setting goes to the system WebView's settings, except
// plugins and the application cache, which today's system WebView no longer has and which are only
// kept. LayoutAlgorithm and PluginState name the system's values, so they can be given to the
// inherited setters.
package com.tencent.smtt.sdk;

public class WebSettings extends android.webkit.WebSettings {

    public static final class LayoutAlgorithm {
        public static final android.webkit.WebSettings.LayoutAlgorithm NORMAL = android.webkit.WebSettings.LayoutAlgorithm.NORMAL;
        public static final android.webkit.WebSettings.LayoutAlgorithm SINGLE_COLUMN = android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
        public static final android.webkit.WebSettings.LayoutAlgorithm NARROW_COLUMNS = android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS;

        private LayoutAlgorithm() {
        }
    }

    public static final class PluginState {
        public static final android.webkit.WebSettings.PluginState ON = android.webkit.WebSettings.PluginState.ON;
        public static final android.webkit.WebSettings.PluginState ON_DEMAND = android.webkit.WebSettings.PluginState.ON_DEMAND;
        public static final android.webkit.WebSettings.PluginState OFF = android.webkit.WebSettings.PluginState.OFF;

        private PluginState() {
        }
    }

    private final android.webkit.WebSettings base;
    private boolean pluginsEnabled;
    private android.webkit.WebSettings.PluginState pluginState = android.webkit.WebSettings.PluginState.OFF;
    private boolean appCacheEnabled;
    private long appCacheMaxSize;

    WebSettings(android.webkit.WebSettings base) {
        this.base = base;
    }

    public void setPluginsEnabled(boolean value) {
        pluginsEnabled = value;
    }

    public boolean getPluginsEnabled() {
        return pluginsEnabled;
    }

    public void setPluginState(android.webkit.WebSettings.PluginState value) {
        pluginState = value;
    }

    public android.webkit.WebSettings.PluginState getPluginState() {
        return pluginState;
    }

    public void setAppCacheEnabled(boolean value) {
        appCacheEnabled = value;
    }

    public void setAppCacheMaxSize(long value) {
        appCacheMaxSize = value;
    }

    public void setNavDump(boolean value) {
        base.setNavDump(value);
    }

    public boolean getNavDump() {
        return base.getNavDump();
    }

    public void setSupportZoom(boolean value) {
        base.setSupportZoom(value);
    }

    public boolean supportZoom() {
        return base.supportZoom();
    }

    public void setMediaPlaybackRequiresUserGesture(boolean value) {
        base.setMediaPlaybackRequiresUserGesture(value);
    }

    public boolean getMediaPlaybackRequiresUserGesture() {
        return base.getMediaPlaybackRequiresUserGesture();
    }

    public void setBuiltInZoomControls(boolean value) {
        base.setBuiltInZoomControls(value);
    }

    public boolean getBuiltInZoomControls() {
        return base.getBuiltInZoomControls();
    }

    public void setDisplayZoomControls(boolean value) {
        base.setDisplayZoomControls(value);
    }

    public boolean getDisplayZoomControls() {
        return base.getDisplayZoomControls();
    }

    public void setAllowFileAccess(boolean value) {
        base.setAllowFileAccess(value);
    }

    public boolean getAllowFileAccess() {
        return base.getAllowFileAccess();
    }

    public void setAllowContentAccess(boolean value) {
        base.setAllowContentAccess(value);
    }

    public boolean getAllowContentAccess() {
        return base.getAllowContentAccess();
    }

    public void setLoadWithOverviewMode(boolean value) {
        base.setLoadWithOverviewMode(value);
    }

    public boolean getLoadWithOverviewMode() {
        return base.getLoadWithOverviewMode();
    }

    public void setEnableSmoothTransition(boolean value) {
        base.setEnableSmoothTransition(value);
    }

    public boolean enableSmoothTransition() {
        return base.enableSmoothTransition();
    }

    public void setUseWebViewBackgroundForOverscrollBackground(boolean value) {
        base.setUseWebViewBackgroundForOverscrollBackground(value);
    }

    public boolean getUseWebViewBackgroundForOverscrollBackground() {
        return base.getUseWebViewBackgroundForOverscrollBackground();
    }

    public void setSaveFormData(boolean value) {
        base.setSaveFormData(value);
    }

    public boolean getSaveFormData() {
        return base.getSaveFormData();
    }

    public void setSavePassword(boolean value) {
        base.setSavePassword(value);
    }

    public boolean getSavePassword() {
        return base.getSavePassword();
    }

    public void setTextZoom(int value) {
        base.setTextZoom(value);
    }

    public int getTextZoom() {
        return base.getTextZoom();
    }

    public void setAcceptThirdPartyCookies(boolean value) {
        base.setAcceptThirdPartyCookies(value);
    }

    public boolean getAcceptThirdPartyCookies() {
        return base.getAcceptThirdPartyCookies();
    }

    public void setDefaultZoom(android.webkit.WebSettings.ZoomDensity value) {
        base.setDefaultZoom(value);
    }

    public android.webkit.WebSettings.ZoomDensity getDefaultZoom() {
        return base.getDefaultZoom();
    }

    public void setLightTouchEnabled(boolean value) {
        base.setLightTouchEnabled(value);
    }

    public boolean getLightTouchEnabled() {
        return base.getLightTouchEnabled();
    }

    public void setUserAgent(int value) {
        base.setUserAgent(value);
    }

    public int getUserAgent() {
        return base.getUserAgent();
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

    public boolean supportMultipleWindows() {
        return base.supportMultipleWindows();
    }

    public void setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm value) {
        base.setLayoutAlgorithm(value);
    }

    public android.webkit.WebSettings.LayoutAlgorithm getLayoutAlgorithm() {
        return base.getLayoutAlgorithm();
    }

    public void setStandardFontFamily(String value) {
        base.setStandardFontFamily(value);
    }

    public String getStandardFontFamily() {
        return base.getStandardFontFamily();
    }

    public void setFixedFontFamily(String value) {
        base.setFixedFontFamily(value);
    }

    public String getFixedFontFamily() {
        return base.getFixedFontFamily();
    }

    public void setSansSerifFontFamily(String value) {
        base.setSansSerifFontFamily(value);
    }

    public String getSansSerifFontFamily() {
        return base.getSansSerifFontFamily();
    }

    public void setSerifFontFamily(String value) {
        base.setSerifFontFamily(value);
    }

    public String getSerifFontFamily() {
        return base.getSerifFontFamily();
    }

    public void setCursiveFontFamily(String value) {
        base.setCursiveFontFamily(value);
    }

    public String getCursiveFontFamily() {
        return base.getCursiveFontFamily();
    }

    public void setFantasyFontFamily(String value) {
        base.setFantasyFontFamily(value);
    }

    public String getFantasyFontFamily() {
        return base.getFantasyFontFamily();
    }

    public void setMinimumFontSize(int value) {
        base.setMinimumFontSize(value);
    }

    public int getMinimumFontSize() {
        return base.getMinimumFontSize();
    }

    public void setMinimumLogicalFontSize(int value) {
        base.setMinimumLogicalFontSize(value);
    }

    public int getMinimumLogicalFontSize() {
        return base.getMinimumLogicalFontSize();
    }

    public void setDefaultFontSize(int value) {
        base.setDefaultFontSize(value);
    }

    public int getDefaultFontSize() {
        return base.getDefaultFontSize();
    }

    public void setDefaultFixedFontSize(int value) {
        base.setDefaultFixedFontSize(value);
    }

    public int getDefaultFixedFontSize() {
        return base.getDefaultFixedFontSize();
    }

    public void setLoadsImagesAutomatically(boolean value) {
        base.setLoadsImagesAutomatically(value);
    }

    public boolean getLoadsImagesAutomatically() {
        return base.getLoadsImagesAutomatically();
    }

    public void setBlockNetworkImage(boolean value) {
        base.setBlockNetworkImage(value);
    }

    public boolean getBlockNetworkImage() {
        return base.getBlockNetworkImage();
    }

    public void setBlockNetworkLoads(boolean value) {
        base.setBlockNetworkLoads(value);
    }

    public boolean getBlockNetworkLoads() {
        return base.getBlockNetworkLoads();
    }

    public void setJavaScriptEnabled(boolean value) {
        base.setJavaScriptEnabled(value);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean value) {
        base.setAllowUniversalAccessFromFileURLs(value);
    }

    public void setAllowFileAccessFromFileURLs(boolean value) {
        base.setAllowFileAccessFromFileURLs(value);
    }

    public void setDatabasePath(String value) {
        base.setDatabasePath(value);
    }

    public void setGeolocationDatabasePath(String value) {
        base.setGeolocationDatabasePath(value);
    }

    public void setDatabaseEnabled(boolean value) {
        base.setDatabaseEnabled(value);
    }

    public void setDomStorageEnabled(boolean value) {
        base.setDomStorageEnabled(value);
    }

    public boolean getDomStorageEnabled() {
        return base.getDomStorageEnabled();
    }

    public String getDatabasePath() {
        return base.getDatabasePath();
    }

    public boolean getDatabaseEnabled() {
        return base.getDatabaseEnabled();
    }

    public void setGeolocationEnabled(boolean value) {
        base.setGeolocationEnabled(value);
    }

    public boolean getJavaScriptEnabled() {
        return base.getJavaScriptEnabled();
    }

    public boolean getAllowUniversalAccessFromFileURLs() {
        return base.getAllowUniversalAccessFromFileURLs();
    }

    public boolean getAllowFileAccessFromFileURLs() {
        return base.getAllowFileAccessFromFileURLs();
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean value) {
        base.setJavaScriptCanOpenWindowsAutomatically(value);
    }

    public boolean getJavaScriptCanOpenWindowsAutomatically() {
        return base.getJavaScriptCanOpenWindowsAutomatically();
    }

    public void setDefaultTextEncodingName(String value) {
        base.setDefaultTextEncodingName(value);
    }

    public String getDefaultTextEncodingName() {
        return base.getDefaultTextEncodingName();
    }

    public void setUserAgentString(String value) {
        base.setUserAgentString(value);
    }

    public String getUserAgentString() {
        return base.getUserAgentString();
    }

    public void setNeedInitialFocus(boolean value) {
        base.setNeedInitialFocus(value);
    }

    public void setRenderPriority(android.webkit.WebSettings.RenderPriority value) {
        base.setRenderPriority(value);
    }

    public void setCacheMode(int value) {
        base.setCacheMode(value);
    }

    public int getCacheMode() {
        return base.getCacheMode();
    }

    public void setMixedContentMode(int value) {
        base.setMixedContentMode(value);
    }

    public int getMixedContentMode() {
        return base.getMixedContentMode();
    }

    public void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean value) {
        base.setVideoOverlayForEmbeddedEncryptedVideoEnabled(value);
    }

    public boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled() {
        return base.getVideoOverlayForEmbeddedEncryptedVideoEnabled();
    }

    public void setOffscreenPreRaster(boolean value) {
        base.setOffscreenPreRaster(value);
    }

    public boolean getOffscreenPreRaster() {
        return base.getOffscreenPreRaster();
    }

    public void setSafeBrowsingEnabled(boolean value) {
        base.setSafeBrowsingEnabled(value);
    }

    public boolean getSafeBrowsingEnabled() {
        return base.getSafeBrowsingEnabled();
    }

    public void setDisabledActionModeMenuItems(int value) {
        base.setDisabledActionModeMenuItems(value);
    }

    public int getDisabledActionModeMenuItems() {
        return base.getDisabledActionModeMenuItems();
    }
}
