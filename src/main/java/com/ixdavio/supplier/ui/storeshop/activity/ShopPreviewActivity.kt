/*
 * Shows a shop's preview page: a header with store images, name, description and a brand banner,
 * above a paged list of goods. initView builds the list and header, then sends the first request
 * tagged Int_ZREO. Pull-to-refresh resets pager and repeats that request, while load-more
 * increments pager and sends a request tagged Int_ONE. Each reply arrives in onMsgResult, which
 * parses it into the shared bean field, replaces or appends the goods, and uses the page size to
 * decide whether more pages remain. The header views are kept in fields so that setHeadView and
 * the banner click handler can reach them after inflation.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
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
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.ShopPreviewGoodsAdapter
import com.ixdavio.supplier.model.ShopPreviewBean
import com.ixdavio.supplier.presenter.ShopPreviewPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.ui.main.activity.BrandActivity
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IReturnItemView
import kotlinx.android.synthetic.main.activity_shop_preview.*
import org.raphets.roundimageview.RoundImageView

class ShopPreviewActivity : BaseActivity(),IReturnItemView{

    /**
     * The item tag chooses the mode: Int_ZREO replaces the list and redraws the header, and
     * Int_ONE appends a further page. Every reply overwrites bean, so banner clicks use the
     * brand_group of whichever reply was parsed last.
     */
    override fun onMsgResult(item: Int, result: String) {
        bean = gson!!.fromJson(result, ShopPreviewBean.MainData::class.java)
        when (item) {
            Int_ZREO -> {
                swipefresh.isRefreshing = false
                if (bean!!.data == null) {
                    showBlackView(true)
                    // Returning here skips setAdapterLoad, so an empty first page only shows the
                    // no-data view and leaves the load-more state unchanged.
                    return
                } else {
                    showBlackView(false)
                    setHeadView(bean!!)
                    adapter!!.setNewData(bean!!.data.singleGoods)
                }
            }
            Int_ONE -> {
                if (bean!!.data == null) {
                    // An empty later page ends paging at once, without reading singleGoods.
                    adapter!!.loadMoreEnd()
                    return
                }
                adapter!!.addData(bean!!.data.singleGoods)
            }
        }
        // The size of the page just received decides the footer state. For example, a page of 7
        // goods (below Int_TEN) ends load-more, while a full page keeps it enabled.
        setAdapterLoad(bean!!.data.singleGoods.size)
    }
    var adapter: ShopPreviewGoodsAdapter?=null
    /**
     * This is the page number sent as PAGE. It starts at Int_ONE and is reset to that value on
     * refresh.
     */
    var pager=Int_ONE
    var presenter: HttpItemPresenter?=null
    var shop_id: String?=null
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_shop_preview
    }

    override fun initView() {
        shop_id=intent.getStringExtra(STR_SHOP_ID)
        presenter=ShopPreviewPresenter(this,this)
        titleBar_titleId.text="店铺管理"
        recyclerView.layoutManager= LinearLayoutManager(this)
        adapter=ShopPreviewGoodsAdapter()
        adapter!!.setLoadMoreView(CustomLoadMoreView())
        recyclerView.adapter=adapter
        // This must run after the adapter is created, because initHeaderView attaches the header
        // through adapter.addHeaderView.
        initHeaderView()
        sendHttp(Int_ZREO)

        swipefresh.setColorSchemeResources(R.color.swiperefesh_color_one,R.color.swiperefesh_color_two)
        swipefresh.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // Resetting pager first makes the refresh reload the first page, not the page last
                // appended.
                pager=Int_ONE
                sendHttp(Int_ZREO)
            }
        })
        adapter!!.setOnLoadMoreListener(object :BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                // request the next page after a short delay
                android.os.Handler().postDelayed({
                    // pager is increased inside the delayed block, so sendHttp reads the next page
                    // number when it builds the request.
                    pager++
                    sendHttp(Int_ONE)
                },600)

            }
        },recyclerView)

        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val bean = adapter!!.getItem(position) as ShopPreviewBean.SingleGood
                val intent = Intent(this@ShopPreviewActivity, GoodsDetailInfoActivity::class.java)
                intent.putExtra(STR_GOODS_ID, bean.goods_id)
                startActivity(intent)
            }

        })
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.titleBar_back_btn->{
                finish()
            }
        }
    }


    /**
     * Each call sends the shop id and the current pager value. item is the tag that onMsgResult
     * later switches on.
     */
    fun sendHttp(item:Int){
        val map=HashMap<String,String>()
        // This throws if the activity was started without a STR_SHOP_ID extra, because shop_id is
        // read from that extra in initView.
        map.put(STR_SHOP_ID,shop_id!!)
        map.put(PAGE,pager.toString())
        presenter!!.doHttp(this,map,item)
    }
    /**
     * This holds the most recently parsed reply. It stays null until the first response arrives.
     */
    var bean: ShopPreviewBean.MainData?=null
    var iv_user_head:RoundImageView?=null
    var user_name: TextView?=null
    var tv_content: TextView?=null
    var layout_brand: LinearLayout?=null
    var xbanner: XBanner?=null
    var iv_banck: ImageView?=null
    var iv_head_bg: ImageView?=null

    private fun initHeaderView() {

        val inflater = layoutInflater
        // The recycler's parent is passed only to supply layout params. attachToRoot is false
        // because the adapter adds the view as its header.
        val view = inflater.inflate(R.layout.shop_preview_header_new,recyclerView.parent as ViewGroup,false)
        iv_head_bg=view.findViewById(R.id.iv_head_bg)

        iv_user_head=view.findViewById(R.id.iv_user_head)
        user_name=view.findViewById(R.id.user_name)
        tv_content=view.findViewById(R.id.tv_content)
        layout_brand=view.findViewById(R.id.layout_brand)
        xbanner=view.findViewById(R.id.xbanner)
        iv_banck=view.findViewById(R.id.iv_banck) as ImageView
        iv_banck!!.visibility=View.VISIBLE
        iv_banck!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })
        // The banner loader loads each model as an image into its slot with 8-pixel rounded
        // corners.
        xbanner!!.loadImage(XBanner.XBannerAdapter { banner, model, view, position ->

            val options = RequestOptions.bitmapTransform(RoundedCorners(8))
            Glide.with(this).load(model).apply(options).into(view as ImageView)
        })
        xbanner!!.setOnItemClickListener(XBanner.OnItemClickListener { banner, model, view, position ->
            if(bean!=null&&bean!!.data.brand_group!=null){
                val intent=Intent(this@ShopPreviewActivity, BrandActivity::class.java)
                // The banner position indexes brand_group directly, which works because
                // setHeadView builds the image list in the same order.
                intent.putExtra(STR_BRAND_ID,bean!!.data.brand_group[position].brand_id)
                startActivity(intent)
            }
        })
        adapter!!.addHeaderView(view)

    }

    override fun onResume() {
        super.onResume()
        // Auto-play is started on resume and stopped in onStop, so the banner does not scroll
        // while the activity is not visible.
        if(xbanner!=null){
            xbanner!!.startAutoPlay()
        }
    }
    override fun onStop() {
        super.onStop()
        if(xbanner!=null){
            xbanner!!.stopAutoPlay()
        }

    }


    fun setAdapterLoad(item:Int){
        // A page shorter than Int_TEN is treated as the last one. A page of Int_TEN or more keeps
        // load-more available.
        if(item<Int_TEN){
            adapter!!.loadMoreEnd()
        }else{
            adapter!!.loadMoreComplete()
        }
    }

    private fun showBlackView(isShow:Boolean){
        if(isShow){
            tv_nodata.visibility=View.VISIBLE
        }else{
            tv_nodata.visibility=View.GONE
        }
    }


    /**
     * Each store field is applied only when it is non-empty, so an empty value leaves the previous
     * image or text on screen.
     */
    fun setHeadView(shopVipbean: ShopPreviewBean.MainData){
        if(shopVipbean.data.storeInfo!=null){
            if(!StringUtils.isEmpty(shopVipbean.data.storeInfo.shop_headimg)){
                Glide.with(this).load(shopVipbean.data.storeInfo.shop_headimg).into(iv_head_bg!!)
            }
            if(!StringUtils.isEmpty(shopVipbean.data.storeInfo.shop_img)){
                val options = RequestOptions.bitmapTransform(RoundedCorners(8))
                Glide.with(this).load(shopVipbean.data.storeInfo.shop_img).apply(options).into(iv_user_head!!)
            }
            if(!StringUtils.isEmpty(shopVipbean.data.storeInfo.shop_name)){
                user_name!!.text=shopVipbean.data.storeInfo.shop_name
            }
            if(!StringUtils.isEmpty(shopVipbean.data.storeInfo.shop_desc)){
                tv_content!!.text=shopVipbean.data.storeInfo.shop_desc
            }
        }
        if(shopVipbean.data.brand_group!=null){
            val list=ArrayList<String>()
            for(bean in shopVipbean.data.brand_group){
                list.add(bean.brand_img)
            }
            // The image URLs follow brand_group order, which keeps banner positions aligned with
            // the brand ids used on click.
            xbanner!!.setData(list,null)
            layout_brand!!.visibility=View.VISIBLE
        }else{
            // The brand section is hidden when the reply has no brand_group, so a refresh can
            // remove a banner shown earlier.
            layout_brand!!.visibility=View.GONE
        }
    }



}
