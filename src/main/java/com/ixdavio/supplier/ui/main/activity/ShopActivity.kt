/*
 * Shows one supplier's shop page: it requests the shop data for the supplier id passed in the
 * launching intent, then fills a header (banner, avatar, name, certification badge, intro, licence
 * images) and a two-column grid of top goods. initView creates the goods adapter, wires the header
 * and the presenter, then sends the first request. Pull-to-refresh calls sendHttp again. Results
 * come back through onMsgResult or onFail, and both stop the refresh spinner.
 */
package com.ixdavio.supplier.ui.main.activity

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.ShopAdpter
import com.ixdavio.supplier.adapter.ShopBusinessLicenseAdpter
import com.ixdavio.supplier.model.ShopBean
import com.ixdavio.supplier.model.TopGood
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.view.pictureview.JBrowseImgTwoActivity
import com.ixdavio.supplier.view.IReturnHttpListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_shop.*

import java.util.ArrayList
import java.util.HashMap

/**
 * 档口
 */
class ShopActivity : BaseActivity(), IReturnHttpListener {
    /**
     * Created at the end of initView, so sendHttp must not run before that point. The refresh
     * listener only fires later, after the user pulls down.
     */
    lateinit var presenter:APINewPresenter
    /**
     * Handles only the request id that sendHttp sends. The page is updated only when the response
     * code equals Code_New_OK. Any other code just stops the spinner and leaves the old content in
     * place.
     */
    override fun onMsgResult(item: Int, result: String) {
        when (item) {
            Int_ZREO -> {
                swipefresh.isRefreshing=false
                var data = gson.fromJson(result, ShopBean.MainData::class.java)
                if (data.code == Code_New_OK) {
                    var itemBean=data.data
                    setHeadData(itemBean)
                    titleBar_titleId.text =itemBean.company_name
                    adapter.setNewData(itemBean.top_goods)
                }

            }
        }
    }

    /**
     * On failure the previous data stays on screen. Only the spinner is cleared.
     */
    override fun onFail(item: Int, result: String) {
        swipefresh.isRefreshing=false
    }
    lateinit var adapter:ShopAdpter
    override fun initView() {
        adapter= ShopAdpter()
        // The two divider decorations are transparent, so they act purely as 10dp gaps between the
        // grid cells.
        recyclerView_shop.layoutManager= GridLayoutManager(this,2)
        recyclerView_shop.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).color(Color.TRANSPARENT).sizeResId(R.dimen.dp_10).build())
        recyclerView_shop.addItemDecoration(VerticalDividerItemDecoration.Builder(this).color(Color.TRANSPARENT).sizeResId(R.dimen.dp_10).marginResId(R.dimen.dp_0,R.dimen.dp_0).build())
        recyclerView_shop.isNestedScrollingEnabled=false
        recyclerView_shop.adapter=adapter
        // Opens the goods detail page with the goods_id converted to a string. This activity then
        // finishes, so pressing back does not return to the shop.
        adapter.setOnItemClickListener { adapter, view, position ->
            var inent=Intent(this,GoodsDetailInfoActivity::class.java)
            inent.putExtra(STR_GOODS_ID,(adapter.getItem(position)as TopGood).goods_id.toString())
            startActivity(inent)
            finish()

        }
        initHeadView()
        presenter= APINewPresenter(this,this)
        sendHttp()
    }
    /**
     * The supplier id comes from the intent extra that started this activity. The request id
     * passed here is the one onMsgResult matches on.
     */
    fun sendHttp(){
        var map= HashMap<String,String>()
        map.put(STR_SUPPLIER_ID,intent.getStringExtra(STR_SUPPLIER_ID))
        presenter.doHttp(this,"tbb/supplier/index",map,Int_ZREO)
    }

    fun initHeadView() {
        //刷新的背景
        swipefresh!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        //刷新
        swipefresh.setOnRefreshListener { sendHttp() }
        businessAdpter= ShopBusinessLicenseAdpter()
        recyclerView_tax.adapter=businessAdpter
        // Collects every licence image URL in adapter order. Because of that order, the clicked
        // position opens the browser on the same image that was tapped.
        businessAdpter.setOnItemClickListener { adapter, view, position ->
            var list=ArrayList<String>()
            if (businessAdpter.data.size>Int_ZREO){
                for (itemBean:ShopBean.Zhizhao in businessAdpter.data as ArrayList<ShopBean.Zhizhao>){
                    list.add(itemBean.img)
                }
                JBrowseImgTwoActivity.start(this, list,position)
            }
        }
    }

    lateinit var businessAdpter:ShopBusinessLicenseAdpter

    /**
     * Called only with a successful response, so this method replaces all the header content at
     * once.
     */
    fun setHeadData(itemBean: ShopBean.Data) {
        val options = RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(R.mipmap.head_default)
                .error(R.mipmap.head_default)
        // Glide.with throws when given a destroyed activity, which a late response could produce.
        // The text fields below are still set either way.
        if (!isDestroyed) {

            Glide.with(this).load(itemBean.supplier_img).into(iv_shop_bg)
            Glide.with(this).load(itemBean.supplier_img).apply(options)
                    .into(iv_shop)
        }
        tv_shop_name.text = itemBean.company_name
        // certification is compared as a string against the text form of Int_ONE.
        if (itemBean.certification == Int_ONE.toString()) {
            tv_certification.visibility = View.VISIBLE
        } else {
            tv_certification.visibility = View.GONE
        }
        tv_shop_info.text = itemBean.corporateIntro
        // The count shown is the size of the returned top_goods list.
        tv_sales_no.text = "店铺在售${itemBean.top_goods.size}件宝贝"
        if (itemBean.zhizhao.size>Int_ZREO){
            recyclerView_tax.visibility=View.VISIBLE
            // The column count equals the number of licences, so all licences sit in a single row.
            recyclerView_tax.layoutManager= GridLayoutManager(this ,itemBean.zhizhao.size)
            businessAdpter.setNewData(itemBean.zhizhao)
        }else{
            recyclerView_tax.visibility=View.GONE
        }

    }

    /**
     * Only the base back button is handled, and it closes the page.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_base_back -> {
               finish()
            }
        }
    }

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_shop


}
