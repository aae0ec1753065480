package com.ixdavio.adapter.order

import android.app.Activity
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dawn.videoplayerlibrary.JZVideoPlayerStandard
import com.ixdavio.supplier.R
import com.ixdavio.supplier.utils.view.pictureview.JBrowseImgTwoActivity

/**
 * The goods detail's picture pager: one page per picture. With a video, the first page plays it
 * over the first picture, and the page counter (tvBanner) hides while it plays. A tap on a picture
 * opens the picture viewer at that picture.
 */
class BannerAdapter(private val activity: Activity, private val tvBanner: TextView) : PagerAdapter() {
    private val bannerList = ArrayList<String>()
    private var videoUrl: String? = null

    fun update(bannerList: List<String>, videoUrl: String?) {
        this.bannerList.clear()
        this.bannerList.addAll(bannerList)
        this.videoUrl = videoUrl
        notifyDataSetChanged()
    }

    override fun getCount(): Int = bannerList.size

    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = LayoutInflater.from(activity).inflate(R.layout.item_banner_video, container, false)
        val player = itemView.findViewById<View>(R.id.video_baner) as JZVideoPlayerStandard
        val image = itemView.findViewById<View>(R.id.iv_banner) as ImageView
        val options = RequestOptions.placeholderOf(R.mipmap.goods_null_img).error(R.mipmap.goods_null_img)
        val video = videoUrl
        if (position == 0 && !video.isNullOrEmpty()) {
            player.visibility = View.VISIBLE
            Glide.with(activity).load(bannerList[position]).apply(options).into(player.thumbImageView)
            player.thumbImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            player.setUp(video, 0, "")
            player.setTextView(tvBanner)
        } else {
            image.visibility = View.VISIBLE
            Glide.with(activity).load(bannerList[position]).apply(options).into(image)
            image.setOnClickListener {
                JBrowseImgTwoActivity.start(activity, ArrayList(bannerList), position)
            }
        }
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    /** Pages are rebuilt after update, so a new list or video shows at once. */
    override fun getItemPosition(any: Any): Int = POSITION_NONE
}
