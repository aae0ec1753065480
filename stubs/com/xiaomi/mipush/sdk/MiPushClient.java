// Stand-in for MiPush (com.xiaomi.mipush.sdk), not the SDK: Xiaomi's push service can't be had
// here. The app registers and never asks for the registration id, and it has no MiPush receiver,
// so registering has nothing to keep or tell.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
