/*
 * A full-screen popup, shown from the bottom, that saves either the current image or every image
 * in a list. Button taps go through onClick. Both save paths ask Acp for storage and camera
 * permissions, show the progress dialog, then call downFile with a FileCallBack. A batch save
 * downloads one image at a time: each success callback starts the next index. Single-save results
 * and any failure come back through ShowResponse or ShowError, which close the dialog and the
 * popup; the activity is reached only through a WeakReference.
 */
package com.ixdavio.supplier.utils.widget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.utils.tool.OkhttpInfoUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.CustomProgressDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.zhy.http.okhttp.callback.FileCallBack

import okhttp3.Call

import java.io.File
import java.lang.ref.WeakReference

/**
 * currImg defaults to an empty string, which makes single save do nothing; imgs is the list used
 * by batch save.
 */
class BatchSaveImgPopwindow (activity: AppCompatActivity,var currImg:String="",imgs:List<String>): PopupWindow(activity),View.OnClickListener,OkhttpInfoUtils{

    var stringUtils: StringUtils = StringUtils()
    /**
     * Every later use of the activity force-unwraps this reference, so callbacks assume the
     * activity is still reachable.
     */
    var weakReference: WeakReference<AppCompatActivity>? = WeakReference(activity)
    var imgs: List<String>? = imgs
    var progressDialog: CustomProgressDialog? = null
    private var view: View? = null

    init {
        // The reference was created a moment ago from the constructor argument, so it is not yet
        // cleared here.
        val ctx = weakReference!!.get()
        progressDialog = CustomProgressDialog(ctx)
        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        view = inflater.inflate(R.layout.popwindow_batch_save_img, null)
        contentView = view
        // This runs after contentView is set because init looks up child views inside view.
        init()
    }

    fun init() {
        // Any ACTION_DOWN on the container closes the popup and consumes the event; other actions
        // return false and pass through.
        view!!.findViewById<View>(R.id.llPopContainer).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event!!.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (isShowing) {
                            dismiss()
                        }
                        return true
                    }
                }
                return false
            }
        })
        view!!.findViewById<View>(R.id.tvBatchSave).setOnClickListener(this)
        view!!.findViewById<View>(R.id.tvSingleSave).setOnClickListener(this)
        view!!.findViewById<View>(R.id.tvCancel).setOnClickListener(this)
        // With both dimensions at MATCH_PARENT the container covers the whole window, so a press
        // outside the buttons lands on it.
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.isFocusable = true
        this.animationStyle = R.style.take_photo_anim
        this.setBackgroundDrawable(ColorDrawable())
    }

    override fun onClick(v: View?) {
        val id = v!!.id
        when (id) {
            R.id.tvCancel -> {
                dismiss()
            }
            R.id.tvSingleSave->{
                // download returns at once when currImg is empty.
                download(currImg)
            }
            R.id.tvBatchSave->{
                checkPermissionAndDownLoad()
            }
        }

    }

    private fun checkPermissionAndDownLoad() {
        Acp.getInstance(this.weakReference!!.get()!!).request(AcpOptions.Builder().setPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).build(), object : AcpListener {
            override fun onGranted() {
                progressDialog!!.show()
                // The dialog must be showing before the chain starts, because batchDownload only
                // runs its finishing steps while the dialog is showing.
                batchDownload(0)
            }

            override fun onDenied(permissions: MutableList<String>?) {
                ToastCommonUtils.showCommonToast(this@BatchSaveImgPopwindow.weakReference!!.get()!!, "需要开启读写权限")
            }
        })
    }

    /**
     * A failure closes the dialog and the popup with no message; in batch mode it also ends the
     * chain, since no later index is requested.
     */
    override fun ShowError(response: String, erritem: Int) {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
        dismiss()
    }

    override fun ShowResponse(response: String, okitem: Int) {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
        // The response here is the generated file name from singleDownload, so a normal success is
        // never empty and triggers the media scan of BaseApplication.picturePath.
        if (!StringUtils.isEmpty(response)) {
            stringUtils.scanImage(weakReference!!.get()!! as Activity, BaseApplication.picturePath)
            refreshPicBox()
        }
        dismiss()
    }

    /**
     * 此处是 向上弹出显示
     *
     * @param archView
     */
    fun showPop(archView: View) {
        // A missing activity counts as destroyed through the elvis default of true, so the popup
        // is shown only for a live activity.
        if ((weakReference != null) && (weakReference!!.get() != null) && !(weakReference!!.get()?.isDestroyed ?: true)) {
            showAtLocation(archView, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * 输入图片的地址，下载单张图片
     */
    fun singleDownload(img: String) {
        // The millisecond timestamp keeps each saved file name distinct from earlier saves.
        val filename = "savedimg" + System.currentTimeMillis().toString() + ".jpeg"
        // okhttputils' FileCallBack takes a directory and a file name, so the image is written as
        // filename under BaseApplication.fileType.
        downFile(img, object : FileCallBack(BaseApplication.fileType, filename) {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                ShowError(e?.message ?: "", id)
            }

            override fun onResponse(response: File?, id: Int) {
                ShowResponse(filename, id)
            }
        })

    }

    /**
     * 从指定下标开始依次下载多张图片
     */
    fun batchDownload(index: Int) {
        if (imgs == null) {
            return
        }
        // Example with three images: indices 0, 1 and 2 download, and index 3 ends the chain; an
        // empty list ends at index 0, because 0 > -1.
        if (index > imgs!!.size -1) {
            if (progressDialog != null) {
                if (progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                    dismiss()
                    refreshPicBox()
                    ToastCommonUtils.showCommonToast("保存成功")
                }
            }
            return
        }
        val filename = "savedimg" + System.currentTimeMillis().toString() + ".jpeg"
        // The next index is requested only from onResponse, so downloads never overlap, and the
        // list order is the save order.
        downFile(imgs!![index], object : FileCallBack(BaseApplication.fileType, filename) {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                ShowError(e?.message ?: "", id)
            }

            override fun onResponse(response: File?, id: Int) {
                batchDownload(index + 1)
            }
        })

    }
    private fun download(img :String) {
        if (TextUtils.isEmpty(img)) {
            return  //倘若为空 则不执行
        }
        Acp.getInstance(this.weakReference!!.get()!!).request(AcpOptions.Builder().setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).build(), object : AcpListener {
            override fun onGranted() {
                progressDialog!!.show()
                singleDownload(img)
            }

            override fun onDenied(permissions: MutableList<String>?) {
                ToastCommonUtils.showCommonToast(this@BatchSaveImgPopwindow.weakReference!!.get()!!, "需要开启读写权限")
            }
        })
    }

    fun refreshPicBox() {
        // This exits quietly once the activity is gone; otherwise it walks imgs, which must be
        // non-null.
        if ((weakReference == null) || (weakReference!!.get() == null)) {
            return
        }
        for (img in imgs!!) {
        }
    }

}
