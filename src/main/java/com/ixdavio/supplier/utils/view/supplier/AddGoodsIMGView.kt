/*
 * A custom LinearLayout that hosts a four-column grid for picking, uploading, reordering and
 * deleting a product's main image or video and its detail images. imgList is shared by the click
 * handlers, the upload callbacks and the adapter. Slot 0 is always the main slot, the last item is
 * always the add-detail placeholder, and uploaded details sit between them. A grid click starts
 * the picker; the host activity must then forward the result to onActivityResult, which hands each
 * file to setHttpMaterial, whose callback writes the returned URL into the list and refreshes the
 * grid. getGoodsImgsMap reads the URLs back out, and setImgMap fills the list from existing URLs.
 */
package com.ixdavio.supplier.utils.view.supplier

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.fenteno.easyglide.util.Utils
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.MyBaseViewHolder
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.GoodsImgBean
import com.ixdavio.supplier.model.UploadResultBean
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.interfaces.OnRecyclerItemClickListener
import com.ixdavio.supplier.utils.rvdragger.RecyItemTouchHelperCallback
import com.ixdavio.supplier.utils.tool.GsonUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.decoration.GridSpacingItemDecoration
import com.ixdavio.supplier.utils.view.viewutil.ImageVideoHelper
import com.ixdavio.supplier.utils.view.viewutil.doubleClick.NoQuikClick
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.builder.PostFormBuilder
import com.zhy.http.okhttp.callback.StringCallback
import java.io.File
import okhttp3.Call

/**
 * Implementing the two constant interfaces lets their constants, such as STR_TOKEN and Int_ONE, be
 * used unqualified; the context must be non-null and, for the picker calls, a BaseActivity, or the
 * casts below throw.
 */
class AddGoodsIMGView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), ConstantStringValue, ConstantIntValue {
    val TAG = javaClass.simpleName
    /**
     * Only used in the detail-picker limit computed in the click handler.
     */
    val TOTALS = 10       //总数
    /**
     * Passed unchanged as both the read and the write timeout of every upload request.
     */
    val update_send_time = 1000000L
    var chooseImageUtils= ImageVideoHelper()
    /**
     * Both request codes must come back through onActivityResult, which dispatches on them.
     */
    var REQUEST_CODE_FIRST = 101 //首图（主图） 或 视频
    var REQUEST_CODE_OTHER = 102 //其他商品细节图
    /**
     * The four type codes drive both the click handling and which layout parts convert shows.
     */
    var TYPE_VEDIO = 1
    var TYPE_IMG = 2
    var TYPE_ADD_FIRST = 3
    var TYPE_ADD_OTHER = 4
    /**
     * Order is meaningful: index 0 is the main slot, the last index is the add placeholder, and
     * each index becomes the key in getGoodsImgsMap.
     */
    val imgList = ArrayList<GoodsImgBean>()
    var imgAdapter:ImgAdapter?=null

