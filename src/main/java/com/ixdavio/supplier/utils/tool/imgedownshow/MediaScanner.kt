/*
 * Passes each path in the list to MediaStore.Images.Media.insertImage, using the file's name as
 * the title, and then sends one ACTION_MEDIA_SCANNER_SCAN_FILE broadcast.
 */
package com.ixdavio.supplier.utils.tool.imgedownshow

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import java.io.File
import java.io.FileNotFoundException

class MediaScanner(var context: Context) {
    /**
     * 将指定文件插入系统相册，并通知媒体库扫描第一个文件
     */
    fun sendinfo(addFile: List<String>) {
        // One try covers the whole loop, so a FileNotFoundException on one path skips every path
        // after it, and the broadcast below still runs.
        try {
            for (filePath in addFile) {
                MediaStore.Images.Media.insertImage(context.contentResolver,
                        File(filePath).absolutePath, File(filePath).name, null)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // An empty list inserts nothing and sends no broadcast, and this check keeps addFile[0]
        // from failing.
        if (addFile.size > 0) {
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(File(File(addFile[0]).absolutePath))))
        }
    }
}
