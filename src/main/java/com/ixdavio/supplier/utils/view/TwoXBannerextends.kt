/*
 * Wraps a ViewPager created in code and fed by an inner PagerAdapter that reads the two lists
 * stored by setData; loadImage supplies the XBannerAdapter and forces every page to be rebuilt.
 * Auto play is a self-reposting Runnable on this view's message queue. startAutoPlay and
 * stopAutoPlay switch it, and isPlaying records the choice so that touch, reattaching and new data
 * can pause and resume it.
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
 * @描述：首页轮播图（每页两组数据）
 * Each page is the given layout, filled by the XBannerAdapter with the page's item of each of
 * the two lists. A tap on a page goes to the OnItemClickListener with the item of the first list.
 * While auto play runs the page turns every 5 seconds, wrapping round, and waits while touched.
 */
class TwoXBannerextends @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RelativeLayout(context, attrs, defStyle) {

    private val viewPager = ViewPager(context)
    private var layoutResId = 0
    private var models: List<Any?> = ArrayList()
    private var models1: List<Any?> = ArrayList()
    private var adapter: XBannerAdapter? = null
    private var onItemClickListener: OnItemClickListener? = null
    private var isPlaying = false

    /** 页数 */
    val realCount: Int
        get() = models.size

    /**
     * Reposts itself every time, even with zero or one page, so the timer keeps ticking until
     * removed. With more than one page it steps forward: with 3 pages it goes from 2 to (2+1)%3 =
     * 0, and that wrap is a jump without smooth scroll.
     */
    private val autoPlayTask = object : Runnable {
        override fun run() {
            if (realCount > 1) {
                val next = (viewPager.currentItem + 1) % realCount
                viewPager.setCurrentItem(next, next != 0)
            }
            postDelayed(this, AUTO_PLAY_INTERVAL)
        }
    }

    init {
        viewPager.id = View.generateViewId()
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * models and models1 go together by position; there are as many pages as models.
     */
    fun setData(layoutResId: Int, models: List<Any?>?, models1: List<Any?>?) {
        this.layoutResId = layoutResId
        // Copies are kept, so later changes to the caller's lists do not reach the pager; null
        // becomes an empty list.
        this.models = ArrayList(models ?: emptyList())
        this.models1 = ArrayList(models1 ?: emptyList())
        // A fresh adapter resets the pager to the new data; the timer is reposted only if auto
        // play was already on.
        viewPager.adapter = BannerPagerAdapter()
        if (isPlaying) {
            startAutoPlay()
        }
    }

    fun loadImage(adapter: XBannerAdapter?) {
        this.adapter = adapter
        // Because getItemPosition returns POSITION_NONE, this drops every live page and
        // instantiates it again with the new adapter.
        viewPager.adapter?.notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun startAutoPlay() {
        // Removing first keeps only one copy of the task queued; two copies would turn the pages
        // twice per interval.
        removeCallbacks(autoPlayTask)
        isPlaying = true
        postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL)
    }

    fun stopAutoPlay() {
        isPlaying = false
        removeCallbacks(autoPlayTask)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isPlaying) {
            when (ev.actionMasked) {
                // A touch cancels the pending turn, and lifting the finger restarts the full
                // 5-second wait; the event still goes on to the pager.
                MotionEvent.ACTION_DOWN -> removeCallbacks(autoPlayTask)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    removeCallbacks(autoPlayTask)
                    postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        // isPlaying is left unchanged so that onAttachedToWindow resumes play.
        removeCallbacks(autoPlayTask)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isPlaying) {
            startAutoPlay()
        }
    }

    private inner class BannerPagerAdapter : PagerAdapter() {

        override fun getCount(): Int = realCount

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun getItemPosition(`object`: Any): Int = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(context).inflate(layoutResId, container, false)
            val model = models[position]
            // models1 may be shorter than models; a missing partner is passed as null.
            val model1 = models1.getOrNull(position)
            adapter?.loadBanner(this@TwoXBannerextends, model, model1, view, position)
            view.setOnClickListener {
                onItemClickListener?.onItemClick(this@TwoXBannerextends, model, it, position)
            }
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    interface XBannerAdapter {
        fun loadBanner(banner: TwoXBannerextends?, model: Any?, model1: Any?, view: View?, position: Int)
    }

    interface OnItemClickListener {
        fun onItemClick(banner: TwoXBannerextends?, model: Any?, view: View?, position: Int)
    }

    companion object {
        private const val AUTO_PLAY_INTERVAL = 5000L
    }
}
