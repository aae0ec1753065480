// Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player), not the SDK: video play can't be had
// here. Told play information such as the start of rendering.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void onInfo(int what, int extra);
}
