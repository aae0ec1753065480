// Stand-in for XUpdate (com.xuexiang.xupdate), not the library: the network the update check and
// the download go through. The app gives its own implementation (OKHttpUpdateHttpService).
package com.xuexiang.xupdate.proxy;

import java.io.File;
import java.util.Map;

public interface IUpdateHttpService {

    /** GET url with params in the query; report the body text or the failure. */
    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    /** POST params as a form to url; report the body text or the failure. */
    void asyncPost(String url, Map<String, Object> params, Callback callBack);

    /** Save url as path/fileName, reporting start, progress (0..1) and the saved file. */
    void download(String url, String path, String fileName, DownloadCallback callback);

    void cancelDownload(String url);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable error);
    }

    interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
