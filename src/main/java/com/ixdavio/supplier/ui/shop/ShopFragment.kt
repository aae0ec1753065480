/*
 * Shows a logged-in user's shop preview. It has a header with store images, name, description and
 * a brand banner, and below it a paged list of goods. initData checks login, binds views, builds
 * the adapter and header, then requests the first page through the presenter. Results arrive in
 * onMsgResult and onFail with an item code: Int_ZREO is handled as a full reload and Int_ONE as a
 * load-more append. The pager field is shared by refresh, load-more and failure handling, and
 * shopVipbean keeps the last parsed response for banner clicks.
 */
package com.ixdavio.supplier.ui.shop

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.stx.xhb.xbanner.XBanner
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.ShopPreviewGoodsAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.ShopPreviewBean
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.presenter.ShopVipPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.ui.main.activity.BrandActivity
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.utils.tool.OneLoginUtil
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnItemFailView

import org.raphets.roundimageview.RoundImageView

class ShopFragment : BaseLazyFragment(), IReturnItemFailView, ConstantStringValue {

    var shop_go: TextView? = null
    var swipefresh: SwipeRefreshLayout? = null
    var loginbtn: LinearLayout? = null
    var recyclerView: RecyclerView? = null
    var adaper: ShopPreviewGoodsAdapter? = null
    var presenter: HttpItemPresenter? = null
    /**
     * Page number sent as PAGE. Refresh resets it, load-more raises it before requesting, and a
     * failed load-more lowers it again so the next attempt asks for the same page.
     */
    var pager = Int_ONE;
    var xbanner: XBanner? = null
    /**
     * Replaced by every successful response, load-more pages included, so banner clicks read
     * brand_group from the most recent response.
     */
    var shopVipbean: ShopPreviewBean.MainData? = null;
    var iv_head_bg: ImageView? = null
    var iv_user_head: RoundImageView? = null
    var user_name: TextView? = null
    var tv_content: TextView? = null
    var layout_brand: LinearLayout? = null
    var view_appbar: TextView? = null

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_vip
    }

    override fun initView() {

    }

    override fun onMsgResult(item: Int, result: String) {
        // The body is parsed before the item code is checked, so both the reload and the append
        // paths use the same parsed object.
        shopVipbean = gson.fromJson(result.toString(), ShopPreviewBean.MainData::class.java)
        // A full reload also ends the progress dialog and the pull-to-refresh spinner, and it
        // rebuilds the header before replacing the list.
        if (item == Int_ZREO) {
            setDissProgress();
            swipefresh!!.isRefreshing = false
            setHeadView(shopVipbean!!);
            adaper!!.setNewData(shopVipbean!!.data.singleGoods)
        } else if (item == Int_ONE) {
            adaper!!.addData(shopVipbean!!.data.singleGoods)
        }
        // A page with fewer goods than Int_TEN ends paging, and a full page lets load-more fire
        // again.
        setadapterLoad(shopVipbean!!.data.singleGoods.size)
    }

    /**
     * Any failure clears progress and the spinner, but only a load-more failure touches pager and
     * the adapter's footer.
     */
    override fun onFail(item: Int, result: String) {
        setDissProgress();
        swipefresh!!.isRefreshing = false
        if (item == Int_ONE) {
            // Undoes the increment made in onLoadMoreRequested.
            pager--
            adaper!!.loadMoreFail()
        }
    }


    fun setHeadView(shopVipbean: ShopPreviewBean.MainData) {
        if (shopVipbean.data.storeInfo != null) {
            // Each store field is applied only when non-empty, so a blank field leaves the view as
            // it was.
            if (!strUtils.isEmpty(shopVipbean.data.storeInfo.shop_headimg)) {
                Glide.with(activity!!)
                        .load(shopVipbean.data.storeInfo.shop_headimg)
                        .into(iv_head_bg!!)
            }
            if (!strUtils.isEmpty(shopVipbean.data.storeInfo.shop_img)) {
                Glide.with(activity!!)
                        .load(shopVipbean.data.storeInfo.shop_img)
                        .into(iv_user_head!!)
            }
            if (!strUtils.isEmpty(shopVipbean.data.storeInfo.shop_name)) {
                user_name!!.text = (shopVipbean.data.storeInfo.shop_name)
            }
            if (!strUtils.isEmpty(shopVipbean.data.storeInfo.shop_desc)) {
                tv_content!!.text = (shopVipbean.data.storeInfo.shop_desc)
            }
        }
        // Banner images are added in brand_group order, so a banner position equals the
        // brand_group index used in the click handler.
        if (shopVipbean.data.brand_group != null) {
            var list = ArrayList<String>()
            for (bean in shopVipbean.data.brand_group) {
                list.add(bean.brand_img)
            }
            xbanner!!.setData(list, null)
            layout_brand!!.visibility = View.VISIBLE
        } else {
            layout_brand!!.visibility = View.GONE
        }
    }

    fun setadapterLoad(item: Int) {
        if (item < Int_TEN) {
            adaper!!.loadMoreEnd();
        } else {
            adaper!!.loadMoreComplete();
        }
    }

    /**
     * When the user is not logged in, this returns early, so recyclerView, presenter, adaper and
     * xbanner stay null and only the login button is shown.
     */
    override fun initData() {
        shop_go = mRootView!!.findViewById(R.id.shopPreview_blackTv)
        swipefresh = mRootView!!.findViewById(R.id.swipeRefresh_layout);
        swipefresh!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two);
        loginbtn = mRootView!!.findViewById(R.id.shop_unLogin_linearId)
        view_appbar = mRootView!!.findViewById(R.id.view_appbar);
        // Taps are routed to onClick below, which only handles this button's id.
        loginbtn!!.setOnClickListener(this)
        if (!UserInfoHelper.instance().isLogin()) {
            //检测用户是否在线
            loginbtn!!.visibility = View.VISIBLE
            swipefresh!!.visibility = View.GONE
            return
        } else {
            loginbtn!!.visibility = View.GONE
            swipefresh!!.visibility = View.VISIBLE
        }
        setShowProgress();
        // The adapter is created before initHeaderView, because the header is attached through
        // adaper.addHeaderView.
        recyclerView = mRootView!!.findViewById(R.id.recyclerView)
        presenter = ShopVipPresenter(this, activity!!)
        adaper = ShopPreviewGoodsAdapter();
        adaper!!.setLoadMoreView(CustomLoadMoreView());
        recyclerView!!.layoutManager = LinearLayoutManager(activity);
        recyclerView!!.adapter = adaper;
        initHeaderView()
        // The first request uses pager's initial value of Int_ONE.
        setHttp(Int_ZREO);


        //刷新监听
        swipefresh!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Resets paging before a full reload, so a refresh after several loaded pages
                // fetches the first page again.
                pager = Int_ONE;
                setHttp(Int_ZREO);
            }
        })
        adaper!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // The next page is requested 600 ms after the adapter asks for more, and pager is
                // raised at that moment rather than when the request is made.
                Handler().postDelayed(Runnable {
                    pager++
                    setHttp(Int_ONE);

                }, 600)
            }
        }, recyclerView)

        /**
         * 点击事件
         */
        adaper!!.setOnItemClickListener { adapter, view, i ->
            val bean = adaper!!.getItem(i) as ShopPreviewBean.SingleGood
            // Items without an id do not open the detail screen.
            if (!strUtils.isEmpty(bean.id)) {
                val intent = Intent(activity, GoodsDetailInfoActivity::class.java)
                intent.putExtra(STR_GOODS_ID, bean.id)
                activity!!.startActivity(intent)
            }
        }

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.shop_unLogin_linearId -> {
                // Starts the login flow with UserType.LOGIN and an empty parameter map.
                OneLoginUtil(activity!!).start(activity!!.applicationContext, UserType.LOGIN, HashMap())
            }
        }
    }

    /**
     * 请求Http
     * item包含了分页和全部的请求在里面
     */
    fun setHttp(item: Int) {
        // The only request parameter is the current page. The item code is passed to the presenter
        // separately from the map.
        var map = HashMap<String, String>()
        map.put(PAGE, pager.toString())
        presenter!!.doHttp(activity!!, map, item);
    }

    private fun initHeaderView() {
        val mInflater = activity!!.layoutInflater;
        // The RecyclerView's parent is used only for layout params; inflate is told not to attach
        // the header there.
        var rv1 = recyclerView!!.parent as ViewGroup
        val headView = mInflater.inflate(R.layout.shop_preview_header_new, rv1, false)
        iv_head_bg = headView!!.findViewById(R.id.iv_head_bg);
        iv_user_head = headView.findViewById(R.id.iv_user_head);
        user_name = headView.findViewById(R.id.user_name);
        tv_content = headView.findViewById(R.id.tv_content);
        layout_brand = headView.findViewById(R.id.layout_brand);
        val iv_banner_bg: ImageView = headView.findViewById(R.id.iv_banck);
        // This header layout is used here with its banner background hidden.
        iv_banner_bg.visibility = View.GONE;
        xbanner = headView.findViewById(R.id.xbanner);

        xbanner!!.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
                // Each banner image is loaded with rounded corners of radius 22, and the same
                // image serves as placeholder and error.
                val options = RequestOptions.bitmapTransform(RoundedCorners(22))
                options.error(R.mipmap.goods_null_img)
                        .placeholder(R.mipmap.goods_null_img)
                Glide.with(activity!!)
                        .load(model)
                        .apply(options)
                        .into(view as ImageView)
            }
        });

        xbanner!!.setOnItemClickListener(object : XBanner.OnItemClickListener {
            override fun onItemClick(banner: XBanner?, model: Any?, view: View?, position: Int) {
                // Taps that come before any response has been parsed are ignored.
                if (shopVipbean == null) {
                    return
                }
                if (shopVipbean!!.data.brand_group != null) {
                    val intent = Intent(activity, BrandActivity::class.java)
                    // The banner position indexes brand_group of the latest response to get the
                    // brand id.
                    intent.putExtra(STR_BRAND_ID, shopVipbean!!.data.brand_group[position].brand_id)
                    startActivity(intent)
                }
            }
        });
        adaper!!.addHeaderView(headView)

    }

    override fun onInvisible() {

    }

    override fun onResume() {
        super.onResume()
        if (xbanner != null) {
            // Autoplay starts only when the banner has at least one item. The null check covers
            // the logged-out path, where the header was never built.
            if (xbanner!!.realCount > Int_ZREO) {
                xbanner!!.startAutoPlay();
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (xbanner != null) {
            // Autoplay is stopped under the same conditions as in onResume, so it does not run
            // while the fragment is stopped.
            if (xbanner!!.realCount > Int_ZREO) {
                xbanner!!.stopAutoPlay()
            }
        }
    }
}
