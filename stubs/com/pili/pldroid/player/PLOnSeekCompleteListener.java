// Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player), not the SDK: video play can't be had
// here. Told that a seek has finished.
package com.pili.pldroid.player;

public interface PLOnSeekCompleteListener {
    void onSeekComplete();
}
