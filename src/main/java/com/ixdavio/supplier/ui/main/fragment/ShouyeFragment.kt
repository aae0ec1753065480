/*
 * Builds the home screen and fills it from two presenters. initData finds the views, creates the
 * adapters, attaches the click, load-more and refresh listeners, and sends the first requests.
 * Replies return through onMsgResult, keyed by request code: Int_ONE brings the banner, activity
 * list and time slots, and Int_TWO brings the red-envelope entry. Picking a time slot,
 * automatically or by tap, goes through initContentFrameLayout. That call stores cat_id, resets
 * pager and asks timeListPresenter for the goods list, which onMsgRefresh, onMsgLoad and onFail
 * then update. initData must run before any callback, because the callbacks use the fields it sets
 * with !!.
 */
package com.ixdavio.supplier.ui.main.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.support.design.widget.AppBarLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.stx.xhb.xbanner.XBanner
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.HomeBottomAdapter
import com.ixdavio.supplier.adapter.ShouYeHotAdapter
import com.ixdavio.supplier.adapter.TimeAdapter
import com.ixdavio.supplier.model.BannerAd
import com.ixdavio.supplier.model.HomeTimeEntity
import com.ixdavio.supplier.model.RedEnvelopeBean
import com.ixdavio.supplier.model.ShouYeBean
import com.ixdavio.supplier.model.ShouyeRobBean
import com.ixdavio.supplier.presenter.ShouYePresenter
import com.ixdavio.supplier.presenter.ShouyeRobPresenter
import com.ixdavio.supplier.presenter.doPresenter.IRefreshHttpPresenter
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.main.activity.RedEnvelopeActivity
import com.ixdavio.supplier.utils.tool.ScreenLengthUtils
import com.ixdavio.supplier.utils.tool.TimeUtil
import com.ixdavio.supplier.utils.view.AutoLocateHorizontalView
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IRefreshFailHttpView
import com.ixdavio.supplier.view.IReturnItemView

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * 首页
 */
