/*
 * Callback for saving one downloaded image. On success it closes the progress dialog if it is
 * showing, asks the media scanner to index the saved file, shows a success toast and closes the
 * popup. On error it closes the dialog and the popup.
 */
package com.ixdavio.supplier.utils.widget

import android.content.Intent
import android.net.Uri
import android.support.v7.app.AppCompatActivity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.zhy.http.okhttp.callback.FileCallBack

import java.io.File

import okhttp3.Call

class SingleDownloadCallback(private val popwindow: BatchSaveImgPopwindow, private val desFileName: String, desFileDir: String, desFileName1: String) : FileCallBack(desFileDir, desFileName1) {

    override fun onResponse(response: File?, id: Int) {
        if (popwindow.progressDialog != null && popwindow.progressDialog!!.isShowing) {
            popwindow.progressDialog!!.dismiss()
        }
        val desFile = File(BaseApplication.fileType + desFileName)
        // Both the weak reference and the activity it holds must be non-null here, or this line
        // throws.
        val wfActivity = popwindow.weakReference!!.get()!! as AppCompatActivity
        wfActivity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(desFile)))
        ToastCommonUtils.showCommonToast("保存成功")
        popwindow.dismiss()
    }

    override fun onError(call: Call?, e: Exception?, id: Int) {
        //保存失败，取消弹窗
        if (popwindow.progressDialog != null)
            popwindow.progressDialog!!.dismiss()
        popwindow.dismiss()
    }

}
