package com.ixdavio.supplier.utils.tool

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaScannerConnection
import android.view.View
import com.ixdavio.supplier.BaseApplication
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Pictures of views (QR posters, long share images) and saving them where the gallery finds them.
 */
object BitmapGenerateUtil {

    /** The view as it is drawn now, on white; null while it has no size yet. */
    fun getViewBitmap(view: View?): Bitmap? {
        if (view == null || view.width <= 0 || view.height <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }

    /** Saves the bitmap as a JPEG in the phone's camera folder and tells the gallery. */
    fun saveImageToGallery(context: Context, bitmap: Bitmap?): Boolean {
        return shareImageToGallery(context, bitmap, BaseApplication.picturePath).isNotEmpty()
    }

    /**
     * Saves the bitmap as a JPEG of the given quality in the folder dir and tells the gallery;
     * gives the file's path, or "" when there is no bitmap or it can't be written.
     */
    fun shareImageToGallery(context: Context, bitmap: Bitmap?, dir: String, quality: Int = 100): String {
        if (bitmap == null) {
            return ""
        }
        val folder = File(dir)
        if (!folder.exists() && !folder.mkdirs()) {
            return ""
        }
        val file = File(folder, "ixdavio_" + System.currentTimeMillis() + ".jpg")
        try {
            FileOutputStream(file).use { output ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)) {
                    return ""
                }
            }
        } catch (e: IOException) {
            return ""
        }
        MediaScannerConnection.scanFile(context.applicationContext, arrayOf(file.absolutePath), arrayOf("image/jpeg"), null)
        return file.absolutePath
    }
}
