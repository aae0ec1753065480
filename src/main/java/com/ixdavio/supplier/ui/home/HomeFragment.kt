/*
 * Builds the supplier home screen, which has a banner carousel, a menu grid, mid banners,
 * time-slot tabs and a goods list with a countdown header and a brand footer. The presenters are
 * created in onActivityCreated and must exist before initData issues requests. initData binds the
 * views, wires the adapters and listeners, then asks for the index data (Int_ZREO) and the
 * red-envelope status (Int_FOUR). Every response comes back through onMsgResult and is routed by
 * its request code. setTime picks a slot and requests its goods (Int_ONE), and shelf toggles come
 * back as Int_TWO. The app bar offset controls the title background, the icon colours and whether
 * swipe-to-refresh is enabled.
 */
package com.ixdavio.supplier.ui.home

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.annotation.RequiresApi
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.GoodsTypeAdpter
import com.ixdavio.supplier.adapter.HomeBottomNewAdapter
import com.ixdavio.supplier.adapter.ShouYeHotAdapter
import com.ixdavio.supplier.adapter.TimeAdapter
import com.ixdavio.supplier.adapter.TimeBrandAdpter
import com.ixdavio.supplier.model.BannerAd
import com.ixdavio.supplier.model.RedEnvelopeBean
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.model.SelectedProductsBean
import com.ixdavio.supplier.model.ShouyeRobNewBean
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.presenter.APIOldPresenter
import com.ixdavio.supplier.ui.main.activity.BrandActivity
import com.ixdavio.supplier.ui.main.activity.CategorySearchActivity
import com.ixdavio.supplier.ui.main.activity.GoodSearchActivity
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.main.activity.RedEnvelopeActivity
import com.ixdavio.supplier.ui.main.activity.ShoppingCartThreeActivity
import com.ixdavio.supplier.ui.mine.activity.MessagesCenterActivity
import com.ixdavio.supplier.utils.DensityUtils
import com.ixdavio.supplier.utils.tool.OneLoginUtil
import com.ixdavio.supplier.utils.tool.TextCountDownTime
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CurrencyDialog
import com.ixdavio.supplier.utils.view.CustomSwipeToRefresh
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.TwoXBannerextends
import com.ixdavio.supplier.utils.view.viewutil.ShareInfoHelper
import com.ixdavio.supplier.utils.view.viewutil.XuanPinUtil
import com.ixdavio.supplier.view.IClikView
import com.ixdavio.supplier.view.IReturnHttpListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * Registers itself as the IReturnHttpListener of both presenters, so all responses and failures
 * arrive in onMsgResult and onFail. It is also passed as the click listener for the header
 * buttons, which are handled in onClick.
 */
class HomeFragment : BaseLazyFragment(), IReturnHttpListener {
    lateinit var hotAdapter: ShouYeHotAdapter
    lateinit var timeAdapter: TimeAdapter
    lateinit var timeBreandAdpter: TimeBrandAdpter


    lateinit var xbanner: TwoXBannerextends
    lateinit var recyclerView_time: RecyclerView
    lateinit var view_type_scoll_line: View
    lateinit var recyclerView_advertisement: RecyclerView
    lateinit var iv_red_envelope: ImageView
    lateinit var layout_serch: LinearLayout
    lateinit var goodRecyclerview: RecyclerView
    lateinit var presenter: APINewPresenter
    lateinit var oldPresenter: APIOldPresenter
    lateinit var tv_serch_name: TextView
    lateinit var steamId: String
    lateinit var layout_no_data: LinearLayout
    lateinit var tv_time_hour: TextView
    lateinit var tv_time_minute: TextView
    lateinit var tv_time_seconds: TextView
    lateinit var layout_hot: LinearLayout
    lateinit var countDownTimeView: View
    lateinit var footerRecyclerView: RecyclerView
    lateinit var goodsListAdapter: HomeBottomNewAdapter
    lateinit var recycler_goods_type: RecyclerView
    lateinit var line_scollview: LinearLayout
    lateinit var iv_serch: ImageView

    lateinit var tv_time_dec: TextView
    lateinit var tv_time_name: TextView


    lateinit var typeAdpter: GoodsTypeAdpter

    lateinit var horizontalScrollView: HorizontalScrollView

    var xuanPinUtil = XuanPinUtil()

    lateinit var constraintLayout: ConstraintLayout
    lateinit var tv_message: TextView
    lateinit var tv_shop_car: TextView
    lateinit var tv_shopingcard: TextView
    lateinit var tv_classification: TextView
    lateinit var swiperefesh: CustomSwipeToRefresh
    lateinit var appbar: AppBarLayout
    lateinit var time_line: View
    lateinit var layout_down_time: LinearLayout


