/*
 * Builds share intents for local image and video file paths and starts them, either through the
 * system chooser or aimed at a fixed external activity component. Each public share method first
 * turns paths into URIs. On KitKat and later it uses the MediaStore lookups, which return a
 * matching row's content URI or insert a new row holding the path. On older versions it parses the
 * path directly. Two private helpers re-encode bitmaps into JPEG or PNG bytes.
 */
package com.ixdavio.supplier.utils.view.viewutil

import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.ToastCommonUtils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * 描述:分享其他内容
 */

class OtherShare {

    /**
     * 压缩图片
     *
     * @param image
     * @return
     */
    private fun compressBitmap(image: Bitmap, limit: Long): Bitmap? {
        // Re-encodes as JPEG, lowering quality in steps of 10 until the output is at most limit
        // KB, then decodes the bytes back into a Bitmap. The size check uses integer division, so
        // 100.9 KB counts as 100.
        val baos = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        var options = 100

        // The first pass inside the loop compresses at quality 100 again, then 90, 80 and so on.
        // With limit 100 and a 250 KB first result, passes continue until one result falls under
        // 101 KB.
        while (baos.toByteArray().size / 1024 > limit) { // 循环判断如果压缩后图片是否大于limit,大于继续压缩
            baos.reset()// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos)
            options -= 10//每次都减少10
        }
        val isBm = ByteArrayInputStream(baos.toByteArray())// 把压缩后的数据baos存放到ByteArrayInputStream中
        val bitmap = BitmapFactory.decodeStream(isBm, null, null)// 把ByteArrayInputStream数据生成图片
        return bitmap
    }

    /**
     * 将bitmap转byte数组
     *
     * @param bmp
     * @param qualiy
     * @return
     */
    private fun bmpToByteArray(bmp: Bitmap, qualiy: Int): ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument has no effect on the resulting bytes.
        bmp.compress(Bitmap.CompressFormat.PNG, qualiy, output)
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * 多文件分享（图文），分享选择界面
     *
     * @param activity
     * @param imagUrl
     */
    fun setImage(activity: Activity, imagUrl: List<String>) {
        ToastCommonUtils.showCommonToast(activity, "文案已复制到粘贴板")
        val imageUris = ArrayList<Uri>()
        // On API 19 and up each path goes through getImageContentUri, which may insert one
        // MediaStore row per path not yet known. Below that, the raw strings are parsed as URIs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            for (file in imagUrl) {
                val contentUri = getImageContentUri(activity, file)
                imageUris.add(contentUri)
            }

        } else {
            for (file in imagUrl) {
                imageUris.add(Uri.parse(file))
            }
        }
        // ACTION_SEND_MULTIPLE with EXTRA_STREAM as an ArrayList hands every image to the receiver
        // at once, and appName becomes the chooser title.
        val share = Intent(Intent.ACTION_SEND_MULTIPLE)
        share.type = "image/*"
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
        activity.startActivity(Intent.createChooser(share, appName))
    }

    /**
     * 单文件分享，分享到朋友圈
     *
     * @param activity
     * @param imagUrl
     */
    fun setImageWechatFrends(activity: Activity, imagUrl: String) {
        // Sends one image straight to a fixed external activity with no chooser. startActivity
        // throws ActivityNotFoundException if that package or activity is not installed.
        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/*"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            share.putExtra(Intent.EXTRA_STREAM, getImageContentUri(activity, imagUrl))
        } else {
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagUrl))
        }
        share.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
        activity.startActivity(share)
    }

    /**
     * @param activity
     * @param imagUrl
     */
    fun setImageWechat(activity: Activity, imagUrl: String) {
        // Wraps the single image in a one-element list so it can go out as ACTION_SEND_MULTIPLE to
        // a fixed external component, wrapped in a chooser.
        val imageUris = ArrayList<Uri>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            imageUris.add(getImageContentUri(activity, imagUrl))
        } else {
            imageUris.add(Uri.parse(imagUrl))
        }

        val share = Intent(Intent.ACTION_SEND_MULTIPLE)
        share.type = "image/*"
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
        share.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
        activity.startActivity(Intent.createChooser(share, appName))
    }


    /**
     * 视频分享
     *
     * @param activity
     * @param videoUrl
     */
    fun setVieo(activity: Activity, videoUrl: String) {
        ToastCommonUtils.showCommonToast(activity, "文案已复制到粘贴板")

        val share = Intent(Intent.ACTION_SEND)
        share.type = "video/*"
        // There is no version branch here: the URI always comes from getVideoContentUri, which can
        // be null when the MediaStore insert returns null.
        share.putExtra(Intent.EXTRA_STREAM, getVideoContentUri(activity, videoUrl))
        activity.startActivity(Intent.createChooser(share, appName))
    }

    private fun getVideoContentUri(context: Context, videoFile: String): Uri? {
        // Looks up the MediaStore video row whose DATA column equals the path. use closes the
        // cursor on every exit, including the early return.
        val cursor = context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Video.Media._ID),
                MediaStore.Video.Media.DATA + "=? ",
                arrayOf(videoFile),
                null)
        cursor?.use {
            if (it.moveToFirst()) {
                val id = it.getLong(it.getColumnIndex(MediaStore.Video.Media._ID))
                // Appending the row id to the external video content URI forms the result, so id
                // 42 ends in /42.
                return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id)
            }
        }
        // An empty path is parsed rather than inserted. Otherwise a new row holding the path is
        // inserted and its URI returned.
        if (StringUtils.isEmpty(videoFile)) {
            return Uri.parse(videoFile)
        }
        val values = ContentValues()
        values.put(MediaStore.Video.Media.DATA, videoFile)
        return context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    }

    fun getImageContentUri(context: Context, imageFile: String): Uri {
        val filePath = imageFile
        // Performs the same lookup for images, but here the cursor is closed by hand on both
        // branches.
        val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID),
                MediaStore.Images.Media.DATA + "=? ",
                arrayOf(filePath),
                null)

        if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            cursor.close()
            val baseUri = Uri.parse("content://media/external/images/media")
            return Uri.withAppendedPath(baseUri, "" + id)
        } else {
            cursor?.close()
            // A non-empty path with no matching row gets a new MediaStore row whose URI is
            // returned. An empty path falls through to Uri.parse.
            if (!StringUtils.isEmpty(imageFile)) {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, filePath)
                return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            } else {
                return Uri.parse(imageFile)
            }

        }
    }

    /**
     * Title passed to every chooser started in this class.
     */
    val appName = "特抱抱"
}
