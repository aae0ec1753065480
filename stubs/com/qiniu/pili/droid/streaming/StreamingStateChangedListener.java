// Stand-in for Qiniu PLDroidMediaStreaming (com.qiniu.pili.droid.streaming), not the SDK: live
// push can't be had here. Told each state change of a MediaStreamingManager.
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
