// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk.utils), not the library: an in-process message store.
// Which phone maker the device comes from (Build.MANUFACTURER / Build.BRAND), to pick the vendor push.
package com.tencent.imsdk.utils;

import android.os.Build;

import java.util.Locale;

public class IMFunc {

    public static boolean isBrandXiaoMi() {
        return isBrand("xiaomi");
    }

    public static boolean isBrandHuawei() {
        return isBrand("huawei");
    }

    public static boolean isBrandOppo() {
        return isBrand("oppo");
    }

    public static boolean isBrandMeizu() {
        return isBrand("meizu");
    }

    public static boolean isBrandVivo() {
        return isBrand("vivo");
    }

    private static boolean isBrand(String name) {
        return lower(Build.MANUFACTURER).equals(name) || lower(Build.BRAND).equals(name);
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }
}
