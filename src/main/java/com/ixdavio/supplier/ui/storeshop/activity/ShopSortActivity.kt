/*
 * Hosts two ShopSortFragment tabs for a shop id taken from the intent and switches between them
 * when either tab frame is clicked. setClik swaps the fragment and recolours the two tab labels.
 * changeFragment hides whichever fragments exist, then adds the chosen one on first use or shows
 * the cached one. Each fragment is therefore created once and kept for the activity's lifetime.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.support.v4.app.FragmentTransaction
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.storeshop.fragment.ShopSortFragment
import kotlinx.android.synthetic.main.activity_shop_sort.*

class ShopSortActivity : BaseActivity(){

    // The first tab, created with type Int_ONE; the brand tab below uses Int_TWO.
    var shopSelectedFrgment: ShopSortFragment? = null
    var shopBrandFrgment: ShopSortFragment? = null
    // Must be non-null when a fragment is first created, because the !! in changeFragment throws
    // if the extra was missing.
    var shopid: String? = null

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_shop_sort

    override fun initView() {
        titleBar_titleId.text = "商品管理"
        shopid = intent.getStringExtra(STR_SHOP_ID)
        // The activity opens on the first tab.
        setClik(Int_ZREO)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.titleBar_backId -> {
                finish()
            }
            R.id.shopSort_singleFrameId -> {
                setClik(Int_ZREO)
            }
            R.id.shopSort_brandFrameId -> {
                setClik(Int_ONE)
            }
        }
    }

    // Only Int_ZREO and Int_ONE recolour the labels; any other value still hides both fragments
    // through changeFragment.
    fun setClik(item: Int) {
        changeFragment(item)
        if (item == Int_ZREO) {
            shopSort_singleTvId.setTextColor(resources.getColor(R.color.mainColor))
            shopSort_brandTvId.setTextColor(resources.getColor(R.color.textColor08))
        } else if (item == Int_ONE) {
            shopSort_brandTvId.setTextColor(resources.getColor(R.color.mainColor))
            shopSort_singleTvId.setTextColor(resources.getColor(R.color.textColor08))
        }
    }

    fun changeFragment(item: Int) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Hiding both fragments first ensures only the chosen fragment is visible after the
        // commit.
        hideFragment(transaction)
        if (item == Int_ZREO) {
            if (shopSelectedFrgment == null) {
                shopSelectedFrgment = ShopSortFragment.newInstance(Int_ONE,shopid!!)
                transaction.add(R.id.shopSort_framelayoutId, shopSelectedFrgment!!)
            } else {
                transaction.show(shopSelectedFrgment!!)
            }
        } else if (item == Int_ONE) {
            if (shopBrandFrgment == null) {
                shopBrandFrgment = ShopSortFragment.newInstance(Int_TWO,shopid!!)
                transaction.add(R.id.shopSort_framelayoutId, shopBrandFrgment!!)
            } else {
                transaction.show(shopBrandFrgment!!)
            }
        }
        // Add, show and hide take effect together in one commit.
        transaction.commit()
    }

    fun hideFragment(transaction: FragmentTransaction) {
        if (shopSelectedFrgment != null) {
            transaction.hide(shopSelectedFrgment!!)
        }
        if (shopBrandFrgment != null) {
            transaction.hide(shopBrandFrgment!!)
        }
    }
}