class ShouyeFragment : BaseLazyFragment(), IReturnItemView,
    IRefreshFailHttpView {

    /**
     * Started and stopped in onResume and onPause, which check it for null because it is only set
     * in initData.
     */
    var xbanner: XBanner? = null
    var imageViewRed: ImageView? = null
    /**
     * Bottom goods list: onMsgRefresh replaces its items, onMsgLoad appends to them and onFail
     * empties them.
     */
    private var adater: HomeBottomAdapter? = null
    /**
     * Rounded-corner options with a placeholder and error image, applied to every banner image in
     * the XBanner loader.
     */
    var requestOptions: RequestOptions? = null
    var adapterHot: ShouYeHotAdapter? = null
    var timeAdapter: TimeAdapter? = null
    var recycler_hot: RecyclerView? = null
    var recyclerViewTime: RecyclerView? = null
    var recyclerview: RecyclerView? = null
    var shouye_timeRecyclerviewId: AutoLocateHorizontalView? = null
    var scroll_view: HorizontalScrollView? = null
    var swiperefesh: SwipeRefreshLayout? = null
    var appbar: AppBarLayout? = null
    /**
     * Must be assigned in initData before initContentFrameLayout or a load-more runs, or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var timeListPresenter: IRefreshHttpPresenter
    /**
     * Kept from the last Int_ONE reply so the banner click listener can map a clicked position
     * back to its BannerAd.
     */
    var entity: ShouYeBean.MainData? = null
    var presenter: ShouYePresenter? = null

    /**
     * Stays empty until an Int_TWO reply has show_active set; onClick opens the activity only when
     * this is non-empty.
     */
    var redEnvelopeUrl = "" // 红包活动地址
    /**
     * Page index for the goods list: reset to Int_ONE on each slot selection and incremented
     * before each load-more request.
     */
    var pager = Int_ONE
    /**
     * Category of the selected time slot, reused by every load-more request until another slot is
     * chosen.
     */
    var cat_id = ""

    /**
     * Int_ONE replies are parsed on the calling thread and their view updates run inside
     * runOnUiThread; the Int_TWO branch updates views directly, so it depends on being called on
     * the main thread.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ONE) {
            entity = gson.fromJson(result, ShouYeBean.MainData::class.java)
            activity!!.runOnUiThread {
                // Only banners with a non-empty ad_code are kept. The click listener in initData
                // applies the same filter, so banner positions keep pointing at the same entries.
                val timess: MutableList<String> = mutableListOf()
                entity!!.let {
                    it.data.banner?.forEach { item: BannerAd ->
                        if (!strUtils.isEmpty(item.ad_code))
                            timess.add(item.ad_code!!)
                    }
                }

                if (timess.size > Int_ZREO) {
                    // The first image decides the banner's height; see setBanner.
                    setBanner(timess[Int_ZREO])
                }


                if (timess.size > Int_ZREO) {
                    xbanner!!.visibility = View.VISIBLE
                    xbanner!!.setData(timess, null)
                } else {
                    xbanner!!.visibility = View.GONE
                }

                //设置活动栏
                entity!!.let {
                    // The activity list is replaced only when the reply has entries; otherwise the
                    // items already shown stay.
                    if (it.data.banner_ad != null) {
                        if (it.data.banner_ad!!.size > Int_ZREO) {
                            adapterHot!!.setNewData(entity!!.data.banner_ad)
                        }
                    }
                }

                //设置时间栏
                val millis = System.currentTimeMillis()
                val calendar = Calendar.getInstance()
                // Builds a string for today at midnight. One is added to the month because
                // Calendar.MONTH counts from zero. Month and day are not zero-padded.
                val time = calendar.get(Calendar.YEAR).toString() + "-" + (calendar.get(Calendar.MONTH) + 1) +
                        "-" + calendar.get(Calendar.DAY_OF_MONTH) + " 00:00:00"
                val beginTime = TimeUtil.dataOne(time)
                //时间数据
                var linePosition: Int = INT_LOSS_ONE
                val listTime: MutableList<HomeTimeEntity> = arrayListOf()

                // The span count equals the number of time slots (at least one), so all slots sit in one row.
                recyclerViewTime!!.layoutManager = GridLayoutManager(activity, maxOf(Int_ONE, entity!!.data.time.size))
                recyclerViewTime!!.adapter = timeAdapter


                entity!!.let {
                    var indexi = Int_ZREO
                    // Each slot gets one of three labels. A slot before today's midnight gets the
                    // first label, one from midnight up to the current time gets the second and
                    // marks linePosition, and a later one gets the third. Slots with an empty time
                    // are skipped, so listTime indices can drift from the source list; indexi
                    // counts every entry but is never read.
                    it.data.time?.forEach {
                        if (!strUtils.isEmpty(it.time)) {
                            if (it.time.toLong() * 1000 < beginTime * 1000) {
                                listTime.add(HomeTimeEntity(it.url, it.cat_id, it.cat_name, "昨日精选"))
                            } else if (it.time.toLong() * 1000 < millis) {
                                linePosition = listTime.size
                                listTime.add(HomeTimeEntity(it.url, it.cat_id, it.cat_name, "抢购中"))
                            } else {
                                listTime.add(HomeTimeEntity(it.url, it.cat_id, it.cat_name, "预热中"))
                            }
                        }
                        indexi++
                    }
                }

                // Loads goods for the slot in progress, else for the first slot. When there are no
                // slots, no goods request is sent and the list keeps its old contents.
                if (linePosition != INT_LOSS_ONE) {
                    timeAdapter!!.setLine(linePosition)
                    initContentFrameLayout(listTime.get(linePosition).cat_id)
                } else {
                    timeAdapter!!.setLine(INT_LOSS_ONE)
                    if (listTime.size > Int_ZREO) {
                        initContentFrameLayout(listTime.get(0).cat_id)
                    }
                }

                // A slot at index Int_FOUR or later is scrolled into view by jumping the
                // horizontal container to its right end. This runs one second later, after the
                // grid set up above has had a layout pass.
                if (linePosition >= Int_FOUR) {
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            scroll_view!!.fullScroll(View.FOCUS_RIGHT)
                        }

                    }, 1000)
                }


            }

        } else if (Int_TWO == item) {        //红包活动
            // Shows the floating icon with active_logo only when show_active is set. Hiding the
            // icon does not clear redEnvelopeUrl, but the icon can then no longer be clicked.
            val entity = gson!!.fromJson(result, RedEnvelopeBean.MainData::class.java)

            if (null != entity.data) {

                if (entity.data.show_active) {
                    redEnvelopeUrl = entity.data.active_url
                    Glide.with(this).load(entity.data.active_logo).into(imageViewRed!!)
                    imageViewRed!!.visibility = View.VISIBLE
                } else {
                    imageViewRed!!.visibility = View.GONE
                }

            }
        }
    }

    /**
     * Only the red-envelope icon is handled, and a tap does nothing while no activity URL has
     * arrived.
     */
    override fun onClick(v: View?) {
        if (v!!.id == R.id.iv_red_envelope) {   //点击红包
            val intent: Intent = Intent(activity, RedEnvelopeActivity::class.java)
            if (!strUtils.isEmpty(redEnvelopeUrl)) {
                intent.putExtra(STR_URL, redEnvelopeUrl)
                startActivity(intent)
            }
        }
    }


    override fun getMContentLayoutResoureId(): Int = R.layout.fragment_shouye


    override fun initView() {

    }


    /**
     * A failed goods request leaves an empty list rather than the previous slot's goods.
     */
    override fun onFail(result: String) {

        if (null != adater) {
            adater!!.setNewData(ArrayList())
        }
    }

    /**
     * Fewer than Int_TEN goods is taken as the last page. loadMoreEnd then stops further load-more
     * calls; otherwise loadMoreComplete re-arms them.
     */
    override fun onMsgRefresh(result: String) {
        var entit: ShouyeRobBean.MainData = gson.fromJson(result, ShouyeRobBean.MainData::class.java)
        adater!!.setNewData(entit.data.info.goods)
        if (entit.data.info.goods.size < Int_TEN) {
            adater!!.loadMoreEnd()
        } else {
            adater!!.loadMoreComplete()
        }
    }

    /**
     * Same page-end rule as onMsgRefresh, but the goods are appended to the list instead of
     * replacing it.
     */
    override fun onMsgLoad(result: String) {
        var entit: ShouyeRobBean.MainData = gson.fromJson(result, ShouyeRobBean.MainData::class.java)
        adater!!.addData(entit.data.info.goods)
        if (entit.data.info.goods.size < Int_TEN) {
            adater!!.loadMoreEnd()
        } else {
            adater!!.loadMoreComplete()
        }
    }

    override fun onResume() {
        super.onResume()
        if (xbanner != null) {
            xbanner!!.startAutoPlay()
        }
    }

    override fun onPause() {
        super.onPause()
        if (xbanner != null) {
            xbanner!!.stopAutoPlay()
        }
    }


    /**
     * Views and adapters are created here before any presenter call or listener can use them. The
     * home request goes out at the first doHttp call, and the red-envelope request goes out at the
     * end of setRefrensh.
     */
    override fun initData() {
        timeAdapter = TimeAdapter()
        adapterHot = ShouYeHotAdapter()
        recycler_hot = mRootView!!.findViewById<RecyclerView>(R.id.recycler_hot)
        scroll_view = mRootView!!.findViewById(R.id.scroll_view) as HorizontalScrollView
        swiperefesh = mRootView!!.findViewById(R.id.swiperefesh) as SwipeRefreshLayout
        swiperefesh!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        appbar = mRootView!!.findViewById(R.id.appbar) as AppBarLayout

        xbanner = mRootView!!.findViewById(R.id.xbanner) as XBanner
        imageViewRed = mRootView!!.findViewById(R.id.iv_red_envelope) as ImageView
        imageViewRed!!.setOnClickListener(this)
        recyclerViewTime = mRootView!!.findViewById(R.id.recyclerView_time) as RecyclerView
        // Keeps the time grid from taking part in nested scrolling with the enclosing layout.
        recyclerViewTime!!.setNestedScrollingEnabled(false)


        recycler_hot!!.layoutManager = LinearLayoutManager(activity)
        recycler_hot!!.adapter = adapterHot


        setHotAdapterClik()

        recyclerview = mRootView!!.findViewById<RecyclerView>(R.id.recyclerview)
        shouye_timeRecyclerviewId = mRootView!!.findViewById(R.id.shouye_timeRecyclerviewId) as AutoLocateHorizontalView
        recyclerview!!.layoutManager = LinearLayoutManager(activity)

        requestOptions = RequestOptions.bitmapTransform(RoundedCorners(INT_TWENTY_TWO))
        requestOptions!!.error(R.mipmap.banner_null_img)
        requestOptions!!.placeholder(R.mipmap.banner_null_img)
        this.timeListPresenter = ShouyeRobPresenter(activity!!, this)

        presenter = ShouYePresenter(activity!!, this)
        presenter!!.doHttp(activity!!, HashMap(), Int_ONE)      //加载活动栏

        xbanner!!.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
                // Each model is one ad_code string from the list built in onMsgResult, loaded with
                // the rounded-corner options.
                Glide.with(activity!!)
                    .load(model)
                    .apply(requestOptions!!)
                    .into(view as ImageView)
            }

        })

        xbanner!!.setOnItemClickListener(object : XBanner.OnItemClickListener {
            override fun onItemClick(banner: XBanner?, model: Any?, view: View?, position: Int) {
                if (entity == null) {
                    return
                }
                if (entity!!.data == null) {
                    return
                }
                // Re-applies the ad_code filter so that position indexes the same list the banner
                // was given.
                setChooseClass(entity!!.data.banner.filter { !strUtils.isEmpty(it.ad_code) }.get(position))
            }

        })

        timeAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Highlights the tapped slot and reloads page one of its goods.
                timeAdapter!!.setLine(position)
                var entity: HomeTimeEntity = adapter.getItem(position) as HomeTimeEntity
                initContentFrameLayout(entity.cat_id)
            }

        })

        adater = HomeBottomAdapter(activity!!)
        adater!!.setLoadMoreView(CustomLoadMoreView())

        adater!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                var intent = Intent(activity, GoodsDetailInfoActivity::class.java)
                // The goods id is sent to the detail screen as a string.
                intent.putExtra(STR_GOODS_ID, "" + adater!!.getItem(position)!!.id)
                startActivity(intent)
            }

        })

        adater!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // pager moves forward before the request, and cat_id stays whatever the last slot
                // selection stored.
                pager++
                timeListPresenter.doLoad(activity!!, cat_id, pager)
            }

        }, recyclerview)

        recyclerview!!.adapter = adater
        setRefrensh()

    }

    override fun onInvisible() {

    }


    /**
     * Shared entry for automatic and tapped slot selection; load-more continues from the cat_id
     * and page set here.
     */
    fun initContentFrameLayout(cat_id: String) {
        this@ShouyeFragment.cat_id = cat_id
        pager = Int_ONE
        timeListPresenter.doRefresh(activity!!, cat_id, pager)
    }


    fun setHotAdapterClik() {

        adapterHot!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                setChooseClass(adapter.getItem(position) as BannerAd)
            }

        })
    }

    fun setBanner(imaurl: String) {
        // Requires the banner's parent to be a LinearLayout, or this cast throws
        // ClassCastException.
        var layoutParams: LinearLayout.LayoutParams = xbanner!!.layoutParams as LinearLayout.LayoutParams

        Glide.with(activity!!)
            .asBitmap()
            .load(imaurl)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The width is the screen width minus 32, and the height keeps the image's
                    // aspect ratio. For example, a 1080-wide screen and a 750×300 image give 1048
                    // × (1048·300/750) = 1048 × 419, using integer division.
                    layoutParams.width = ScreenLengthUtils.getScreenWidth(mContext!!) - 32
                    layoutParams.height = layoutParams.width * resource.getHeight() / resource.getWidth()
                    xbanner!!.setLayoutParams(layoutParams)
                }
            })

    }

    fun setRefrensh() {
        // Swipe-to-refresh works only while the app bar is fully expanded (offset 0); collapsing
        // makes the offset negative and turns it off.
        appbar!!.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                swiperefesh!!.setEnabled(verticalOffset >= 0)
            }

        })

        swiperefesh!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is hidden at once. A refresh asks for both the home data and the
                // red-envelope entry again, but the goods list reloads only through the slot
                // selection in the Int_ONE reply.
                swiperefesh!!.setRefreshing(false)
                presenter!!.doHttp(activity!!, HashMap(), Int_ONE)
                presenter!!.doHttp(activity!!, HashMap(), Int_TWO)
            }
        })

        // First red-envelope request, sent once when the listeners are set up.
        presenter!!.doHttp(activity!!, HashMap(), Int_TWO)

    }
}