    /**
     * Seeding the two placeholders before the adapter gets the list keeps the size at 2 or more,
     * which the first and last slot checks below rely on.
     */
    init {
        val addFirstBean = GoodsImgBean()
        addFirstBean.type=TYPE_ADD_FIRST
        imgList.add(addFirstBean)
        val addOtherBean = GoodsImgBean()
        addOtherBean.type=TYPE_ADD_OTHER
        imgList.add(addOtherBean)

        // The non-null assertion throws if the view is built with a null context.
        val mRvImgList = RecyclerView(context!!)
        addView(mRvImgList, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val manager = GridLayoutManager(context, 4)
        mRvImgList.addItemDecoration(GridSpacingItemDecoration(4, Utils.dp2px(context, 10f), false))
        mRvImgList.setLayoutManager(manager)

        imgAdapter = ImgAdapter()
        imgAdapter!!.setNewData(imgList)
        imgAdapter!!.setOnItemChildClickListener( object :BaseQuickAdapter.OnItemChildClickListener{
            /**
             * RecyclerView的子控件 的监听
             */
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val id=view.id
                when (id) {
                        R.id.llGoodsAdd -> {
                            // A click that NoQuikClick reports as too quick is dropped, so one tap
                            // cannot open the picker twice.
                            if (NoQuikClick.isQuikClick()) {
                                return
                            }
                            // The main slot opens the picker only while it is empty, either still
                            // an add placeholder or with no URL yet.
                            if (position == 0) {
                                if (imgList[position]?.type == TYPE_ADD_FIRST) {
                                    chooseImageUtils.edtGoodsImageVideo(context as BaseActivity, 1, 0, REQUEST_CODE_FIRST)
                                } else if (TextUtils.isEmpty(imgList[position]?.alerdayIMG)) {
                                    chooseImageUtils.edtGoodsImageVideo(context as BaseActivity, 1, 0, REQUEST_CODE_FIRST)
                                }
                            } else if (position == imgList.size - 1) {
                                // The second argument shrinks as details are added: with only the
                                // two placeholders, size 2 gives 10 - 2 + 2 = 10; with three
                                // details, size 5 gives 7.
                                chooseImageUtils.edtGoodsImageVideo(context as BaseActivity, TOTALS - imgList.size + 2, 1, REQUEST_CODE_OTHER)
                            }
                        }
                        R.id.iv_goods_img_del -> {
                            // The main slot is never removed, only reset to an empty add
                            // placeholder, so index 0 keeps its meaning.
                            if (position == 0) {
                                imgList[0]?.type = TYPE_ADD_FIRST
                                imgList[0]?.duration = 0L
                                imgList[0]?.alerdayIMG = ""
                            } else if (position == imgList.size - 1) {
                                imgList[position]?.type = TYPE_ADD_OTHER
                            } else {
                                // Only interior detail items are actually removed.
                                imgList.removeAt(position)
                            }
                            imgAdapter!!.notifyDataSetChanged()
                        }
                    }
            }
        } )

        // 高度标记,item改变的时候不影响高度
        mRvImgList.setHasFixedSize(true)
        // 禁止recyclerView的滑动事件，交给父scrollView处理
        mRvImgList.setNestedScrollingEnabled(false)

        // The touch helper works on the same adapter, so a drag reorders the items that
        // getGoodsImgsMap later numbers.
        val callback = RecyItemTouchHelperCallback(imgAdapter, false,true)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(mRvImgList)

        mRvImgList.addOnItemTouchListener(object : OnRecyclerItemClickListener(mRvImgList) {
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder?) {

            }

            override fun onItemLongClick(viewHolder: RecyclerView.ViewHolder?) {
                val layoutPosition = viewHolder!!.layoutPosition
                // Dragging is allowed only strictly between the first and last positions, which
                // keeps the main slot and the add placeholder fixed.
                if (layoutPosition > 0 && layoutPosition < imgList.size - 1) {
                    itemTouchHelper.startDrag(viewHolder)
                }
            }
        })
        mRvImgList.setAdapter(imgAdapter)
    }

    fun onActivityResult(requestCode: Int, data: Intent?) {
        // Only the first selected file is used for the main slot; an empty selection shows a toast
        // and changes nothing.
        if (requestCode == REQUEST_CODE_FIRST) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList.size <= 0) {
                ToastCommonUtils.showCommonToast("您选择的文件暂不支持")
                return
            }
            val media = selectList[0]
            media.mimeType
            val mediaType = PictureMimeType.isPictureType(media.pictureType)
            // The when treats 1 as image and 2 as video; any other value leaves the list and
            // server untouched.
            when (mediaType) {
                1 -> {
                    // 图片
                    imgList[0]?.type = TYPE_IMG
                    val imgPath = if (media.isCompressed) media.compressPath else media.path!!
                    setHttpMaterial(true, 0, media.pictureType, imgPath)
                }
                2->{
                    // 视频
                    imgList[0]?.type = TYPE_VEDIO
                    imgList[0]?.duration=media.duration
                    // A video path is uploaded as picked, without the compressed-path choice that
                    // images get.
                    val videoPath = media.path
                    setHttpMaterial(true, 0, media.pictureType, videoPath)
                }

            }
        } else if (requestCode == REQUEST_CODE_OTHER) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList.size > 0) {
                // index is the position within this selection and only shows up in the failure
                // toast as index + 1.
                for ((index, media) in selectList.withIndex()) {
                    val Path = if (media.isCompressed) media.compressPath else media.path!!
                    // "png" never equals "video/mp4", so every detail file is sent with a .jpg
                    // file name.
                    setHttpMaterial(false, index, "png", Path)
                }
            }
        }
    }

    /**
     * 多媒体文件上传
     */
    fun setHttpMaterial(isMain: Boolean, currIndex: Int, mimeType: String, imgVideoPath: String) {
        // An empty path is skipped silently, with no toast and no list change.
        if (TextUtils.isEmpty(imgVideoPath)) {
            return
        }
        // Each request carries the user token and the app version as headers and sends one file
        // under the form field material0.
        val builder: PostFormBuilder? = OkHttpUtils.post()
                .addHeader(STR_TOKEN, BaseApplication.USERTOKEN)
                .addHeader(HttpMethods.versionStr, HttpMethods.appVersion)
        // Only the exact string video/mp4 picks the .mp4 name, and the name is the current time in
        // milliseconds plus the extension.
        if (mimeType == "video/mp4") {
            builder!!.addFile("material0", System.currentTimeMillis().toString() + ".mp4", File(imgVideoPath))
        } else {
            builder!!.addFile("material0", System.currentTimeMillis().toString() + ".jpg", File(imgVideoPath))
        }

        builder.url(UrlUtil.UrlHandInfo + UrlUtil.STR_ADD_Image)
                .build()
                .readTimeOut(update_send_time)
                .writeTimeOut(update_send_time)
                .execute(object : StringCallback() {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        val errmsg = e.toString()
                        LogHelper.e(errmsg)
                        // A failed main upload resets the slot's type and duration, so the grid
                        // shows the add placeholder again.
                        if (isMain) {
                            imgList[0]?.type = TYPE_ADD_FIRST
                            imgList[0]?.duration = 0L
                        }
                        ToastCommonUtils.showCommonToast("您选择的第" + (currIndex + 1) + "图上传失败 请尝试其他图片")
                        imgAdapter?.notifyDataSetChanged()
                    }

                    override fun onResponse(response: String?, id: Int) {
                        LogHelper.e("图片上传返回结果：" + response!!)
                        if (GsonUtil.isJson(response)) {
                            // The body is parsed only after the JSON check, so a plain text error
                            // reply falls through to the else branch below.
                            val upResult = Gson().fromJson(response.toString(), UploadResultBean.MainData::class.java)
                            if (upResult.status?.succeed == Int_ONE) {
                                if (isMain) {
                                    // This check keeps a main URL from reappearing after the user
                                    // deleted the main slot while the upload was running.
                                    if (imgList[0]?.type != TYPE_ADD_FIRST) {
                                        imgList[0]?.alerdayIMG = upResult.data.url
                                    }
                                } else {
                                    val imgBean = GoodsImgBean()
                                    imgBean.type = TYPE_IMG
                                    imgBean.alerdayIMG = upResult.data.url
                                    // Inserting at size - 1 keeps the add placeholder last;
                                    // details appear in the order their responses arrive, not in
                                    // selection order.
                                    imgList.add(imgList.size - 1, imgBean)
                                }
                                imgAdapter?.notifyDataSetChanged()
                            } else {
                                // The server's error text is shown when present, otherwise a
                                // generic failure message.
                                if (upResult.status != null && !TextUtils.isEmpty(upResult.status.error_desc)) {
                                    ToastCommonUtils.showCommonToast(upResult.status.error_desc)
                                } else {
                                    ToastCommonUtils.showCommonToast("上传失败")
                                }
                            }
                        } else {
                            // For a non-JSON reply the main slot is reset to a placeholder through
                            // the adapter's data list.
                            if (isMain) {
                                imgAdapter!!.data[0]?.type = TYPE_ADD_FIRST
                            }
                            ToastCommonUtils.showCommonToast("您选择的第" + (currIndex + 1) + "图上传失败" + response + " 请尝试其他图片")
                        }
                        LogHelper.d("图片列表：" + imgList)
                    }
                })
    }

    /**
     * 获得当前页面所有的图片
     */
    fun getGoodsImgsMap():HashMap<String,String>?{
        // index counts every list item, placeholders included, so keys follow list positions; main
        // plus two details gives keys 0, 1 and 2.
        var index=0
        // Without a main URL the caller gets null and the user a toast, so callers must handle
        // null.
        if(TextUtils.isEmpty(imgList[0]?.alerdayIMG)){
            ToastCommonUtils.showCommonToast("请上传商品主图")
            return null
        }else{
            val goodImgMap=HashMap<String,String>()
            imgList.forEach{
                // Items without a URL, such as the add-detail placeholder, are skipped and get no
                // key.
                if(!TextUtils.isEmpty(it?.alerdayIMG)){
                    goodImgMap.put(index.toString(),it?.alerdayIMG!!)
                }
                index++
            }
            return goodImgMap
        }
    }

    /**
     * 根据服务器返回的图片，加载到页面上
     */
    fun setImgMap(goods_img :List<String>){
        // An empty list leaves the grid as it is.
        if (goods_img.size == 0) {
            return
        }

        // Entry 0 fills the main slot as an image; an empty first entry leaves that slot
        // unchanged.
        val mainData = imgList[0]
        if (mainData!=null && !TextUtils.isEmpty(goods_img[0])){
            mainData?.type=TYPE_IMG
            mainData?.alerdayIMG=goods_img[0]
        }

        // The remaining non-empty URLs go in before the add placeholder; existing details are
        // kept, not replaced.
        for (i in 1 until goods_img.size ){
            if (!TextUtils.isEmpty(goods_img[i])) {
                val data = GoodsImgBean()
                data.type=TYPE_IMG
                data.alerdayIMG=goods_img[i]
                imgList.add(imgList.size-1,data)
            }
        }
        imgAdapter!!.notifyDataSetChanged()

    }

    /**
     * Rv item显示的ui 实现
     */
    inner class ImgAdapter : BaseQuickAdapter<GoodsImgBean, MyBaseViewHolder>(R.layout.item_goods_img) {
        /**
         * Each item's type chooses between the add view and the preview view with its delete
         * control.
         */
        override fun convert(helper: MyBaseViewHolder, item: GoodsImgBean?) {
            LogHelper.e("connnnnn-> pos-> " + helper.layoutPosition + " | " + item!!.type + " }")
            if (item?.type == TYPE_ADD_FIRST) {
                helper.setVisible(R.id.rlGoodsItemOpt, false)
                helper.setVisible(R.id.llGoodsAdd, true)
                helper.setText(R.id.tvGoodsTip, "主图/视频")
            } else if (item?.type == TYPE_ADD_OTHER) {
                helper.setVisible(R.id.rlGoodsItemOpt, false)
                helper.setVisible(R.id.llGoodsAdd, true)
                helper.setText(R.id.tvGoodsTip, "细节图")
            } else if (item?.type == TYPE_VEDIO) {
                helper.setVisible(R.id.rlGoodsItemOpt, true)
                helper.setVisible(R.id.llGoodsAdd, false)
                helper.setVisible(R.id.llVideoFlag, true)
                // Duration is in milliseconds: 75000 gives h = 15 and m = 1, shown as 01:15;
                // minutes are not wrapped at 60.
                val h = item!!.duration!! / 1000 % 60
                //分
                val m = item!!.duration!! / 1000 / 60
                val time = String.format("%s:%s",
                        if (m < 10) "0$m" else m.toString(),
                        if (h < 10) "0$h" else h.toString())
                helper.setText(R.id.tvVideoDuration, time)
            } else {
                helper.setVisible(R.id.rlGoodsItemOpt, true)
                helper.setVisible(R.id.llGoodsAdd, false)
                helper.setVisible(R.id.llVideoFlag, false)
            }

            // The image is loaded only when a URL is present; placeholders keep whatever the view
            // already shows.
            if (!TextUtils.isEmpty(item?.alerdayIMG)) {
                helper.setImage(R.id.ivGoodsImg, item?.alerdayIMG!!,context)
            }

            // These ids are what reach onItemChildClick, which acts only on the add and delete
            // ids.
            helper.addOnClickListener(R.id.llGoodsAdd)
                    .addOnClickListener(R.id.rlGoodsItemOpt)
                    .addOnClickListener(R.id.iv_goods_img_del)
        }
    }

}
