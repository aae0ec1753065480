// Stand-in for NotchTools (notchtools.geek.com.notchtools), not the library: the status bar height
// from the system's own dimension.
package notchtools.geek.com.notchtools.helper;

import android.content.Context;
import android.content.res.Resources;

public final class NotchStatusBarUtils {

    private NotchStatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return (int) (24 * resources.getDisplayMetrics().density + 0.5f);
    }
}
