// Stand-in for Tencent LiteAV (com.tencent.rtmp), not the SDK: live push and play can't be had
// here. Told the play events (TXLiveConstants) and network status of a TXLivePlayer.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
