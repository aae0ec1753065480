// Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player), not the SDK: video play can't be had
// here. Told when a play has reached its end.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
