/*
 * Shows one brand's page: a header with banner, logo, name and heat count above a paged list of
 * goods. initView reads the brand id, category id and mode flag from the intent, builds the header
 * and list, then requests the first page. setHttp sends a request through the presenter with a
 * request code, and the reply comes back to onMsgResult. There, code 0 replaces the list and code
 * 1 appends to it. The pager field is shared state: it is reset to the first page on
 * pull-to-refresh and advanced before each load-more request.
 */
package com.ixdavio.supplier.ui.main.activity

import android.content.Intent
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.BrandInfoAdapter
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.BrandInfoBean
import com.ixdavio.supplier.presenter.BrandInfoPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.tool.ScreenLengthUtils
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.utils.view.viewutil.ShareInfoHelper
import com.ixdavio.supplier.view.IReturnItemView
import kotlinx.android.synthetic.main.activity_brand.*

class BrandActivity :BaseActivity(), IReturnItemView {
     var adapter: BrandInfoAdapter? = null
    private var headImg: ImageView? = null
    private var brandImg: ImageView? = null
    private var brandName: TextView? = null
    private var brandNumber: TextView? = null
    var bgoptions : RequestOptions? = null
    var headoptions : RequestOptions? = null
    var shareHelper : ShareInfoHelper? = null
    private var cat_id: String? = null
    private var brand_id: String? = null
    var presenter: HttpItemPresenter? = null
    var brandNameStr: String = ""
    // Page number sent under PAGE; it starts at Int_ONE, goes back to Int_ONE on refresh and goes
    // up by one on each load-more.
    var pager: Int = Int_ONE
    private var flag: Int = 0//1表示按分类请求 0表示正常查看品牌
    private var tv_buy: TextView? = null

    override fun initView() {
        titleBar_rightImgRelativeId.visibility = View.VISIBLE
        titleBar_rightBtnId.setImageResource(R.mipmap.share_hui)

        bgoptions = RequestOptions()
        bgoptions!!.placeholder(R.mipmap.banner_null_img)
        bgoptions!!.error(R.mipmap.banner_null_img)

        headoptions = RequestOptions()
        headoptions!!.placeholder(R.mipmap.head_default_grey)
        headoptions!!.error(R.mipmap.head_default_grey)

        titleBar_titleId.text = "示例店铺"
        presenter = BrandInfoPresenter(this, this)
        // brand_id must be present in the intent, because setHttp dereferences it with !! on every
        // request.
        brand_id = intent.getStringExtra(STR_BRAND_ID)
        cat_id = intent.getStringExtra(STR_CAT_ID)
        flag = intent.getIntExtra(STR_FLAG, Int_ZREO)

        // The adapter has to exist before initHeader runs, since the header is attached with
        // addHeaderView on it.
        this.adapter = BrandInfoAdapter(this)
        adapter!!.setLoadMoreView(CustomLoadMoreView())
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        swipefresh.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)

        swipefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Refresh starts again from the first page and uses code 0, so the reply replaces
                // the list instead of adding to it.
                pager = Int_ONE
                setHttp(Int_ZREO)
            }
        })

        this.adapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Load-more waits 600 ms before asking for the next page with code 1, so its goods
                // are appended.
                Handler().postDelayed(Runnable {
                    pager++
                    setHttp(Int_ONE)
                }, 600)
            }
        }, recyclerView)

        this.adapter!!.setOnItemClickListener(object: BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Items are the BrandInfoBean.Good entries supplied through setNewData and
                // addData, so the cast matches what the list holds.
                val bean = adapter!!.getItem(position) as BrandInfoBean.Good
                val intent = Intent(this@BrandActivity, GoodsDetailInfoActivity::class.java)
                intent.putExtra(STR_GOODS_ID, bean.id)
                startActivity(intent)
            }
        })
        initHeader()
        setHttp(Int_ZREO)
    }

    // Does nothing without a brand id; the share name is only set once a first-page reply has
    // filled brandNameStr.
    fun setShare(){
        if(strUtils.isEmpty(brand_id)){
            return
        }
        shareHelper = ShareInfoHelper(this, titleBar_rightBtnId, brand_id!!, "", true, null, null)
        shareHelper!!.shareType = Int_THREE
        if(!strUtils.isEmpty(brandNameStr)){
            shareHelper!!.shareName = brandNameStr
        }
        shareHelper!!.setShare()
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.titleBar_backId->{
                finish()
            }
            R.id.titleBar_rightBtnId->{
                setShare()
            }
        }

    }

    // Every request carries the brand id and current page; the item value picks the request code
    // that the presenter passes back to onMsgResult.
    fun setHttp(item: Int) {
        val map = HashMap<String, String>()
        map.put(STR_BRAND_ID, brand_id!!)
        map.put(PAGE, pager.toString())
        // In category mode the category id is also required, and codes 0 and 1 are remapped to 2
        // and 3; any other item value sends no request. In normal mode item is passed through
        // unchanged.
        if(flag==Int_ONE){ //按分类请求
            map.put(STR_CAT_ID, cat_id!!)
          when(item){
              0-> presenter!!.doHttp(this, map, 2)
              1-> presenter!!.doHttp(this, map, 3)
          }
        }else{
            presenter!!.doHttp(this, map, item)
        }
    }

    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            // The spinner is stopped before parsing, so it also stops when the reply has no data.
            swipefresh.isRefreshing = false
            val bean = gson!!.fromJson(result, BrandInfoBean.MainData::class.java)
            // An empty reply shows the empty view and leaves the header texts and list as they
            // were.
            if (bean?.data == null) {
                setNoData(true)
                return
            }
            // Kept so setShare can use the brand name later.
            brandNameStr = bean!!.data.brand_name
            if (!strUtils.isEmpty(bean.data.brand_img)) {
                Glide.with(this).load(bean.data.brand_img).apply(bgoptions!!)
                        .into(brandImg!!)
            }

            if (!strUtils.isEmpty(bean.data.brand_log)) {
                Glide.with(this).load(bean.data.brand_log).apply(headoptions!!)
                        .into(headImg!!)
            }
            if (!strUtils.isEmpty(bean.data.sell_number)) {
                brandNumber!!.text = "热度 ${bean.data.sell_number}"
            }

            if (!strUtils.isEmpty(bean.data.brand_name)) {
                brandName!!.text = bean.data.brand_name
                titleBar_titleId.text = bean.data.brand_name
            }

            if (bean.data == null) {
                setNoData(true)
            } else {
                // Shows the list, replaces its contents with the first page, then sets whether
                // more pages may load.
                setNoData(false)
                this.adapter!!.setNewData(bean.data.goods)
                setAdapaterLoad(bean.data.goods.size)
            }

        } else if (item == Int_ONE) {
            // Load-more reply: adds this page's goods after those already shown and updates the
            // load-more state from this page's size.
            val bean = gson!!.fromJson(result, BrandInfoBean.MainData::class.java)
            this.adapter!!.addData(bean!!.data.goods)
            setAdapaterLoad(bean.data.goods.size)
        }
    }

    fun setNoData(isbool: Boolean) {
        if (isbool) {
            brand_blackId.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            brand_blackId.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    // A page smaller than Int_TEN is taken as the last one; loadMoreEnd stops further load-more
    // calls, while loadMoreComplete lets the next scroll to the bottom trigger one.
    fun setAdapaterLoad(item: Int) {
        if (item < Int_TEN) {
            this.adapter!!.loadMoreEnd()
        } else {
            this.adapter!!.loadMoreComplete()
        }
    }

    private fun initHeader() {
        // Inflated against the list's parent for layout params but not attached, because the
        // adapter adds it as a header.
        val view = layoutInflater.inflate(R.layout.brand_header, recyclerView.parent as ViewGroup, false)
        brandImg = view.findViewById(R.id.brand_imgId) as ImageView
        // Assumes the image sits in a RelativeLayout; it is sized to the full screen width and to
        // the banner height from ScreenLengthUtils.
        val params = brandImg!!.layoutParams as RelativeLayout.LayoutParams
        params.width = ScreenLengthUtils.getScreenWidth(this)
        params.height = ScreenLengthUtils.getBannerHeight(this)
        brandImg!!.layoutParams = params

        headImg = view.findViewById(R.id.brand_headImg) as ImageView
        brandName = view.findViewById(R.id.brand_nameTv) as TextView
        brandNumber = view.findViewById(R.id.brand_numberTv) as TextView
        tv_buy = view.findViewById(R.id.brand_numberTv) as TextView
        // Made visible only when ConstansTypeValue.isStoreAndPush() returns true.
        if(ConstansTypeValue.isStoreAndPush()){
            tv_buy!!.visibility = View.VISIBLE
        }
        // As a header, this view scrolls with the goods and stays in place across setNewData.
        this.adapter!!.addHeaderView(view)
    }

    // Supplies activity_brand, the layout whose views the synthetic import refers to, such as
    // swipefresh, recyclerView and brand_blackId.
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_brand
    }
}
