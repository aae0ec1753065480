// Stand-in for NotchTools (notchtools.geek.com.notchtools), not the library: full screen that keeps
// a see-through status bar over the content, and the status bar / notch heights.
package notchtools.geek.com.notchtools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import notchtools.geek.com.notchtools.core.NotchProperty;
import notchtools.geek.com.notchtools.core.OnNotchCallBack;
import notchtools.geek.com.notchtools.helper.NotchStatusBarUtils;

public class NotchTools {
    private static final NotchTools FULL_SCREEN_TOOLS = new NotchTools();

    public static NotchTools getFullScreenTools() {
        return FULL_SCREEN_TOOLS;
    }

    /**
     * Draws the content under a transparent status bar (and into the notch area). The callback
     * gets the notch height as the margin that keeps content clear of it.
     */
    public void fullScreenUseStatus(final Activity activity, final OnNotchCallBack notchCallBack) {
        if (activity == null) {
            return;
        }
        final Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
        final View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (notchCallBack == null) {
            return;
        }
        decorView.post(new Runnable() {
            @Override
            public void run() {
                int notchHeight = notchHeight(window);
                NotchProperty property = new NotchProperty();
                property.setMarginTop(notchHeight);
                notchCallBack.onNotchPropertyCallback(property);
            }
        });
    }

    /** The height of the status bar of the window's screen, in pixels. */
    public int getStatusHeight(Window window) {
        if (window == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            WindowInsets insets = window.getDecorView().getRootWindowInsets();
            if (insets != null && insets.getSystemWindowInsetTop() > 0) {
                return insets.getSystemWindowInsetTop();
            }
        }
        return NotchStatusBarUtils.getStatusBarHeight(window.getContext());
    }

    private static int notchHeight(Window window) {
        if (Build.VERSION.SDK_INT < 28) {
            return 0;
        }
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