    lateinit var shareHelper: ShareInfoHelper
    /**
     * Menu entries in the order the grid shows them. The list is replaced on every index response
     * and is reordered when there are more than Int_FIVE entries.
     */
    var listmenu = arrayListOf<BannerAd>()
    /**
     * Stays empty until an Int_FOUR response reports an active event. While it is empty, tapping
     * the red-envelope icon opens nothing.
     */
    var redEnvelopeUrl = ""

    /**
     * Index of the selected slot in the list last passed to setTime, or -1 when no slot was
     * chosen.
     */
    var nowItem = -1
    /**
     * Index of the slot whose cat_id is "-1", or -1 if the list has no such slot.
     */
    var oldYesterDatItem = -1

    /**
     * Banner entries from the last index response. Carousel click positions index into this list,
     * so it has to be assigned before any banner can be tapped.
     */
    lateinit var bannerItem: ArrayList<BannerAd>

    lateinit var view_title_bg: View

    /**
     * Column count of the menu grid when it spills into two rows. It equals size divided by two,
     * rounded up.
     */
    var goodsTypeHItem = 0

    lateinit var goodsListManager: LinearLayoutManager

    /**
     * Collapse distance in pixels (125 dp) at which the title background reaches full opacity. It
     * is 0 until initData runs.
     */
    var scollHight = 0
    /**
     * Ratio that turns the horizontal scroll offset of the menu into the indicator offset. It
     * stays 0.0 unless the menu has more than Int_FIVE entries, so the indicator does not move.
     */
    var scollHX = 0.0

    /**
     * Adapter position of the goods whose shelf button was tapped last. The Int_TWO response flips
     * the is_onshelf value of that item.
     */
    var changeOnshelf = INT_LOSS_ONE


    override fun getMContentLayoutResoureId(): Int = R.layout.fragment_home

    /**
     * Views are bound by setIntView, which initData calls first.
     */
    override fun initView() {


    }

    override fun onInvisible() {
    }

    /**
     * Places the indicator line in proportion to the horizontal scroll. For example, scrolling to
     * x = 216 with scollHX 0.25 puts the line at 54 px.
     */
    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    fun setView(itemX: Int) {
        val x = itemX * scollHX.toFloat()
        view_type_scoll_line.x = x

    }

    /**
     * Each carousel page loads two images into iv_banner_zero and iv_banner_one and shows a page
     * counter. Taps on a page are resolved through bannerItem.
     */
    fun setXBanner() {

        xbanner.loadImage(object : TwoXBannerextends.XBannerAdapter {
            override fun loadBanner(banner: TwoXBannerextends?, model: Any?, model1: Any?, view: View?, position: Int) {

                Glide.with(this@HomeFragment).load(model1).into(view!!.findViewById<ImageView>(R.id.iv_banner_zero))
                Glide.with(this@HomeFragment).load(model).into(view.findViewById<ImageView>(R.id.iv_banner_one))
                val view2 = view.findViewById<TextView>(R.id.tv_banner_no)
                // Position is zero-based, so the third of five pages reads "3/5".
                view2.text = "${position + 1}/${banner!!.realCount}"
            }
        })


        xbanner.setOnItemClickListener(object : TwoXBannerextends.OnItemClickListener {
            override fun onItemClick(banner: TwoXBannerextends?, model: Any?, view: View?, position: Int) {
                // The carousel position matches the index in bannerItem because both lists are
                // built from the same banner list.
                setChooseClass(bannerItem[position])

            }
        })
    }

