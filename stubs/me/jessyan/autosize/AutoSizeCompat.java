// Stand-in for AndroidAutoSize (me.jessyan.autosize), not the library: scales the density of the
// given Resources so that the screen width equals the design width set in the manifest's
// <meta-data android:name="design_width_in_dp">. Without that entry the density stays as it is.
package me.jessyan.autosize;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    private static final String KEY_DESIGN_WIDTH = "design_width_in_dp";
    private static Float designWidthInDp;

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        if (resources == null) {
            return;
        }
        float designWidth = designWidth();
        // Without the entry this stub leaves the density alone; the library requires
        // design_width_in_dp and design_height_in_dp in the manifest and fails at start-up without
        // them.
        if (designWidth <= 0) {
            return;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float targetDensity = metrics.widthPixels / designWidth;
        float fontRatio = system.density > 0 ? system.scaledDensity / system.density : 1f;
        metrics.density = targetDensity;
        metrics.densityDpi = (int) (targetDensity * 160);
        metrics.scaledDensity = targetDensity * fontRatio;
    }

    private static synchronized float designWidth() {
        if (designWidthInDp == null) {
            designWidthInDp = 0f;
            try {
                Application application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (application != null) {
                    ApplicationInfo info = application.getPackageManager()
                            .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
                    if (info.metaData != null) {
                        designWidthInDp = (float) info.metaData.getInt(KEY_DESIGN_WIDTH, 0);
                    }
                }
            } catch (Exception e) {
                designWidthInDp = 0f;
            }
        }
        return designWidthInDp;
    }
}
