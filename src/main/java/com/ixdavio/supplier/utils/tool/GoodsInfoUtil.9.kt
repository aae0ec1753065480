package com.ixdavio.supplier.utils.tool

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.stx.xhb.xbanner.XBanner
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.BannerAd
import com.ixdavio.supplier.model.GoodsInfoNewBean
import com.ixdavio.supplier.model.Material
import com.ixdavio.supplier.ui.storeshop.activity.VideoActivity
import com.ixdavio.supplier.utils.view.MultiImageView
import com.ixdavio.supplier.utils.view.pictureview.JBrowseImgActivity
import com.ixdavio.supplier.utils.view.pictureview.JMatrixUtil

/**
 * 商品详情涉及到的详情页逻辑都写这里
 */
class GoodsInfoUtil(val activity: Activity) : ConstantIntValue, ConstantStringValue {
    lateinit var xbanner_goodsinfo: XBanner
    lateinit var layout_material: LinearLayout
    lateinit var tv_sales_progressbar: TextView
    lateinit var progress_sales: ProgressBar
    lateinit var tv_material_time: TextView
    lateinit var tv_material_split: TextView
    lateinit var tv_material_content: TextView
    lateinit var iv_material_user: ImageView
    lateinit var tv_material_name: TextView
    lateinit var iv_material_multiimage: MultiImageView
    lateinit var view_line_five: View
    lateinit var view_line_seven: View
    lateinit var iv_video_play: ImageView
    lateinit var relayout_sigle: RelativeLayout
    lateinit var image_single: ImageView
    lateinit var itemBean: GoodsInfoNewBean.Data
    val strUtil: StringUtils = StringUtils()

    /**
     * 展示素材区的内容（时间、文案、佣金、用户信息、视频或图片）
     */
    fun setMaterImage(materItem: Material) {
        view_line_seven.visibility = View.VISIBLE
        layout_material.visibility = View.VISIBLE
        // Empty fields leave whatever text the view already shows.
        if (!strUtil.isEmpty(materItem.create_time)) {
            tv_material_time.text = materItem.create_time
        }
        if (!strUtil.isEmpty(materItem.material_desc)) {
            tv_material_content.text = materItem.material_desc
        }
        if (ConstansTypeValue.isStoreAndPush() && !strUtil.isEmpty(materItem.split_money) && materItem.split_money!!.toDouble() > 0) {
            tv_material_split.text = "赚"
            tv_material_split.append(strUtil.changNewPricesize("¥${materItem.split_money}"))
            tv_material_split.background = ContextCompat.getDrawable(activity, R.drawable.bg_goods_info_share_btn)
        }

        val user_info = materItem.user_info
        if (user_info != null) {
            // Glide.with rejects a destroyed activity, so the avatar load is skipped in that case.
            if (!strUtil.isEmpty(user_info.headimg) && !activity.isDestroyed) {
                Glide.with(activity).load(user_info.headimg).into(iv_material_user)
            }
            if (!strUtil.isEmpty(user_info.nick_name)) {
                tv_material_name.text = user_info.nick_name
            }
        }

        // A video takes precedence over images. The cover picture goes in the single-image slot
        // with the play icon shown.
        if (!strUtil.isEmpty(materItem.video_url)) {
            image_single.visibility = View.VISIBLE
            iv_video_play.visibility = View.VISIBLE
            relayout_sigle.visibility = View.VISIBLE
            Glide.with(activity).load(materItem.video_url_pic).into(image_single)
            setOntPic(materItem)

        } else {
            val material_img = materItem.material_img
            if (material_img != null) {
                // Exactly one image uses the sized single view. Any other count, including zero,
                // goes to the grid.
                if (material_img.size == Int_ONE) {
                    image_single.visibility = View.VISIBLE
                    relayout_sigle.visibility = View.VISIBLE
                    setOntPic(materItem)
                    Glide.with(activity).load(material_img[Int_ZREO])
                            .into(image_single)


                } else {
                    iv_material_multiimage.visibility = View.VISIBLE
                    iv_material_multiimage.list = material_img
                    iv_material_multiimage.setOnItemClickListener { view, position ->
                        val imgLocation: MutableList<Rect> = ArrayList()
                        for (url in material_img) {
                            imgLocation.add(JMatrixUtil.getDrawableBoundsInView(view as ImageView))
                        }
                        JBrowseImgActivity.start(activity, material_img, position, imgLocation)
                    }


                }
            }
        }
    }

