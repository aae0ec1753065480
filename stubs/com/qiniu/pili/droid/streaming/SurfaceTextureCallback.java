// Stand-in for Qiniu PLDroidMediaStreaming (com.qiniu.pili.droid.streaming), not the SDK: live
// push can't be had here. Would be given each camera texture; the stand-in has no camera frames.
package com.qiniu.pili.droid.streaming;

public interface SurfaceTextureCallback {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed();

    int onDrawFrame(int texId, int width, int height, float[] transformMatrix);
}
