// Stand-in for Tencent LiteAV (com.tencent.rtmp), not the SDK: live push and play can't be had
// here. Told the push events (TXLiveConstants) and network status of a TXLivePusher.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
