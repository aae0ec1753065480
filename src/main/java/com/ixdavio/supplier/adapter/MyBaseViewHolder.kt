/*
 * Binds list-row views for a RecyclerView adapter: it fills text, loads local or remote images and
 * formats second counts and timestamps for display. Material rows go through setMaterialImage,
 * which picks a video, single-image or grid layout, and then calls setOntPic to size the single
 * image and attach a click handler that opens a video or image browser. The holder keeps one
 * shared date formatter and one StringUtils instance, and every setter works on views looked up by
 * id through getView.
 */
package com.ixdavio.supplier.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.Material
import com.ixdavio.supplier.ui.storeshop.activity.VideoActivity
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.VidoImageUtil
import com.ixdavio.supplier.utils.view.MultiImageView
import com.ixdavio.supplier.utils.view.pictureview.JBrowseImgActivity
import com.ixdavio.supplier.utils.view.pictureview.JMatrixUtil

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class MyBaseViewHolder(view: View) : BaseViewHolder(view), ConstantStringValue {

    /**
     * One formatter per holder, shared by every getTimeData call; it prints month-day and 24-hour
     * time in the device's default time zone.
     */
    val formatter = SimpleDateFormat("MM-dd HH:mm")
    /**
     * 普通文字填充
     *
     * @param viewId
     * @param textStr
     * @param isSetCenterLine 是否加中划线
     */
    fun setText(viewId: Int, textStr: String, isSetCenterLine: Boolean) {
        // An empty string returns at once and leaves the view's current text unchanged.
        if (textStr.isEmpty()) return
        val txet = getView<TextView>(viewId)
        if (isSetCenterLine) {
            //中划线
            txet.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            // 抗锯齿
            txet.paint.isAntiAlias = true
        }
        txet.text = textStr
    }

    /**
     * 带文字头的填充
     *
     * @param viewId
     * @param text    内容
     * @param textStr 文字头
     */
    fun setText(viewId: Int, text: String, textStr: String) {
        if (text.isEmpty()) return
        val txet = getView<TextView>(viewId)
        // The prefix goes first, so for example text "12" with prefix "¥" shows "¥12".
        txet.text = textStr + text

    }

    /**
     * 加载本地图片
     *
     * @param imgViewId 图片位置
     * @param imgId     资源id
     */
    fun setImage(imgViewId: Int, imgId: Int) {
        val img = getView<ImageView>(imgViewId)
        img.setImageResource(imgId)
    }

    /**
     * 默认加载网络图片
     *
     * @param imgViewId 组建位置
     * @param imgUrl    图片url
     */
    fun setImage(imgViewId: Int, imgUrl: String, context: Context) {
        // An empty URL returns at once, so the view keeps whatever image it already had.
        if (imgUrl.isEmpty()) return
        val img = getView<ImageView>(imgViewId)
        EasyGlide.loadImage(context, imgUrl, img)

    }

    /**
     * 加载网络图片
     *
     * @param imgViewId 组建位置
     * @param imgUrl    图片url
     */
    fun setImageCircleCrop(imgViewId: Int, imgUrl: String, context: Context) {
        if (imgUrl.isEmpty()) return
        val img = getView<ImageView>(imgViewId)
        EasyGlide.loadCircleImage(context, imgUrl, img)

    }

    /**
     * 加载网络图片
     *
     * @param imgViewId 组建位置
     * @param imgUrl    图片url
     * @param type      布局类型
     */
    fun setImage(imgViewId: Int, imgUrl: String, context: Context, type: Int) {
        // An empty URL clears the image a recycled row still shows and returns before loading.
        if (imgUrl.isEmpty()) {
            getView<ImageView>(imgViewId).setImageDrawable(null)
            return
        }
        val requestOptions = RequestOptions()
        val img = getView<ImageView>(imgViewId)
        // The type only selects the placeholder resource: 1 banner, 2 goods, 3 large home goods, 7
        // default head, and any other value uses the goods placeholder.
        when (type) {
            1 -> {
                EasyGlide.loadImage(context, imgUrl, img, R.mipmap.banner_null_img)
            }
            2 -> {
                EasyGlide.loadImage(context, imgUrl, img, R.mipmap.goods_null_img)
            }
            3 -> {
                EasyGlide.loadImage(context, imgUrl, img, R.mipmap.good_home_big_null_img)
            }
            7 -> {
                EasyGlide.loadImage(context, imgUrl, img, R.mipmap.head_default)
            }
            else -> {
                EasyGlide.loadImage(context, imgUrl, img, R.mipmap.goods_null_img)
                return
            }
        }
    }

    /**
     * 获得 APP 主色
     *
     * @return
     */
    fun getColorMain(context: Context): Int {
        return ContextCompat.getColor(context, R.color.color_f00a0a)
    }


    /**
     * @param startTime 开始时间
     * @param overTime  结束时间
     * @return string
     */
    fun getTime(startTime: Long, overTime: Long): String {
        // An empty string is returned when overTime is not after startTime.
        var strTime = ""
        if (overTime > startTime) {
            // Both times are taken in seconds, and the difference is split into hours, minutes and
            // seconds; for example 0 and 3725 give 62 whole minutes and then "1时2分5秒".
            val time = overTime - startTime
            val Time = time / 60
            val day = Time / 60
            strTime = "$day" + "时" +
                    "${Time % 60}" + "分" +
                    time % 60 + "秒"
        }

        return strTime
    }

    /**
     * @param time 时间
     *
     * @return string
     */
    @SuppressLint("SimpleDateFormat")
    fun getTimeData(time: Long): String {
        // The long is read as epoch milliseconds, because Date(Long) expects milliseconds.
        return formatter.format(Date(time))
    }

    /**
     * @param time 时间
     *
     * @return 时
     */
    fun getHour(time: Long): String {
        // Takes the hour of day from a count of seconds: for example 90061 % 86400 = 3661, and
        // 3661 / 3600 = 1.
        return ((time % (60 * 60 * 24)) / (60 * 60)).toString()
    }

    /**
     * @param time 时间
     *
     * @return 分
     */
    fun getMinute(time: Long): String {
        // Takes the minute within the hour, so 3661 % 3600 = 61 and 61 / 60 = 1.
        return ((time % (60 * 60)) / 60).toString()
    }

    /**
     * @param time 时间
     *
     * @return 秒
     */
    fun getSecond(time: Long): String {
        // Gives the seconds left after whole minutes, so 3661 gives 1.
        return (time % 60).toString()
    }

    /**
     * @param context
     * @param textView
     * @param imgViewId 图片位置
     */
    fun getDrawableLeft(context: Context, textView: TextView, imgViewId: Int) {
        // The third argument is used as a drawable resource id, not a view id.
        val drawable = ContextCompat.getDrawable(context, imgViewId)
        // setCompoundDrawables draws a drawable at the bounds it already has, so the bounds are
        // set first to the drawable's minimum size.
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        textView.setCompoundDrawables(drawable, null, null, null)
    }

    var strUtil = StringUtils()

    /**
     * 获得供应商 APP 分割线颜色
     *
     * @return
     */
    fun getColortext_SIX(context: Context): Int {
        return ContextCompat.getColor(context, R.color.color_f3)
    }

    /**
     * 复制信息
     *
     * @param context
     * @param info
     */
    fun copeInfo(context: Context, info: String) {
        if (!strUtil.isEmpty(info)) {
            // When the string passes the emptiness check, it becomes the system clipboard's
            // plain-text content.
            val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = info
        }
    }

    /**
     * 显示分享可赚金额
     *
     * @param context
     * @param tvSplit
     * @param split_money
     */
    fun setMateralShare(context: Context, tvSplit: TextView, split_money: String) {
        if (!strUtil.isEmpty(split_money) && ConstansTypeValue.isStoreAndPush() && split_money.toDouble() > 0) {
            tvSplit.text = "赚"
            // The text is "赚" followed by the converted "¥" price, flattened to a plain string by
            // toString.
            tvSplit.append(strUtil.changNewPricesize("¥$split_money").toString())
            tvSplit.background = ContextCompat.getDrawable(context, R.drawable.bg_goods_info_share_btn)
        } else {
            tvSplit.text = "分享"
            // This branch replaces the drawable background with a solid colour given as ARGB.
            tvSplit.setBackgroundColor(0xFFFF4A4A.toInt())
        }
    }

    /**
     * 显示图片和视频
     *
     * @param context
     * @param materItem
     * @param iv_material_multiimage
     * @param image_single
     * @param iv_video_play
     * @param relayout_sigle
     * @param measuringWidth
     */
    fun setMaterialImage(context: Activity, materItem: Material, iv_material_multiimage: MultiImageView,
                         image_single: ImageView, iv_video_play: ImageView, relayout_sigle: RelativeLayout, measuringWidth: Int) {
        // A video URL takes priority over any images: the row shows the cover picture with a play
        // icon in the single-image slot.
        if (!strUtil.isEmpty(materItem.video_url)) { // 视频
            // Views not used for this material are hidden.
            image_single.visibility = View.VISIBLE
            iv_video_play.visibility = View.VISIBLE
            iv_material_multiimage.visibility = View.GONE

            relayout_sigle.visibility = View.VISIBLE
            setOntPic(context, materItem, image_single, measuringWidth, materItem.video_url)

            // The single view shows the video's cover picture, not the video itself.
            EasyGlide.loadImage(context,materItem.video_url_pic,image_single)
        } else {
            // Exactly one image uses the single-image slot, and any other count, including zero,
            // goes to the grid view.
            if (materItem.material_img!!.size == 1) { // 单图

                image_single.visibility = View.VISIBLE
                relayout_sigle.visibility = View.VISIBLE
                iv_video_play.visibility = View.GONE
                iv_material_multiimage.visibility = View.GONE
                setOntPic(context, materItem, image_single, measuringWidth, null)
                EasyGlide.loadImage(context,materItem.material_img!![0],image_single)
            } else {//多图
                iv_material_multiimage.visibility = View.VISIBLE
                image_single.visibility = View.GONE
                iv_video_play.visibility = View.GONE
                relayout_sigle.visibility = View.GONE
                iv_material_multiimage.setList(materItem.material_img!!)

                // Each tap in the grid opens the browser at the tapped position.
                iv_material_multiimage.setOnItemClickListener(object : MultiImageView.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int, imgs: List<String>) {
                        val imageInfo = ArrayList<Rect>()
                        // One bounds entry is added per image, and each is measured from the
                        // tapped view.
                        for (value in materItem.material_img!!) {
                            val r = JMatrixUtil.getDrawableBoundsInView(view as ImageView)
                            imageInfo.add(r)
                        }

                        JBrowseImgActivity.start(context, materItem.material_img, position, imageInfo)

                    }
                })
            }
        }
    }

    /**
     * 设置图片
     *
     * @param context
     * @param materItem
     * @param image_single
     * @param measuringWidth
     * @param videoUrl       视频地址
     */
    fun setOntPic(context: Activity, materItem: Material, image_single: ImageView, measuringWidth: Int, videoUrl: String?) {// 图片适配
        // Both sizes stay 0 unless the first size entry holds at least two numbers, read as width
        // then height.
        var width: Int = 0
        var height: Int = 0
        if (materItem.material_imgsize!!.size > 0 && materItem.material_imgsize!![0].size > 1) {
            width = materItem.material_imgsize!![0][0]
            height = materItem.material_imgsize!![0][1]
        }

        // The target size is two thirds of measuringWidth; for example 900 gives 600, so a missing
        // size yields a 600×600 square.
        if (width == 0 && height == 0) {// 高宽为零时，给默认值
            // The cast needs the image's parent to be a RelativeLayout, such as relayout_sigle.
            val params = image_single.layoutParams as RelativeLayout.LayoutParams
            params.height = (measuringWidth * 2.0 / 3).toInt()
            params.width = params.height
            image_single.layoutParams = params
        } else if (width > height) {// 判断宽高：宽大于高
            val params = image_single.layoutParams as RelativeLayout.LayoutParams
            params.width = (measuringWidth * 2.0 / 3).toInt()
            params.height = height * params.width / width
            // Assigning layoutParams back makes the view lay itself out again with the new size.
            image_single.layoutParams = params
        } else if (width == height) {
            val params = image_single.layoutParams as RelativeLayout.LayoutParams
            params.height = (measuringWidth * 2.0 / 3).toInt()
            params.width = params.height
            image_single.layoutParams = params
        } else {
            val params = image_single.layoutParams as RelativeLayout.LayoutParams
            params.height = (measuringWidth * 2.0 / 3).toInt()
            params.width = width * params.height / height
            image_single.layoutParams = params
        }


        // The listener is set again on every bind, so it always uses the material the row
        // currently shows.
        image_single.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The videoUrl argument only selects the branch, and the intent extras are read
                // from the material itself.
                if (!strUtil.isEmpty(videoUrl)) {
                    val intent = Intent(context, VideoActivity::class.java)
                    intent.putExtra(STR_VIDEOURL, materItem.video_url)
                    intent.putExtra(STR_VIDEOIMAGEURL, materItem.video_url_pic)

                    VidoImageUtil.ShowVidoImageMove(context, intent, image_single)
                } else {
                    // Without a video, a non-empty image list opens the browser at the first
                    // image.
                    if (materItem.material_img!!.size > 0) {
                        val imageInfo = ArrayList<Rect>()
                        for (value in materItem.material_img!!) {
                            val r = JMatrixUtil.getDrawableBoundsInView(image_single)
                            imageInfo.add(r)
                        }
                        JBrowseImgActivity.start(context, materItem.material_img, 0, imageInfo)
                    }
                }

            }
        })

    }
}
