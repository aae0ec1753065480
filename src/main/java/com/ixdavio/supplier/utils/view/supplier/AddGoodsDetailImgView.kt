/*
 * Shows a four-column grid of product detail images whose last cell is always an "add" tile,
 * uploads newly picked pictures to the server, and returns the uploaded URLs as a position-keyed
 * map. The host must call setActivity before the add tile can open the picker, and must forward
 * picker results to onActivityResult. Each selected picture is uploaded separately. Each reply
 * fills one slot in mHashMap, and once every slot has a reply, dealWithOrder rebuilds the new
 * entries in selection order. goodsImgList is shared by the adapter, the uploads and the getters,
 * and always keeps TYPE_ADD_LAST as its final element.
 */
package com.ixdavio.supplier.utils.view.supplier

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.MyBaseViewHolder
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.UploadResultBean
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.CommonUtils
import com.ixdavio.supplier.utils.tool.GsonUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.decoration.GridSpacingItemDecoration
import com.ixdavio.supplier.utils.view.viewutil.ImageVideoHelper
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import java.io.File
import java.lang.ref.WeakReference
import okhttp3.Call

class AddGoodsDetailImgView : LinearLayout, ConstantStringValue, ConstantIntValue {
    /**
     * Held weakly so the view does not keep a finished activity alive; while it is null or
     * cleared, taps on the add tile do nothing.
     */
    private var activity: WeakReference<Activity>? = null
    val TAG: String = this.javaClass.simpleName

    /**
     * Maximum number of real images, not counting the add tile.
     */
    val TOTALS = 10
    /**
     * List size, add tile included, captured before the current batch of uploads started.
     */
    private var mOldCount = 0
    private var mSelectedCount = 0
    /**
     * Used as both read and write timeout for uploads, in milliseconds.
     */
    val update_send_time: Long = 1000000

    var chooseImageUtils = ImageVideoHelper()

    var REQUEST_CODE_OTHER = 103
    var TYPE_ADD_LAST = "last"
    var goodsImgList = ArrayList<String>()
    /**
     * Selection index to uploaded URL for the current batch; a failed upload is stored as an empty
     * string so the batch can still complete.
     */
    private var mHashMap = HashMap<Int, String>()
    var imgAdapter: ImgAdapter? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val rv = RecyclerView(context!!)
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        addView(rv, lp)
        val gridLayoutManager = GridLayoutManager(context, 4)
        // 10dp spacing between grid cells, with no spacing at the outer edges.
        val divide = CommonUtils.dip2px(context, 10f)
        val decoration = GridSpacingItemDecoration(4, divide, false)
        // The add tile is inserted first, so every real image is later inserted at size - 1, just
        // before it.
        goodsImgList.add(TYPE_ADD_LAST)

        // Turned off so the grid scrolls together with an enclosing scroll container instead of on
        // its own.
        rv.isNestedScrollingEnabled = false
        rv.addItemDecoration(decoration)
        rv.layoutManager = gridLayoutManager
        imgAdapter = ImgAdapter()
        imgAdapter!!.setNewData(goodsImgList)
        imgAdapter!!.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.llGoodsAdd //图片添加
                    -> if (position == goodsImgList.size - 1) {
                        if (activity != null && activity!!.get() != null) {
                            chooseImageUtils.edtGoodsImageVideo(
                                activity!!.get()!!,
                                TOTALS - goodsImgList.size + 1, 1, REQUEST_CODE_OTHER
                            )
                        }
                    }