    /**
     * 只有一张素材图或者是视频图时的控件处理
     * @param materItem
     */
    fun setOntPic(materItem: Material) {

        var picwidth =0
        var picheigh = 0
        // Size is read only when the first entry of material_imgsize holds at least two numbers,
        // as [width, height]. Otherwise both stay 0 and the square layout below is used.
        if (materItem.material_imgsize.size > Int_ZREO&&(materItem.material_imgsize[Int_ZREO]as ArrayList<*>).size>Int_ONE) {

               picwidth = ((materItem.material_imgsize[Int_ZREO] as ArrayList<*>)[Int_ZREO] as Number).toInt()
               picheigh = ((materItem.material_imgsize[Int_ZREO] as ArrayList<*>)[Int_ONE] as Number).toInt()
        }
        var params = image_single.layoutParams as RelativeLayout.LayoutParams
        // With no known size, the view becomes a square two thirds of measuringWidth wide.
        if(picwidth==Int_ZREO&&picheigh==Int_ZREO){
            params = image_single.layoutParams as RelativeLayout.LayoutParams
            params.height = measuringWidth * 2 / 3
            params.width = measuringWidth * 2 / 3
            image_single.layoutParams = params

        }else {
            if (picwidth > picheigh) {
                params = image_single.layoutParams as RelativeLayout.LayoutParams
                params.width = measuringWidth * 2 / 3
                // Landscape: width is fixed at two thirds of measuringWidth and height follows the
                // ratio. With measuringWidth 900 and a 1200×800 image, the width is 600 and the
                // height is 600*800/1200 = 400.
                params.height = params.width * picheigh / picwidth
                image_single.layoutParams = params
            } else if (picwidth == picheigh) {
                params = image_single.layoutParams as RelativeLayout.LayoutParams
                params.height = measuringWidth * 2 / 3
                params.width = measuringWidth * 2 / 3
                image_single.layoutParams = params
            } else {
                params = image_single.layoutParams as RelativeLayout.LayoutParams
                params.height = measuringWidth * 2 / 3
                // Portrait: height is fixed at two thirds and width follows the ratio. With
                // measuringWidth 900 and an 800×1200 image, the height is 600 and the width is
                // 600*800/1200 = 400.
                params.width = params.height * picwidth / picheigh
                image_single.layoutParams = params
            }
        }

        image_single.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Tapping opens the video player when there is a video. Otherwise it opens the
                // image browser at index 0.
                if (!strUtil.isEmpty(materItem.video_url)) {
                    val intent = Intent(activity, VideoActivity::class.java)
                    intent.putExtra(STR_VIDEOURL, materItem.video_url)
                    intent.putExtra(STR_VIDEOIMAGEURL, materItem.video_url_pic)
                    VidoImageUtil.ShowVidoImageMove(activity,intent,image_single)
                } else {
                    // The browser opens only when there is at least one image.
                    if (materItem.material_img.size > Int_ZREO) {
                        val imgLocation: MutableList<Rect> = ArrayList()
                        for (url in materItem.material_img) {
                            imgLocation.add(JMatrixUtil.getDrawableBoundsInView(image_single))
                        }
                        JBrowseImgActivity.start(activity, materItem.material_img, 0, imgLocation)
                    }
                }

            }

        })

    }

    /**
     * Must be set before setOntPic runs. While it is 0, every branch sizes image_single to 0×0.
     */
    var measuringWidth: Int = 0

    /**
     * 设置banner所需要的代码
     */
    fun initBanner() {
        val requestOptions = RequestOptions()
        requestOptions.error(R.mipmap.banner_null_img)

        xbanner_goodsinfo.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
                val imageView = view as ImageView
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(activity).load(model).apply(requestOptions).into(imageView)
            }
        })
        xbanner_goodsinfo.setOnItemClickListener { banner, model, view, position ->
            (activity as BaseActivity).setChooseClass(itemBean.mid_banner[position] as BannerAd)
        }
    }

    /**
     * 放banner图片的地方
     */
    fun setCenterBanser(bannerArry: ArrayList<BannerAd>) {
        val list = ArrayList<String>()
        for (data in bannerArry) {
            // A null ad_code throws here. The list keeps the banner order so click positions still
            // line up.
            list.add(data.ad_code!!)
        }
        if (list.size > Int_ZREO) {
            view_line_five.visibility = View.VISIBLE
            xbanner_goodsinfo.visibility = View.VISIBLE
            setBanner(list[Int_ZREO])
            xbanner_goodsinfo.setData(list, null)
        } else {
            view_line_five.visibility = View.GONE
            xbanner_goodsinfo.visibility = View.GONE
        }

    }

    /**
     * 设置抢购状态中的库存剩余提示
     */
    private fun setProgress(special_buy_status: GoodsInfoNewBean.SpecialBuyStatus) {
        // parseInt throws NumberFormatException on non-numeric counts. A total of 0 leaves the
        // views untouched.
        if (Integer.parseInt(special_buy_status.total_count) != Int_ZREO) {
            if (Integer.parseInt(special_buy_status.total_count) - Integer.parseInt(special_buy_status.sale_count) > Int_ZREO) {
                tv_sales_progressbar.text = "仅剩${Integer.parseInt(special_buy_status.total_count) - Integer.parseInt(special_buy_status.sale_count)}件"
                // Multiplying by 1.0 avoids integer division. With total 50 and sold 45, the
                // progress is 90.
                progress_sales.progress = (Integer.parseInt(special_buy_status.sale_count) * 1.0 / (Integer.parseInt(special_buy_status.total_count)) * 100).toInt()
                // At 80% sold or more, the "仅剩N件" text is replaced with the sold-out-soon label.
                if (progress_sales.progress < 80) {
                    tv_sales_progressbar.setTextColor(ContextCompat.getColor(activity, R.color.color_e22a2a))
                } else {
                    tv_sales_progressbar.text = "即将售罄"
                    val builder = SpannableStringBuilder("即将售罄")
                    val whiteSpan = ForegroundColorSpan(ContextCompat.getColor(activity, R.color.white))
                    val colorSpan = ForegroundColorSpan(ContextCompat.getColor(activity, R.color.mainColor))
                    // The first three characters are white and the fourth uses mainColor. The
                    // indices match the four-character literal.
                    builder.setSpan(whiteSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(colorSpan, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tv_sales_progressbar.text = builder
                }
            }
        }
    }


}
