// Stand-in for Qiniu PLDroidMediaStreaming (com.qiniu.pili.droid.streaming), not the SDK: live
// push can't be had here. The states MediaStreamingManager reports.
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    PREPARING,
    READY,
    CONNECTING,
    STREAMING,
    SHUTDOWN,
    IOERROR,
    DISCONNECTED
}
