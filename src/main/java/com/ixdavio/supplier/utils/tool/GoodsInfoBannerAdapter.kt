/*
 * Fills each banner page: the video player and image view both start hidden, then exactly one is
 * shown. If a video string is present, page zero becomes the player, with the same string as the
 * thumbnail source and two views from the shared GoodsInfoUtil attached. Every other page shows
 * the image. Without a video, every page shows the image through EasyGlide. Tapping an image opens
 * a browser over the whole data list.
 */
package com.ixdavio.supplier.utils.tool

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.dawn.videoplayerlibrary.JZVideoPlayerStandard
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.utils.view.XBannerVideosView
import com.ixdavio.supplier.utils.view.pictureview.JBrowseImgTwoActivity

import java.util.ArrayList

/**
 * @类型名称:商品信息banner轮播适配器
 */
internal class GoodsInfoBannerAdapter // 有一个GoodsInfoUtil的引用
    (private val goodsInfoUtil: GoodsInfoUtil) : XBannerVideosView.XBannerAdapter {

    override fun loadBanner(
        view: XBannerVideosView,
        datas: Any?,
        image: Any?,
        video: Any?,
        itemView: View,
        position: Int
    ) {
        val player =
            itemView.findViewById<View>(R.id.video_baner) as JZVideoPlayerStandard
        val imageviwe = itemView.findViewById<View>(R.id.iv_banner) as ImageView
        // Hiding both first lets each branch below reveal only its own view.
        player.visibility = View.GONE
        imageviwe.visibility = View.GONE
        // The video is converted with toString, so a null value becomes the text "null" before the
        // emptiness check.
        if (!goodsInfoUtil.strUtil.isEmpty(video.toString())) {
            if (position == goodsInfoUtil.Int_ZREO) {
                player.visibility = View.VISIBLE
                EasyGlide.loadImage(
                    goodsInfoUtil.activity,
                    video.toString(),
                    player.thumbImageView
                )

                player.setUp(video.toString(), 0, "")
                player.thumbImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                player.setTextView(goodsInfoUtil.tv_hot_sales)
                player.setOtherViewView(goodsInfoUtil.tv_bannerpage as View)
            } else {
                imageviwe.visibility = View.VISIBLE
                imageviwe.setOnClickListener {
                    // The modulo keeps the start index inside the list, for example position 5
                    // with 4 images opens index 1; datas must be an ArrayList of strings or the
                    // cast throws.
                    JBrowseImgTwoActivity.start(
                        goodsInfoUtil.activity,
                        datas as ArrayList<String>,
                        position % datas.size
                    )
                }
                Glide.with(goodsInfoUtil.activity).load(image).into(imageviwe)
            }
        } else {
            imageviwe.visibility = View.VISIBLE
            imageviwe.setOnClickListener {
                JBrowseImgTwoActivity.start(
                    goodsInfoUtil.activity,
                    datas as ArrayList<String>,
                    position % datas.size
                )
            }
            // Same tap behaviour as the video branch's image pages, but this path loads with
            // EasyGlide.
            EasyGlide.loadImage(
                goodsInfoUtil.activity,
                image.toString(),
                imageviwe
            )
        }

    }

}
