// Stand-in for Qiniu PLDroidMediaStreaming (com.qiniu.pili.droid.streaming), not the SDK: live
// push can't be had here. Would be given each raw preview frame; the stand-in has no camera frames.
package com.qiniu.pili.droid.streaming;

public interface StreamingPreviewCallback {
    void onPreviewFrame(byte[] data, int width, int height, int rotation, int format, long timestamp);
}
