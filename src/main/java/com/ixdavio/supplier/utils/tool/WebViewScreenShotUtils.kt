/*
 * Draws a WebView's content into a bitmap and saves it through
 * BitmapGenerateUtil.saveImageToGallery. It returns false when the context or view is null or
 * external storage is not mounted; otherwise it returns the save result. The bitmap height is
 * capped at defaultPage screen heights.
 */
package com.ixdavio.supplier.utils.tool

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.util.DisplayMetrics
import android.view.WindowManager
import android.webkit.WebView

/**
 * webview长截屏；
 */
object WebViewScreenShotUtils {
    ///最多截取多少页
    private var defaultPage = 6

    fun ActionScreenshot(context: Context?, webView: WebView?): Boolean {
        if (webView == null|| context == null)  return false;
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return false
        }
        val h = getScreenHeight(context);
        // For example, a 1920 px screen and 6 pages cap the image at 11520 px.
        val max = defaultPage * h;
        val scale: Float = webView.scale;
        val webHeight = webView.contentHeight;
        // Content height is multiplied by the view's scale to get the drawn height in pixels; the
        // +0.5 rounds it to the nearest integer.
        val webViewHeight = webHeight * scale;
        var bitmapHeight: Int = (webViewHeight + 0.5).toInt();
        if (bitmapHeight > max) {
            bitmapHeight = max;
        }
        // The width is the view's current width; RGB_565 uses 2 bytes per pixel and has no alpha
        // channel.
        val bitmap = Bitmap.createBitmap(webView.width, bitmapHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap);
        webView.draw(canvas);
        return BitmapGenerateUtil.saveImageToGallery(context, bitmap)
    }

    /**
     * Pixel height of the default display, read through DisplayMetrics.
     */
    private fun getScreenHeight(context: Context): Int {
        val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager;
        val dm: DisplayMetrics = DisplayMetrics();
        wm.defaultDisplay.getMetrics(dm);
        return dm.heightPixels;

    }
}
