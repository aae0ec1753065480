// Stand-in for Qiniu PLDroidMediaStreaming (com.qiniu.pili.droid.streaming), not the SDK: live
// push can't be had here. The encoder choices.
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC,
    HW_VIDEO_WITH_HW_AUDIO_CODEC,
    SW_VIDEO_WITH_HW_AUDIO_CODEC,
    HW_VIDEO_WITH_SW_AUDIO_CODEC
}
