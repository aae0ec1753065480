package com.ixdavio.supplier.utils.tool;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels for laying out full-width images.
 */
public class ScreenLengthUtils {

    private ScreenLengthUtils() {
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** Banners are 2:1, so a full-width banner is half the screen width high. */
    public static int getBannerHeight(Context context) {
        return getScreenWidth(context) / 2;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
