/*
 * Shows a shop's management screen: a header with the shop's images, name and description, and two
 * tabs that switch between a single-item fragment and a brand fragment in one container. initView
 * reads the shop id from the launching intent, asks the presenter for the shop data and opens the
 * first tab. The presenter's response comes back through onMsgResult, which fills the header. Tab
 * clicks recolour the two labels and then show the matching fragment.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.content.Intent
import android.support.v4.app.FragmentTransaction
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ShopManagerBean
import com.ixdavio.supplier.presenter.ShopManagerPresenter
import com.ixdavio.supplier.ui.storeshop.fragment.ShopManagerBrandFragment
import com.ixdavio.supplier.ui.storeshop.fragment.ShopManagerSingleFragment
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.view.IReturnItemView
import kotlinx.android.synthetic.main.activity_shop_manager.*

class ShopManagerActivity : BaseActivity(), IReturnItemView {
    var presenter: ShopManagerPresenter? = null
    // Created on the first visit to its tab and then kept, so later tab switches hide and show it
    // rather than rebuild it.
    var singleFragment: ShopManagerSingleFragment? = null
    var brandFragment: ShopManagerBrandFragment? = null
    // Passed to both fragments and to the sort and preview screens.
    var  shop_id: String? = null
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_shop_manager
    }

    // Only the response tagged Int_ZREO, the one requested in initView, is handled; any other tag
    // is ignored.
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            val mainData =  gson!!.fromJson(result,ShopManagerBean.MainData::class.java)

            // shop_img always goes into the head image view with rounded corners of radius 22.
            Glide.with(this).load(mainData.data.storeInfo.shop_img).apply(RequestOptions.bitmapTransform(RoundedCorners(22))).into(this.shopManager_headImgId)
            // shop_headimg is loaded only when it is non-empty, and shop_manager_bg is shown if
            // that load fails.
            if(!StringUtils.isEmpty(mainData.data.storeInfo.shop_headimg))
              Glide.with(this).load(mainData.data.storeInfo.shop_headimg).apply(RequestOptions.errorOf(R.mipmap.shop_manager_bg)).into(this.shopManager_shopImgId)
            mainData.data.storeInfo.shop_name
            this.shopManager_shopNameTvId.setText(mainData.data.storeInfo.shop_name)


            mainData.data.storeInfo.shop_desc
            this.shopManager_shopDescTvId.setText(mainData.data.storeInfo.shop_desc)
        }

    }

    override fun initView() {
        iv_banck.setVisibility(View.VISIBLE)

        shop_id = intent.getStringExtra(STR_SHOP_ID)
        presenter = ShopManagerPresenter(this,this)
        // The request sends an empty parameter map, and its result returns through onMsgResult
        // with the same tag.
        presenter!!.doHttp(this,HashMap<String, String>(),Int_ZREO)
        // Opens the first tab at startup, so a fragment is visible before any click.
        setChangeTab(Int_ZREO)

    }

    fun setChangeTab(item:Int){
        if(item  ==Int_ZREO){
            this.shopManager_singleTvId.setTextColor(resources.getColor(R.color.mainColor))
            this.shopManager_brandTvId.setTextColor(resources.getColor(R.color.textColor08))
        }else{
            this.shopManager_brandTvId.setTextColor(resources.getColor(R.color.mainColor))
            this.shopManager_singleTvId.setTextColor(resources.getColor(R.color.textColor08))
        }
        setChioceFragment(item)
    }
    fun setChioceFragment(item: Int){
        val ft = supportFragmentManager.beginTransaction()
        // Both fragments are hidden first, so only the chosen one ends up visible; an item
        // matching neither tag leaves the container showing nothing.
        hideFragments(ft)
        if (item == Int_ZREO) {
            if (singleFragment == null) {
                // The `!!` needs shop_id to have been read from the intent before the first tab is
                // opened.
                singleFragment = ShopManagerSingleFragment.newInstance(shop_id!!)
                ft.add(R.id.shop_framelayoutId, singleFragment!!)
            } else {
                ft.show(singleFragment!!)
            }
        }else if (item == Int_ONE) {
            if (brandFragment == null) {
                brandFragment = ShopManagerBrandFragment.newInstance(shop_id!!)
                ft.add(R.id.shop_framelayoutId, brandFragment!!)
            } else {
                ft.show(brandFragment!!)
            }
        }

        ft.commit()
    }

    private fun hideFragments(ft:FragmentTransaction) {
        if (singleFragment != null) {
            ft.hide(singleFragment!!)
        }
        if (brandFragment != null) {
            ft.hide(brandFragment!!)
        }
    }
    override fun onClick(v: View?) {
        // The `!!` means a null view is not accepted; ids without a branch do nothing.
        when (v!!.id) {

            R.id.iv_banck ->{
               finish()
            }
            R.id.shopManager_singleTvId ->{
                setChangeTab(Int_ZREO)
            }
            R.id.shopManager_brandTvId ->{
                setChangeTab(Int_ONE)
            }
            R.id.tv_edt ->{
                var  intent:Intent= Intent(this,ShopSortActivity::class.java)
                intent.putExtra(STR_SHOP_ID, shop_id)
                startActivity(intent)
            }
            R.id.tv_show ->{
                var  intent:Intent= Intent(this, ShopPreviewActivity::class.java)
                intent.putExtra(STR_SHOP_ID, shop_id)
                startActivity(intent)


            }

        }
    }

}
