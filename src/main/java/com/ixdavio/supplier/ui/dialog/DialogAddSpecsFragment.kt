/*
 * Shows a full-screen dialog where the user types up to two attribute lists and gets one editable
 * spec row per value or combination, each row optionally carrying an uploaded image. The top
 * view's text callback rebuilds dataList, and the adapter renders that same list, so each change
 * to it is followed by a notify call. Tapping a row's add area records currIndex and opens an
 * image picker. The hosting activity must forward the picker result to onActivityResult, which
 * uploads the file and writes the returned URL into the rows. Commit hands attr1, attr2 and
 * dataList to the registered listener.
 */
package com.ixdavio.supplier.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.AddSpecsAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.ItemSpecBean
import com.ixdavio.supplier.model.LiveReturnBean
import com.ixdavio.supplier.model.UploadResultBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.GsonUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.supplier.AddSpecTopView
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import com.ixdavio.supplier.utils.view.viewutil.ImageVideoHelper
import com.ixdavio.supplier.view.IReturnHttpListener
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import java.io.File
import okhttp3.Call

class DialogAddSpecsFragment() : BaseDialog(), View.OnClickListener , IReturnHttpListener, ConstantIntValue
,ConstantStringValue {

  // Receives the result on commit; while it is null, the commit button does nothing, not even the
  // empty-list toast.
  var listener: IDialogClickListener? = null


  private var mPresenter: APINewPresenter? = null
  private var specAdapter: AddSpecsAdapter? = null
  private var specTopView: AddSpecTopView? = null
  private var streamId: String = ""
  // Shared by reference with the adapter through setNewData, so it is cleared and refilled in
  // place, never reassigned.
  private var dataList = ArrayList<ItemSpecBean>()
  // Raw text of the two top-view fields after full-width semicolons are normalized; returned
  // unchanged on commit.
  private var attr1: String = ""
  private var attr2: String = ""
  private val gson = Gson()

  override fun getLayoutId(): Int = R.layout.dialog_add_specs

  override fun isFullScreen(): Boolean = true

  override fun isTransparent(): Boolean = true

  override fun isEndBack(): Boolean = false

  override fun loadData(savedInstanceState: Bundle?) {
  }

  override fun initView(view: View?) {

    /** 规格详情按钮监听 */
    this.view!!.findViewById<TextView>(R.id.tvSpecsDemo).setOnClickListener(this)
    this.view!!.findViewById<TextView>(R.id.tvSpecsCancle).setOnClickListener(this)
    this.view!!.findViewById<TextView>(R.id.tvSpecsCommit).setOnClickListener(this)


    /** 规格recyclerView setting*/
    /** 添加一个空白的规格 */
    val itemSpecBean = ItemSpecBean()
    // Starts with one blank row, so the list is not empty before any attribute is typed.
    dataList.add(itemSpecBean)
    val rvSpecs = this.view!!.findViewById<RecyclerView>(R.id.rvSpecs)
    rvSpecs.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
    specTopView = view!!.findViewById<AddSpecTopView>(R.id.customAddSpecTopView)
    specTopView!!.setEditTextChangeListener(object : AddSpecTopView.IEditTextChangeListener {
      override fun change(txtList: ArrayList<String>) {

        // The callback assumes txtList has at least two entries.
        attr1 = txtList[0]
        attr2 = txtList[1]
        // Both the full-width and the ASCII semicolon work as separators, because the former is
        // mapped to the latter before splitting.
        attr1 = attr1.replace("；", ";")
        attr2 = attr2.replace("；", ";")
        val split1 = attr1.split(";")
        val split2 = attr2.split(";")
        LogHelper.e("attr1:$attr1 | attr2:$attr2 | attrList1:$split1 | attrList2:$split2")

        // If only one field is filled, its non-empty pieces become the names; if both are, their
        // cross product joined by "/" does, e.g. "red;blue" and "S;M" give red/S, red/M, blue/S,
        // blue/M. Empty pieces from doubled or trailing separators are dropped.
        val goodsSpecList = ArrayList<String>()
        if (!TextUtils.isEmpty(attr1) && TextUtils.isEmpty(attr2)) {
          for (e in split1) {
            if (!TextUtils.isEmpty(e)) {
              goodsSpecList.add(e)
            }
          }
        }
        if (!TextUtils.isEmpty(attr2) && TextUtils.isEmpty(attr1)) {
          for (e in split2) {
            if (!TextUtils.isEmpty(e))
              goodsSpecList.add(e)
          }
        }
        if (!TextUtils.isEmpty(attr1) && !TextUtils.isEmpty(attr2)) {
          for (e in split1) {
            for (e2 in split2) {
              if (!TextUtils.isEmpty(e) && !TextUtils.isEmpty(e2)) {
                val s = e + "/" + e2
                goodsSpecList.add(s)
              }
            }
          }
        }
        // When no names result, every row is removed, including the initial blank one.
        if (goodsSpecList.size == 0) {
          dataList.clear()
        } else {
          if (dataList != null && dataList.size > 0) {
            // Old rows are snapshotted so a row whose attr_value equals a new name keeps its ids,
            // price, stock and image, e.g. adding "L" keeps red/S as it was while red/L starts
            // blank. The first matching old row wins.
            val tempList = ArrayList<ItemSpecBean>(dataList)//再复制过来
            dataList.clear()
            goodsSpecList.forEach {
              val itemSpecBean = ItemSpecBean()
              var findAdd = false
              for (specBean in tempList) {
                if (it == specBean.attr_value) {
                  itemSpecBean.product_id = specBean.product_id
                  itemSpecBean.attr_price = specBean.attr_price
                  itemSpecBean.goods_attr_id = specBean.goods_attr_id
                  itemSpecBean.attr_img = specBean.attr_img
                  itemSpecBean.attr_value = specBean.attr_value
                  itemSpecBean.product_number = specBean.product_number
                  findAdd = true
                  break
                }
              }
              if (findAdd) {
                dataList.add(itemSpecBean)
              } else {
                itemSpecBean.attr_value = it
                dataList.add(itemSpecBean)
              }
            }
          } else {
            // With no rows to merge, each name becomes a fresh row.
            goodsSpecList.forEach {
              val itemSpecBean = ItemSpecBean()
              itemSpecBean.attr_value = it
              dataList.add(itemSpecBean)
            }
          }
        }
        LogHelper.e("dataList:$dataList")
        // specAdapter is assigned only after this listener is registered, so the callback relies
        // on text changes arriving after initView finishes.
        specAdapter!!.notifyDataSetChanged()
      }
    })

    specAdapter = AddSpecsAdapter()
    specAdapter!!.setNewData(dataList)
    this.view!!.findViewById<RecyclerView>(R.id.rvSpecs).adapter = specAdapter

    // Child clicks index into dataList by adapter position, so the adapter must be showing this
    // list.
    specAdapter!!.setOnItemChildClickListener { adapter, view, position ->
      when (view.id) {
        // Clears this row's image; for a combined name it also clears every row sharing the part
        // before "/", e.g. deleting on red/S clears red/M too, matching how uploads spread an
        // image.
        R.id.ivSpecDel -> {
          /** 删除规格图片 */
          val itemSpecBean = dataList[position]
          val attrValue: String = itemSpecBean.attr_value

          itemSpecBean.attr_img = ""
          if (attrValue.contains("/")) {
            val split = attrValue.split("/")
            val beginWith = split[0]
            dataList.forEach {
              if (!TextUtils.isEmpty(it.attr_value) && it.attr_value.startsWith("$beginWith/")) {
                it.attr_img = ""
              }
            }
          }
          specAdapter!!.notifyDataSetChanged()
        }
        R.id.vGoodsAdd -> {
          /** 上传图片 */
          currIndex = position
          if (TextUtils.isEmpty(dataList[position].attr_img)) {
            // The context is cast to BaseActivity, so the dialog must be hosted by one.
            chooseImageUtils.edtGoodsImageVideo(context as BaseActivity, 1, 1, REQUEST_CODE)
          } else {
            ToastCommonUtils.showCommonToast("最多只能上传一张")
          }
        }
      }
    }
  }

  // Row targeted by the pending upload; the response reads it against the current dataList, so a
  // rebuild in between can point it at a different row.
  private var currIndex = 0

  // Restores an earlier selection: the two attribute strings go back into the top view, and the
  // given rows replace dataList.
  fun fillView(goods_color: String, goods_size: String, mSpecList: List<ItemSpecBean>) {
    val handler = Handler()
    // This runs 400 ms later. The top view is filled only if the dialog is showing. The rows are
    // replaced only when mSpecList is non-empty, and the adapter is then notified.
    handler.postDelayed(object : Runnable {
      override fun run() {
        if (dialog != null && dialog!!.isShowing) {
          specTopView!!.setColorSize(goods_color, goods_size)
        }
        if (mSpecList.isNotEmpty()) {
          dataList.clear()
          dataList.addAll(mSpecList)
          specAdapter?.notifyDataSetChanged()
        }
      }
    }, 400)
  }

  override fun onClick(v: View?) {
    when (v!!.id) {
      R.id.tvSpecsDemo -> {
        /** 显示示例 */
        val dialogSpecUseShowFragment = DialogSpecUseShowFragment.instance()
        // The example is shown as a child dialog of this one.
        dialogSpecUseShowFragment.show(this.childFragmentManager, "DialogAddSpecsFragment")
      }
      R.id.tvSpecsCancle -> {
        /** 取消 */
        this.dismissAllowingStateLoss()
      }
      R.id.tvSpecsCommit -> {
        /** 确定 */
        if (listener != null) {
          // Commit needs at least one row; the listener receives the list itself, not a copy, and
          // the dialog then closes.
          if (dataList.size == 0) {
            ToastCommonUtils.showCommonToast("请设置商品规格")
          } else {
            listener!!.success(attr1, attr2, dataList)
            this.dismissAllowingStateLoss()
          }
        }
      }
    }
  }

  override fun onMsgResult(item: Int, result: String) {
    // Only results tagged Int_ONE are parsed; a code other than LIVE_OK_CODE shows a failure
    // toast, and success has no further effect.
    if (item == Int_ONE) {
      val liveResumeInfo = Gson().fromJson(result, LiveReturnBean::class.java)
      if (liveResumeInfo.code != LIVE_OK_CODE) {
        activity?.let { ToastCommonUtils.showCommonToast(it, "请求失败") }
      }
    }
  }

  // Any failed request shows the same toast, and only while an activity is attached.
  override fun onFail(item: Int, result: String) {
    activity?.let { ToastCommonUtils.showCommonToast(it, "请求失败") }
  }

  fun setDialogClickListener(listener: IDialogClickListener) {
    this.listener = listener
  }

  // Both attribute strings default to empty; the list parameter is nullable.
  interface IDialogClickListener {
    fun success(goods_color: String = "", goods_size: String = "", specList: List<ItemSpecBean>?)
  }

  companion object {
    fun instance(): DialogAddSpecsFragment = DialogAddSpecsFragment()

    var REQUEST_CODE = 109//选择图片或视频或语音的code
  }

  // Used as both the read and the write timeout of the image upload.
  private val update_send_time = 1000000L
  // Opens the picker with REQUEST_CODE, which onActivityResult checks before handling a result.
  private var chooseImageUtils = ImageVideoHelper()

  /**
   * 图片选择回调必须在Activity调用后才能拿到
   */
  fun onActivityResult(requestCode: Int, data: Intent?) {
    // Only the first selected item is uploaded, using the compressed file when the picker produced
    // one.
    if (requestCode == REQUEST_CODE) {
      val selectList = PictureSelector.obtainMultipleResult(data)
      if (selectList.size > 0) {
        val media = selectList[0]
        // 图片或视频路径
        val choosePath = if (media.isCompressed) media.compressPath else media.path
        setHttpMaterial(choosePath)
      } else {
        ToastCommonUtils.showCommonToast("您选择的文件暂不支持")
      }
    }
  }

  /** 上传规格图片 */
  fun setHttpMaterial(imgVideoPath: String) {
    // An empty path is ignored without feedback.
    if (TextUtils.isEmpty(imgVideoPath)) return
    // The token and app-version headers go on every upload; the file is sent under field
    // "material0" with a timestamp-based ".jpg" name, whatever the source format.
    val postRequestBuilder = OkHttpUtils.post().addHeader(STR_TOKEN,BaseApplication.USERTOKEN)
        .addHeader(HttpMethods.versionStr, HttpMethods.appVersion)
    val paramFileName = "material" + 0
    val fileUrl = imgVideoPath
    val file = File(fileUrl)
    val filaName = System.currentTimeMillis().toString() + ".jpg"
    postRequestBuilder.addFile(paramFileName, filaName, file)
    postRequestBuilder.url(UrlUtil.UrlHandInfo + UrlUtil.STR_ADD_Image)
        .build()
        .readTimeOut(update_send_time)//设置超时时间
        .writeTimeOut(update_send_time)
        .execute(object : StringCallback() {
          override fun onResponse(response: String?, id: Int) {
            val msg = response
            LogHelper.e("图片上传返回结果：${msg!!}")
            try {
              // The rows change only when the reply is JSON and status.succeed equals Int_ONE; any
              // other reply, and any exception while parsing, shows a toast and leaves dataList
              // untouched.
              if (GsonUtil.isJson(msg)) {
                val result = Gson().fromJson(msg.toString(), UploadResultBean.MainData::class.java)
                if (result.status.succeed == Int_ONE) {
                  val itemSpecBean = dataList[currIndex]
                  val attr_value = itemSpecBean.attr_value
                  // An image for a combined name applies to every row with the same first part,
                  // e.g. uploading on blue/M also sets blue/S; a single name updates just the
                  // current row.
                  if (attr_value.contains("/")) {
                    val split = attr_value.split("/")
                    val beginWith = split[0]
                    dataList.forEach {
                      if (!TextUtils.isEmpty(it.attr_value) && it.attr_value.startsWith("$beginWith/")) {
                        it.attr_img = result.data.url
                      }
                    }
                  } else {
                    dataList[currIndex].attr_img = result.data.url
                  }

                  dataList[currIndex].attr_img = result.data.url
                  specAdapter!!.notifyDataSetChanged()
                } else {
                  // The server's error_desc is appended to the toast text.
                  val errorInfo = "上传失败,错误码" + result.status.error_desc
                  ToastCommonUtils.showCommonToast(errorInfo)
                }
              } else {
                val errorInfo = "上传失败,请尝试其他图片;$msg"
                ToastCommonUtils.showCommonToast(errorInfo)
              }
            } catch (e: Exception) {
              val errorInfo = "上传失败,请尝试其他图片" + e.toString()
              ToastCommonUtils.showCommonToast(errorInfo)
            }
          }

          // Network errors are logged, and the user is told the upload failed.
          override fun onError(call: Call?, e: Exception?, id: Int) {
            LogHelper.e(e.toString())
            ToastCommonUtils.showCommonToast("上传失败,请检查网络后重试")
          }
        })
  }
}
