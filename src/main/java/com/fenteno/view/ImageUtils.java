/*
 * Queries OpenGL ES once, when the class loads, for the largest texture size and exposes it as a
 * height limit that is never below 2048.
 */
package com.fenteno.view;

import android.opengl.GLES10;

public class ImageUtils {

    private static final int DEFAULT_MAX_BITMAP_DIMENSION = 2048;
    private static int maxHeight ;


    static {
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        maxHeight = Math.max(maxSize[0], DEFAULT_MAX_BITMAP_DIMENSION);
    }


    public static int getMaxHeight() {
        return maxHeight;
    }
}