                    R.id.iv_goods_img_del //删除图片
                    -> {
                        // The position matches the list index directly, because the adapter is
                        // backed by goodsImgList itself.
                        goodsImgList.removeAt(position)
                        imgAdapter!!.notifyDataSetChanged()
                    }
                }
            }
        rv.adapter = imgAdapter
    }

    fun setActivity(activity: Activity) {
        this.activity = WeakReference(activity)
    }


    /**
     * 填充已存在的图片
     */
    fun fillAlerdayExit(imagesMap: Map<String, String>?) {
        //当前存在的图片显示
        if (imagesMap == null || imagesMap.isEmpty()) {
            return
        }
        // Keys are ignored; values are placed before the add tile in the map's iteration order.
        for ((key, value) in imagesMap) {
            goodsImgList!!.add(goodsImgList!!.size - 1, value)
        }
        imgAdapter!!.notifyDataSetChanged()
    }


    fun onActivityResult(requestCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_OTHER) {
            // Only the request code is checked, so the host must pass data only when the result
            // was successful.
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList.size > 0) {
                mHashMap!!.clear()
                // The size includes the add tile, so dealWithOrder can tell old entries from ones
                // added during this batch.
                mOldCount = goodsImgList!!.size//上一次已经存在的图片数量

                mSelectedCount = selectList.size//这次选中的图片
                for (i in selectList.indices) {
                    val media = selectList[i]
                    val path: String
                    // The compressed file is preferred when the picker produced one.
                    if (media.isCompressed) {
                        path = media.compressPath
                    } else {
                        path = media.path
                    }
                    // Always passes "png", so these uploads take the ".jpg" branch of
                    // setHttpMaterial; i is the slot this upload fills in mHashMap.
                    setHttpMaterial("png", path, i)
                }
            }
        }
    }

    /**
     * 上传图片
     */
    fun setHttpMaterial(mimeType: String, imgVideoPath: String, index: Int) {
        if (TextUtils.isEmpty(imgVideoPath)) return
        val postFormBuilder = OkHttpUtils.post().addHeader(STR_TOKEN, BaseApplication.USERTOKEN)
            .addHeader(HttpMethods.versionStr, HttpMethods.appVersion)
        // Only the exact value "video/mp4" is named .mp4; every other type is sent as .jpg under
        // the same form field.
        if (mimeType == "video/mp4") {
            postFormBuilder.addFile(
                "material0",
                System.currentTimeMillis().toString() + ".mp4",
                File(imgVideoPath)
            )
        } else {
            postFormBuilder.addFile(
                "material0",
                System.currentTimeMillis().toString() + ".jpg",
                File(imgVideoPath)
            )
        }
        postFormBuilder.url(UrlUtil.UrlHandInfo + UrlUtil.STR_ADD_Image).build()
            .readTimeOut(update_send_time)
            .writeTimeOut(update_send_time)
            .execute(object : StringCallback() {
                override fun onResponse(response: String, id: Int) {
                    LogHelper.e("图片上传返回结果：$response")
                    if (GsonUtil.isJson(response)) {
                        try {
                            val gson = Gson()
                            val result =
                                gson.fromJson<UploadResultBean.MainData>(response.toString(), UploadResultBean.MainData::class.java)
                            if (result.status.succeed == Int_ONE) {
                                // The URL is shown as soon as it arrives, in arrival order.
                                // dealWithOrder later puts it in selection order.
                                goodsImgList!!.add(
                                    goodsImgList!!.size - 1,
                                    result.data.url
                                )
                                LogHelper.d("当前图片集合  $goodsImgList")
                                mHashMap!![index] = result.data.url
                                imgAdapter!!.notifyDataSetChanged()
                                dealWithOrder()
                            } else {   //上传失败
                                // Every outcome path stores a value for index and calls
                                // dealWithOrder, so the batch finishes even when uploads fail.
                                mHashMap!![index] = ""
                                dealWithOrder()
                                if (result.status != null && !TextUtils.isEmpty(result.status.error_desc)) {
                                    ToastCommonUtils.showCommonToast(result.status.error_desc)

                                } else {
                                    ToastCommonUtils.showCommonToast("上传失败")
                                }
                            }
                        } catch (e: Exception) {
                            //异常显示
                            ToastCommonUtils.showCommonToast("第" + index + "图上传失败" + e.toString())
                            mHashMap!![index] = ""
                            dealWithOrder()
                        }
                    } else {
                        ToastCommonUtils.showCommonToast("您选择的第" + (index + 1) + "图上传失败" + response + " 请尝试其他图片")
                        mHashMap!![index] = ""
                        dealWithOrder()
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    LogHelper.e(e.toString())
                    mHashMap!![index] = ""
                    dealWithOrder()
                }
            })
    }

    /**
     * 按照顺序处理
     */
    fun dealWithOrder() { //处理顺序
        // Waits until every selected picture has a result; earlier replies only add to the map.
        if (mHashMap!!.size != mSelectedCount) {
            return
        }
        // The range end is read once, so the loop runs once per URL appended during this batch.
        // For example, with [a, y, x, last] and mOldCount 2, it runs twice, removing x and then y,
        // which leaves [a, last].
        for (i in mOldCount until goodsImgList!!.size) {
            goodsImgList!!.removeAt(if (goodsImgList!!.size != 2) goodsImgList!!.size - 2 else 0)
        }
        // Re-adds URLs by selection index and skips failures. In the example above, the list
        // becomes [a, url0, url1, last] no matter which upload finished first.
        for (i in 0 until mSelectedCount) {
            if (!TextUtils.isEmpty(mHashMap!![i])) //有投机取巧当上传失败自动添加空的事件，去除
                goodsImgList!!.add(goodsImgList!!.size - 1, mHashMap!![i]!!)
        }
        imgAdapter!!.notifyDataSetChanged()
    }


    inner class ImgAdapter : BaseQuickAdapter<String, MyBaseViewHolder>(R.layout.item_goods_img) {
        override fun convert(helper: MyBaseViewHolder, item: String?) {
            // The add tile hides the image overlay and shows the add button and its label; real
            // items show the image with its operation overlay instead.
            if (TYPE_ADD_LAST == item) {
                helper.setGone(R.id.rlGoodsItemOpt, false)
                helper.setGone(R.id.llVideoFlag, false)
                helper.setGone(R.id.llGoodsAdd, true)
                helper.setText(R.id.tvGoodsTip,"细节图")
            } else {
                helper.setGone(R.id.llVideoFlag, false)
                helper.setGone(R.id.rlGoodsItemOpt, true)
                helper.setGone(R.id.llGoodsAdd, false)
                helper.setImage(R.id.ivGoodsImg, item!!, context)
            }
            // Child click listeners are registered for every cell; the handler in the constructor
            // acts only on the add and delete views.
            helper.addOnClickListener(R.id.llGoodsAdd).addOnClickListener(R.id.rlGoodsItemOpt).addOnClickListener(R.id.iv_goods_img_del)
        }
    }

    /**
     * 获取图片集合
     */
    fun getGoodsImgsMap(): HashMap<String, String>? {
        // A size of 1 means only the add tile is present, so no image has been added.
        if (goodsImgList.size <= 1) {
            ToastCommonUtils.showCommonToast("请上传商品详情图")
            return null
        }

        val imgs = HashMap<String, String>()
        // Excludes the trailing add tile; keys are the list positions as strings, "0", "1", and so
        // on.
        for (i in 0 until goodsImgList!!.size - 1) {
            imgs[i.toString()] = goodsImgList!![i]
        }
        return imgs
    }

}
