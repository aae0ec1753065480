// Stand-in for Meizu push (com.meizu.cloud.pushsdk), not the SDK: Meizu's push service can't be had
// here. The app registers and never asks for the push id, and it has no Meizu receiver, so
// registering has nothing to keep or tell.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
    }
}
