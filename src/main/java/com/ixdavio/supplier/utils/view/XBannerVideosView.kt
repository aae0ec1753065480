/*
 * Like the two-list banner, it drives a ViewPager made in code through an inner PagerAdapter over
 * a copy of the image list, and uses a self-reposting Runnable for auto play. Unlike that banner,
 * auto play is on by default. setData, attaching and lifting a finger all call startAutoPlay,
 * which posts the task only while isAutoPlayAble is set and there are at least two images.
 */
package com.ixdavio.supplier.utils.view

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

/**
 * @描述：商品详情轮播（首页可为视频）
 * One page per image of mDatas, each the given layout filled by the XBannerAdapter with the whole
 * list, the page's image and the video link (the adapter puts the video on the first page when
 * there is one). With auto play on, the page turns every 5 seconds, wrapping round, and waits
 * while touched.
 */
class XBannerVideosView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RelativeLayout(context, attrs, defStyle) {

    private val viewPager = ViewPager(context)
    private var layoutResId = 0
    private var videoUrl: String? = null
    private var adapter: XBannerAdapter? = null
    private var isAutoPlayAble = true

    /** 图片列表 */
    var mDatas: List<String> = ArrayList()
        private set

    /**
     * Reposts itself even if the list has since shrunk, until removed. The wrap from the last page
     * to 0 happens without smooth scroll: with 4 images, page 3 goes straight to 0.
     */
    private val autoPlayTask = object : Runnable {
        override fun run() {
            val count = mDatas.size
            if (count > 1) {
                val next = (viewPager.currentItem + 1) % count
                viewPager.setCurrentItem(next, next != 0)
            }
            postDelayed(this, AUTO_PLAY_INTERVAL)
        }
    }

    init {
        viewPager.id = View.generateViewId()
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setData(layoutResId: Int, datas: List<String>?, videoUrl: String?) {
        this.layoutResId = layoutResId
        this.videoUrl = videoUrl
        // A copy of datas is stored, with null becoming empty; the new adapter rebuilds the pages
        // and the timer restarts.
        mDatas = ArrayList(datas ?: emptyList())
        viewPager.adapter = BannerPagerAdapter()
        startAutoPlay()
    }

    fun loadImage(adapter: XBannerAdapter?) {
        this.adapter = adapter
        // getItemPosition returns POSITION_NONE, so every live page is rebuilt with the new
        // adapter.
        viewPager.adapter?.notifyDataSetChanged()
    }

    fun setAutoPlayAble(autoPlayAble: Boolean) {
        isAutoPlayAble = autoPlayAble
        if (autoPlayAble) startAutoPlay() else stopAutoPlay()
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        // Adds rather than replaces: each call attaches another listener to the pager.
        viewPager.addOnPageChangeListener(listener)
    }

    fun startAutoPlay() {
        // Clearing first means no more than one copy of the task is ever queued.
        removeCallbacks(autoPlayTask)
        if (isAutoPlayAble && mDatas.size > 1) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL)
        }
    }

    fun stopAutoPlay() {
        removeCallbacks(autoPlayTask)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> stopAutoPlay()
            // Lifting the finger restarts the full 5-second wait, but only when startAutoPlay's
            // own conditions hold.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> startAutoPlay()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        stopAutoPlay()
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoPlay()
    }

    private inner class BannerPagerAdapter : PagerAdapter() {

        override fun getCount(): Int = mDatas.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun getItemPosition(`object`: Any): Int = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(context).inflate(layoutResId, container, false)
            // A missing video link is passed as an empty string, so the adapter never receives
            // null for it.
            adapter?.loadBanner(this@XBannerVideosView, mDatas, mDatas[position], videoUrl ?: "", view, position)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    /**
     * Being a fun interface, the adapter can be given as a Kotlin lambda.
     */
    fun interface XBannerAdapter {
        fun loadBanner(view: XBannerVideosView, datas: Any?, image: Any?, video: Any?, itemView: View, position: Int)
    }

    companion object {
        private const val AUTO_PLAY_INTERVAL = 5000L
    }
}
