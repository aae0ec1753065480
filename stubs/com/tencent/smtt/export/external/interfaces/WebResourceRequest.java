// Stand-in for Tencent X5 / TBS (com.tencent.smtt), not the SDK: the X5 engine can't be had here.
// A request the page makes, as the system WebView reports it.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
