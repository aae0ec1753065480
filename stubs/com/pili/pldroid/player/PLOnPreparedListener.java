// Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player), not the SDK: video play can't be had
// here. Told that a play is ready, with the milliseconds it took.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
