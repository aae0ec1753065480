/*
 * Download callback that drives a sequential batch save: each finished file triggers a media scan
 * and then asks the popup to download the next index, so files are fetched one after another. On
 * error the popup and any showing progress dialog are closed, which stops the chain.
 */
package com.ixdavio.supplier.utils.widget

import android.content.Intent
import android.net.Uri
import android.support.v7.app.AppCompatActivity

import com.ixdavio.supplier.BaseApplication
import com.zhy.http.okhttp.callback.FileCallBack

import java.io.File

import okhttp3.Call

class BatchDownloadCallback(private val popwindow: BatchSaveImgPopwindow, private val desFileName: String, private val index: Int, desFileDir: String, desFileName1: String) : FileCallBack(desFileDir, desFileName1) {

    override fun onResponse(response: File?, id: Int) {
        // The scanned path is built from BaseApplication.fileType plus the stored name, not from
        // the returned file.
        val desFile = File(BaseApplication.fileType + desFileName)
        (popwindow.weakReference?.get() as? AppCompatActivity)?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(desFile)))
        popwindow.batchDownload(index + 1)
    }

    override fun onError(call: Call?, e: Exception?, id: Int) {
        popwindow.dismiss()
        if (popwindow.progressDialog == null || !popwindow.progressDialog!!.isShowing) {
            return
        }
        popwindow.progressDialog!!.dismiss()
    }

}
