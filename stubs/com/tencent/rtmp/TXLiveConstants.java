// Stand-in for Tencent LiteAV (com.tencent.rtmp), not the SDK: live push and play can't be had
// here. The play event codes the stand-in's player reports, matching the codes the app's
// listeners handle.
package com.tencent.rtmp;

public final class TXLiveConstants {
    public static final String EVT_MSG = "EVT_MSG";
    public static final String EVT_TIME = "EVT_TIME";

    public static final int PLAY_EVT_CONNECT_SUCC = 2001;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private TXLiveConstants() {
    }

    static boolean isStreamUrl(String url) {
        if (url == null) {
            return false;
        }
        String trimmed = url.trim();
        android.net.Uri uri = android.net.Uri.parse(trimmed);
        String scheme = uri.getScheme();
        return scheme != null && uri.getHost() != null && !uri.getHost().isEmpty()
                && (scheme.equalsIgnoreCase("rtmp") || scheme.equalsIgnoreCase("http")
                || scheme.equalsIgnoreCase("https"));
    }

    static android.os.Bundle event(String message) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString(EVT_MSG, message);
        bundle.putLong(EVT_TIME, System.currentTimeMillis());
        return bundle;
    }
}