    /**
     * Order matters here. Views must be bound first, the countdown header must be inflated before
     * it is added to the goods list, and the requests go out last, after every adapter and
     * listener is in place.
     */
    override fun initData() {
        setIntView()

        // Runs before anything else is loaded. It only shows a dialog when the application's
        // new-user flag is set.
        showRechargeWindow()


        scollHight = DensityUtils.dp2px(context, 125f)

        // This header becomes the first row of the goods list. Its text views are shared with
        // every TextCountDownTime that gets created.
        countDownTimeView = LayoutInflater.from(activity).inflate(R.layout.head_down_time_view, null)

        tv_time_dec = countDownTimeView.findViewById(R.id.tv_time_dec)
        tv_time_name = countDownTimeView.findViewById(R.id.tv_time_name)
        tv_time_hour = countDownTimeView.findViewById(R.id.tv_time_hour)
        tv_time_minute = countDownTimeView.findViewById(R.id.tv_time_minute)
        tv_time_seconds = countDownTimeView.findViewById(R.id.tv_time_seconds)

        layout_down_time = countDownTimeView.findViewById(R.id.layout_down_time)


        tv_shop_car.setOnClickListener(this)
        tv_classification.setOnClickListener(this)
        layout_serch.setOnClickListener(this)
        tv_message.setOnClickListener(this)
        layout_no_data.setOnClickListener(this)
        iv_red_envelope.setOnClickListener(this)


        // Pads the top bar by the status bar height so its content sits below the status bar.
        constraintLayout.setPadding(0, BaseApplication.status_bar_height, 0, 0)

        setAppBar()

        typeAdpter = GoodsTypeAdpter()
        hotAdapter = ShouYeHotAdapter()
        timeAdapter = TimeAdapter()
        goodsListAdapter = HomeBottomNewAdapter(activity!!)


        goodsListAdapter.addHeaderView(countDownTimeView)

        // The brand list is a RecyclerView of its own, built here and attached as the footer of
        // the goods list further down.
        footerRecyclerView = RecyclerView(activity!!)

        footerRecyclerView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        recyclerView_advertisement.layoutManager = LinearLayoutManager(activity)
        recycler_goods_type.isNestedScrollingEnabled = false
        recycler_goods_type.adapter = typeAdpter

        // A tapped menu cell is cast to BannerAd and passed to setChooseClass, the same path that
        // banner taps take.
        typeAdpter.setOnItemClickListener { adapter, view, position ->
            setChooseClass(adapter!!.getItem(position) as BannerAd)
        }



        recyclerView_advertisement.adapter = hotAdapter
        recyclerView_time.adapter = timeAdapter
        hotAdapter.setOnItemClickListener { adapter, view, position ->
            setChooseClass(adapter!!.getItem(position) as BannerAd)
        }

        goodsListManager = LinearLayoutManager(activity)
        goodRecyclerview.layoutManager = goodsListManager
        goodRecyclerview.adapter = goodsListAdapter

        // View.setOnScrollChangeListener needs API 23. On older devices the indicator never moves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            horizontalScrollView.setOnScrollChangeListener { view, x, y, oldX, oldY ->
                setView(x)

            }
        }


        timeBreandAdpter = TimeBrandAdpter()

        footerRecyclerView.layoutManager = LinearLayoutManager(activity)
        footerRecyclerView.adapter = timeBreandAdpter
        goodsListAdapter.addFooterView(footerRecyclerView)

        //画线
        goodRecyclerview.addItemDecoration(HorizontalDividerItemDecoration.Builder(activity).colorResId(R.color.color_f3f3f3).sizeResId(R.dimen.dp_1).marginResId(R.dimen.dp_10, R.dimen.dp_10).build())

        //时间的选择
        timeAdapter.setOnItemClickListener { adapter, view, position ->
            val timebean = adapter!!.getItem(position) as SelectedProductsBean.Time

            setTimeData(timebean.cat_id)

        }

        //设置监听
        appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout?, i: Int) {
                // The state changes only when it differs from the offset. Refresh is enabled only
                // while the bar is fully expanded (i >= 0), and time_line shows while the bar is
                // collapsed at all. For example, i = -10 disables refresh and shows the line, and
                // i = 0 enables refresh and hides it again.
                if (i >= 0 && !swiperefesh.isEnabled || i < 0 && swiperefesh.isEnabled) {
                    swiperefesh.isEnabled = if (i < 0) false else true

                    if (swiperefesh.isEnabled) {
                        time_line.visibility = View.GONE
                    } else {
                        time_line.visibility = View.VISIBLE
                    }
                }
            }
        })

        swiperefesh.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        swiperefesh.setOnRefreshListener {

            // Sends the index request again. Both onMsgResult and onFail clear the refreshing
            // spinner for Int_ZREO.
            setRequestMain()
        }


        goodsListAdapter.setOnItemClickListener { adapter, view, position ->
            val good = adapter!!.getItem(position) as ShouyeRobNewBean.Good

            val intent = Intent(activity, GoodsDetailInfoActivity::class.java)

            // GoodsDetailInfoActivity receives the goods id under STR_GOODS_ID.
            intent.putExtra(STR_GOODS_ID, good.id)

            startActivity(intent)
        }

        goodsListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val good = adapter.getItem(position) as ShouyeRobNewBean.Good

            val map = hashMapOf<String, String>()
            map[STR_GOODS_ID] = good.id


            if (view.id == R.id.tv_add_shop) {

                // The position is saved so the asynchronous Int_TWO response knows which item to
                // update.
                changeOnshelf = position

                // When is_onshelf is empty, no request is sent and the saved position is ignored
                // until the next tap.
                if (!strUtils.isEmpty(good.is_onshelf)) {


                    // A value of Int_ZREO means the goods are off the shelf, so the pick-up URL is
                    // called. Any other value calls the quick-drop URL. Both requests return under
                    // Int_TWO.
                    if (good.is_onshelf.equals(Int_ZREO.toString())) {
                        //商品上架
                        oldPresenter.doHttp(activity!!, UrlUtil.STR_VUSER_MAN_VSHOP_PICKUPSHOPITEM, map, Int_TWO)
                    } else {
                        //商品下架
                        oldPresenter.doHttp(activity!!, UrlUtil.STR_VUSER_MAN_VSHOP_QUICKDROPSHOPGOODS, map, Int_TWO)
                    }
                }


            } else if (view.id == R.id.tv_show_buy) {

                // When split_money is missing, the share uses "0.0" as its amount.
                if (strUtils.isEmpty(good.split_money))
                    shareHelper = ShareInfoHelper(activity!!, view, good.id, "0.0", true, null, null)
                else
                    shareHelper = ShareInfoHelper(activity!!, view, good.id, good.split_money!!, true, null, null)

                shareHelper.setShare()
            }
        }

        timeBreandAdpter.setOnItemChildClickListener { adapter, view, position ->
            if (view!!.id == R.id.iv_brand) {
                // Only taps on iv_brand open BrandActivity. Other child views inside a brand row
                // are ignored.
                val bean = adapter!!.getItem(position) as ShouyeRobNewBean.BrandBean
                val intent = Intent(activity!!, BrandActivity::class.java)
                intent.putExtra(STR_BRAND_ID, bean.brand_id)

                startActivity(intent)
            }
        }


        //设置banner图
        setXBanner()


        // Asks whether the red-envelope event is active. The answer arrives under Int_FOUR and
        // shows or hides iv_red_envelope.
        val task = hashMapOf<String, String>()
        task[STR_ACT] = STR_SHOWACTIVE
        presenter.doOldHttp(activity!!, UrlUtil.STR_SPRING_PACKET, task, Int_FOUR)

        setRequestMain()
        setShowProgress()


    }

    /**
     * Maps the collapse distance to the title background alpha. If scollHight is 375, an offset of
     * -150 gives an alpha of 0.4. Offsets of 1 to 60 px leave the alpha where it was. Going past
     * scollHight switches to the grey icons, and an offset exactly equal to scollHight matches
     * neither branch.
     */
    private fun setAppBar() {

        appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, i ->
            if (i == 0) {
                view_title_bg.alpha = 0f
                // isShowTitleBg keeps setTopTitleView from reloading drawables on every offset
                // callback. The icons are swapped only when the state flips.
                if (!isShowTitleBg) {
                    isShowTitleBg = !isShowTitleBg
                    setTopTitleView(false)
                }
            } else {
                val vIncrease = -i
                if (vIncrease > 60 && vIncrease < scollHight) {
                    view_title_bg.alpha = (vIncrease * 1.0 / scollHight.toDouble()).toFloat()
                    if (!isShowTitleBg) {
                        isShowTitleBg = !isShowTitleBg
                        setTopTitleView(false)
                    }
                } else if (vIncrease > scollHight && isShowTitleBg) {
                    isShowTitleBg = !isShowTitleBg

                    view_title_bg.alpha = 1f
                    setTopTitleView(true)
                }
            }

        })
    }

    /**
     * Passing true selects the grey icons, the color_f6 text and the framed search box. Passing
     * false selects the white icons and text used over the expanded header. setBounds is required
     * because setCompoundDrawables draws with the bounds it is given.
     */
    fun setTopTitleView(isBlankShow: Boolean) {


        if (isBlankShow) {
            val drawable1 = ContextCompat.getDrawable(activity!!, R.mipmap.ic_main_message_hui)!!
            drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
            tv_message.setCompoundDrawables(null, drawable1, null, null)

            iv_serch.setImageResource(R.mipmap.ic_main_serch_hui)

            val drawable2 = ContextCompat.getDrawable(activity!!, R.mipmap.ic_main_goods_car_hui)!!
            drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
            tv_shop_car.setCompoundDrawables(null, drawable2, null, null)


            val drawable3 = ContextCompat.getDrawable(activity!!, R.mipmap.ic_mian_classification_hui)!!
            drawable3.setBounds(0, 0, drawable3.minimumWidth, drawable3.minimumHeight)
            tv_classification.setCompoundDrawables(null, drawable3, null, null)

            tv_message.setTextColor(ContextCompat.getColor(activity!!, R.color.color_f6))
            tv_shop_car.setTextColor(ContextCompat.getColor(activity!!, R.color.color_f6))
            tv_classification.setTextColor(ContextCompat.getColor(activity!!, R.color.color_f6))

            layout_serch.setBackgroundResource(R.drawable.bg_sixteen_write_kuang)
        } else {
            val drawable1 = ContextCompat.getDrawable(activity!!, R.mipmap.ic_main_message)!!
            drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
            tv_message.setCompoundDrawables(null, drawable1, null, null)

            iv_serch.setImageResource(R.mipmap.ic_main_serch)

            val drawable2 = ContextCompat.getDrawable(activity!!, R.mipmap.ic_main_goods_car)!!
            drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
            tv_shop_car.setCompoundDrawables(null, drawable2, null, null)


            val drawable3 = ContextCompat.getDrawable(activity!!, R.mipmap.ic_mian_classification)!!
            drawable3.setBounds(0, 0, drawable3.minimumWidth, drawable3.minimumHeight)
            tv_classification.setCompoundDrawables(null, drawable3, null, null)

            tv_message.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
            tv_shop_car.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
            tv_classification.setTextColor(ContextCompat.getColor(activity!!, R.color.white))

            layout_serch.setBackgroundResource(R.drawable.bg_sixteen_write)

        }


    }


    override fun onDestroy() {
        // Stops the countdown so it does not keep writing to the header text views after the
        // fragment is gone.
        if (downTime != null)
            downTime!!.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The carousel plays automatically only while the fragment is resumed, and it is stopped
        // again in onPause.
        xbanner.startAutoPlay()
    }

    override fun onPause() {
        super.onPause()
        xbanner.stopAutoPlay()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both presenters report back to this fragment. They must exist before initData sends its
        // requests.
        oldPresenter = APIOldPresenter(this, activity!!)
        presenter = APINewPresenter(this, activity!!)
    }


    /**
     * The cart and the message centre require USERTOKEN and start the login flow when it is empty.
     * Search and categories open without a login.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_shop_car -> {//购物车

                if (!strUtils.isEmpty(BaseApplication.USERTOKEN)) {
                    startActivity(Intent(this.activity, ShoppingCartThreeActivity::class.java))
                } else {
                    OneLoginUtil(activity!!).start(BaseApplication.context, UserType.LOGIN, hashMapOf<String, String>())

                }

            }
            R.id.tv_classification -> {//分类

                startActivity(Intent(this.activity, CategorySearchActivity::class.java))
            }
            R.id.layout_serch -> { //搜索
                startActivity(Intent(this.activity, GoodSearchActivity::class.java))

            }
            R.id.tv_message -> { //消息
                if (strUtils.isEmpty(BaseApplication.USERTOKEN)) {
                    OneLoginUtil(activity!!).start(activity!!.applicationContext, UserType.LOGIN, hashMapOf<String, String>())
                } else
                    MessagesCenterActivity.startMessagesCenterActivity(activity as Context)
            }
            R.id.layout_no_data -> { //如果没有数据重新加载
                // The empty-data panel is shown by onFail for Int_ZREO. Tapping it sends the index
                // request again.
                setRequestMain()
            }
            R.id.iv_red_envelope -> { //红包活动
                val intent = Intent(this.activity, RedEnvelopeActivity::class.java)
                // Without a URL from the Int_FOUR response, the tap does nothing.
                if (!strUtils.isEmpty(redEnvelopeUrl)) {
                    intent.putExtra(STR_URL, redEnvelopeUrl)
                    startActivity(intent)
                }
            }

        }
    }


    private fun setRequestMain() {

        val task = hashMapOf<String, String>()
        // The index request has no parameters. Its response is handled as Int_ZREO.
        presenter.doHttp(activity!!, "tbb/index/index", task, Int_ZREO)
    }

    /**
     * The one countdown that is running. Each Int_ONE response cancels it before replacing it, so
     * only one timer writes to the header at a time.
     */
    var downTime: TextCountDownTime? = null

    var item = 1

    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {//主页
            // Progress, the refresh spinner and the empty panel are cleared before parsing, so a
            // non-OK code still leaves the screen settled.
            setDissProgress()
            swiperefesh.isRefreshing = false
            layout_no_data.visibility = View.GONE

            val data = gson.fromJson(result, SelectedProductsBean.MainData::class.java)
            if (data.code == Code_New_OK) {
                // The first-launch popup uses only the first iframe entry, and only while
                // isfistBoolean is still set.
                if (BaseApplication.isfistBoolean && data.data.iframe != null && data.data.iframe.size > Int_ZREO) {
                    showDilog(data.data.iframe[Int_ZREO])
                }
                listmenu = arrayListOf<BannerAd>()



                if (data.data.menu_list.isNotEmpty()) {
                    // A GridLayoutManager with goodsTypeHItem spans fills row by row. Even-index
                    // entries therefore form the first row and odd-index entries the second. For
                    // example, 7 entries give 4 columns, listmenu [0,2,4,6,1,3,5], and rows
                    // 0,2,4,6 over 1,3,5.
                    if (data.data.menu_list.size > Int_FIVE) { //如果大于5给上边加上距离
                        if (data.data.menu_list.size % 2 == 0)
                            goodsTypeHItem = (data.data.menu_list.size) / 2
                        else
                            goodsTypeHItem = (data.data.menu_list.size) / 2 + 1

                        // Divides the indicator travel (18 dp) by the hidden width, which is the
                        // columns beyond five times a fifth of the screen. With 6 columns,
                        // screenWidth 1080 and 18 dp = 54 px, the result is 54 / 216 = 0.25.
                        scollHX = DensityUtils.dp2px(activity, 18f) * 1.0 / ((goodsTypeHItem - 5) * (BaseApplication.screenWidth / 5))

                        recycler_goods_type.layoutManager = GridLayoutManager(activity!!, goodsTypeHItem)

                        val listto = arrayListOf<BannerAd>()

                        for (i in 0 until data.data.menu_list.size) {
                            if (i % 2 == 0) {
                                listmenu.add(data.data.menu_list[i])
                            } else {
                                listto.add(data.data.menu_list[i])
                            }
                        }
                        listmenu.addAll(listto)
                        // The indicator track shows only when there are more than Int_TEN entries.
                        if (listmenu.size > Int_TEN)
                            line_scollview.visibility = View.VISIBLE
                        else
                            line_scollview.visibility = View.GONE

                    } else {
                        // Up to Int_FIVE entries sit in a single row, with one span per entry.
                        listmenu.addAll(data.data.menu_list)

                        if (activity != null)
                            recycler_goods_type.layoutManager = GridLayoutManager(activity!!, data.data.menu_list.size)
                    }
                    typeAdpter.setNewData(listmenu)
                } else {
                    typeAdpter.setNewData(arrayListOf<BannerAd>())
                }

                // The padding of layout_hot is reset only when there are mid banners. Otherwise it
                // keeps its earlier value.
                if (data.data.mid_banner.size > Int_ZREO) {
                    layout_hot.setPadding(0, 0, 0, 0)
                }
                hotAdapter.setNewData(data.data.mid_banner)

                xuanPinUtil.setHotGoods(activity!!, this, data.data.mid_ad, layout_hot)



                // setTime labels the slots, picks one and sends its Int_ONE goods request.
                setTime(data.data.time.toMutableList())

                tv_serch_name.text = data.data.default_search

                var imgUrls = arrayListOf<String>()
                var detail = arrayListOf<String>()

                bannerItem = data.data.banner

                // Both lists are built at the same indexes as bannerItem, so page positions line
                // up with taps.
                for (headerBean in data.data.banner) {
                    imgUrls.add(headerBean.banner_color)
                    detail.add(headerBean.ad_code)

                }
                xbanner.setData(R.layout.head_main_banner, detail, imgUrls)

            }
        } else if (item == Int_ONE) {
            setDissProgress()
            val data = gson.fromJson(result, ShouyeRobNewBean.MainData::class.java)
            if (data.code == Code_New_OK) {
                if (!strUtils.isEmpty(data.data.show_message))
                    // A blank show_message clears the text left over from the previous slot.
                    tv_time_dec.text = data.data.show_message
                else
                    tv_time_dec.text = ""

                if (downTime != null)
                    // The old timer is cancelled first because every timer writes to the same
                    // three text views.
                    downTime!!.cancel()

                // The branches are checked in order: not yet started, not yet ended, already
                // ended. The layout is hidden once end_time is no longer after current_time.
                if (data.data.time_info.start_time > data.data.time_info.current_time) {

                    layout_down_time.visibility = View.VISIBLE
                    tv_time_name.text = "距开始仅剩"
                    // Converts the server's second difference into milliseconds. A start_time 90
                    // later than current_time gives 90000.
                    val startime = (data.data.time_info.start_time - data.data.time_info.current_time) * 1000

                    downTime = TextCountDownTime(startime, tv_time_seconds, tv_time_minute, tv_time_hour)
                    downTime?.start()

                } else if (data.data.time_info.end_time > data.data.time_info.current_time) {
                    layout_down_time.visibility = View.VISIBLE
                    tv_time_name.text = "距结束仅剩"
                    val startime = (data.data.time_info.end_time - data.data.time_info.current_time) * 1000
                    downTime = TextCountDownTime(startime, tv_time_seconds, tv_time_minute, tv_time_hour)
                    downTime?.start()

                } else if (data.data.time_info.end_time < data.data.time_info.current_time) {
                    layout_down_time.visibility = View.GONE
                    tv_time_name.text = "距结束仅剩"
                    val startime = (data.data.time_info.current_time - data.data.time_info.end_time) * 1000
                    downTime = TextCountDownTime(startime, tv_time_seconds, tv_time_minute, tv_time_hour)
                    downTime?.start()
                } else {
                    // Reached only when end_time equals current_time. No timer is started in this
                    // case.
                    layout_down_time.visibility = View.GONE
                }


                goodsListAdapter.setNewData(data.data.goods)
                if (data.data.brand.size > Int_ZREO) {
                    timeBreandAdpter.setNewData(data.data.brand)
                } else {
                    // An empty brand list still replaces the old brands, so the footer never shows
                    // the previous slot's brands.
                    timeBreandAdpter.setNewData(arrayListOf<ShouyeRobNewBean.BrandBean>())
                }
            }
        } else if (item == Int_TWO) {
            val data = gson.fromJson(result, ReturnBean.MainData::class.java)

            if (data.status.succeed == Int_ONE) {
                // The value is flipped locally between the Int_ZREO and Int_ONE strings, and the
                // list is not fetched again.
                if (goodsListAdapter.getItem(changeOnshelf)!!.is_onshelf == Int_ZREO.toString()) {

                    goodsListAdapter.getItem(changeOnshelf)!!.is_onshelf = Int_ONE.toString()
                    ToastCommonUtils.showCommonToast(activity!!, "上架成功")
                } else {
                    goodsListAdapter.getItem(changeOnshelf)!!.is_onshelf = Int_ZREO.toString()
                    ToastCommonUtils.showCommonToast(activity!!, "下架成功")
                }
                goodsListAdapter.notifyDataSetChanged()

            } else {
                // On failure, the server's error_desc is shown and the item is left as it was.
                ToastCommonUtils.showCommonToast(activity!!, data.status.error_desc)

            }

        } else if (item == Int_FOUR) {
            val data = gson!!.fromJson(result, RedEnvelopeBean.MainData::class.java)

            // When data is null, the icon keeps whatever visibility it had before.
            if (data.data != null) {
                if (data.data.show_active) {
                    redEnvelopeUrl = data.data.active_url
                    EasyGlide.loadHighQualityImage(activity!!, data.data.active_logo, iv_red_envelope)

                    iv_red_envelope.visibility = View.VISIBLE
                } else {
                    iv_red_envelope.visibility = View.GONE

                }
            }
        }

    }

    /**
     * An index failure shows the reload panel, and a slot failure only hides the progress. Other
     * request codes fail silently.
     */
    override fun onFail(item: Int, result: String) {
        if (Int_ZREO == item) {
            setDissProgress()
            swiperefesh.isRefreshing = false
            layout_no_data.visibility = View.VISIBLE
        } else if (Int_ONE == item) {
            setDissProgress()
        }
    }

    fun setShopingCar(cartNumber: Int) {
        if (tv_shopingcard == null) return
        // A count of zero or less hides the badge.
        if (cartNumber > 0) {
            tv_shopingcard.text = "${cartNumber}"
            tv_shopingcard.visibility = View.VISIBLE
        } else {
            tv_shopingcard.visibility = View.GONE
        }
    }

    /**
     * True while the white icon set is shown. It starts true, which matches the expanded header.
     */
    var isShowTitleBg = true


    /**
     * Needs mRootView to be inflated already. Every view used in initData is bound here, and the
     * goods list uses the id R.id.recyclerview.
     */
    fun setIntView() {
        tv_shop_car = mRootView!!.findViewById(R.id.tv_shop_car)
        swiperefesh = mRootView!!.findViewById(R.id.swiperefesh)
        layout_no_data = mRootView!!.findViewById(R.id.layout_no_data)
        recycler_goods_type = mRootView!!.findViewById(R.id.recycler_goods_type)
        line_scollview = mRootView!!.findViewById(R.id.line_scollview)
        layout_hot = mRootView!!.findViewById(R.id.layout_hot)
        tv_serch_name = mRootView!!.findViewById(R.id.tv_serch_name)
        xbanner = mRootView!!.findViewById(R.id.xbanner)
        tv_shopingcard = mRootView!!.findViewById(R.id.tv_shopingcard)
        iv_red_envelope = mRootView!!.findViewById(R.id.iv_red_envelope)
        recyclerView_time = mRootView!!.findViewById(R.id.recyclerView_time)
        tv_classification = mRootView!!.findViewById(R.id.tv_classification)
        layout_serch = mRootView!!.findViewById(R.id.layout_serch)
        tv_message = mRootView!!.findViewById(R.id.tv_message)
        constraintLayout = mRootView!!.findViewById(R.id.constraintLayout)
        recyclerView_advertisement = mRootView!!.findViewById(R.id.recyclerView_advertisement)
        goodRecyclerview = mRootView!!.findViewById(R.id.recyclerview)
        horizontalScrollView = mRootView!!.findViewById(R.id.horizontalScrollView)
        appbar = mRootView!!.findViewById(R.id.appbar)
        time_line = mRootView!!.findViewById(R.id.time_line)
        view_type_scoll_line = mRootView!!.findViewById(R.id.view_type_scoll_line)

        view_title_bg = mRootView!!.findViewById(R.id.view_title_bg)

        iv_serch = mRootView!!.findViewById(R.id.iv_serch)

    }

    //选中界面
    fun setTime(timeBean: MutableList<SelectedProductsBean.Time>) {

        // nowItem ends up as the last slot in list order whose start time has passed. The slot
        // with cat_id "-1" is always labelled as yesterday's selection and is never counted as in
        // progress. Both indexes start again with each new list.
        nowItem = -1
        oldYesterDatItem = -1
        // Each slot is compared against its own now_time. For example, slots [-1, started,
        // started, future] get yesterday, in progress, in progress and preheating, and nowItem
        // ends as 2.
        for (i in 0 until timeBean.size) {

            if (timeBean[i].cat_id == "-1") {
                oldYesterDatItem = i
                timeBean[i].desc = "昨日精选"
            } else
                if (timeBean[i].now_time < timeBean[i].time.toLong()) {
                    timeBean[i].desc = "预热中"
                } else {
                    nowItem = i
                    timeBean[i].desc = "抢购中"
                }

        }

        // When no slot has started yet, the yesterday slot is selected instead.
        if (nowItem == -1 && oldYesterDatItem != -1) {
            nowItem = oldYesterDatItem
        }
        // When there is no selection, no goods request is sent and the adapter highlight receives
        // -1.
        if (nowItem != -1) {

            setTimeData(timeBean[nowItem].cat_id)//选中某个时间点获取数据

            // Jumps the goods list to the top for the new slot.
            goodsListManager.scrollToPositionWithOffset(0, 0)

            // From index Int_FOUR onward, the slot tabs are scrolled to the right end after one
            // second. If the fragment's view or R.id.scroll_view is absent, nothing happens.
            if (nowItem >= Int_FOUR) {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        val haScroll = view?.findViewById<HorizontalScrollView>(R.id.scroll_view)
                        haScroll?.fullScroll(View.FOCUS_RIGHT)
                    }
                }, 1000)

            }
        }

        // There is one span per time slot (at least one), so every slot shares a single row.
        recyclerView_time.layoutManager = GridLayoutManager(activity, maxOf(Int_ONE, timeBean.size))
        recyclerView_time.isNestedScrollingEnabled = false

        // The highlight index is set before the data, so the rebind draws the new selection.
        timeAdapter.setLine(nowItem)
        timeAdapter.setNewData(timeBean)

    }

    /**
     * Requests one slot's goods by cat_id under Int_ONE. The time-slot click and setTime both call
     * it.
     */
    fun setTimeData(cat_id: String) {
        val task = hashMapOf<String, String>()
        //发送的参数根据条件来请求不同的数据
        task[STR_CAT_ID] = cat_id

        presenter.doHttp(activity!!, "tbb/index/time-list", task, Int_ONE)

    }

    /**
     * Shared by the new-user dialog and the first-launch popup. showDilog creates the popup only
     * when this is null, so once the new-user dialog exists, the popup never appears.
     */
    var dilog: CurrencyDialog? = null

    private fun showRechargeWindow() {

        // The flag is cleared before showing, so this dialog appears at most once per application
        // flag.
        if (BaseApplication.isNewUser) {
            BaseApplication.isNewUser = false

            dilog = CurrencyDialog(activity, "", true)
            dilog!!.show()
        }
    }

    /**
     * The popup is skipped while MainActivity is showing its login dialog or its own first dialog.
     * isfistBoolean stays set in that case, so a later index response tries again.
     */
    private fun showDilog(bannerAd: BannerAd) {

        if (BaseApplication.isfistBoolean && activity != null) {
            if ((activity as MainActivity).imLogin.isDilogShow) {
                return
            }

            if ((activity as MainActivity).isDialogOne) {
                return
            }

            if (dilog == null) {
                // The flag is cleared before the ad_code check, so an empty ad_code uses up the
                // single chance.
                BaseApplication.isfistBoolean = false
                if (strUtils.isEmpty(bannerAd.ad_code)) return
                dilog = CurrencyDialog(activity, bannerAd.ad_code, false)
                dilog!!.setClik(object : IClikView {
                    override fun onClik() {
                        // Tapping the popup dismisses it and sends its BannerAd through
                        // setChooseClass, the same way a banner tap does.
                        dilog!!.dismiss()
                        setChooseClass(bannerAd)

                    }
                })
                dilog!!.show()
            }

        }
    }
}
