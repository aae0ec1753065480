// Stand-in for PictureSelector (com.luck.picture.lib), not the library: the picker's cache folder
// (camera shots, copies, crops and compressed images).
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

/**
 * Finds or makes the picker's cache folder and deletes the plain files directly inside it.
 */
public final class PictureFileUtils {
    private static final String CACHE_FOLDER = "picture_selector";

    private PictureFileUtils() {
    }

    public static File getCacheDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, CACHE_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
