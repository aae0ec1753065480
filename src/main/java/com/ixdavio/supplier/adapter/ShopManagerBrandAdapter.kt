/*
 * Binds one brand row: a fixed action label 分享购买, the brand name, and the brand logo through the
 * holder's setImage helper.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ShopManaGerBrandBean

/**
 *@Describe: 商家 品牌列表
 */
class ShopManagerBrandAdapter :
    BaseQuickAdapter<ShopManaGerBrandBean.Brand, MyBaseViewHolder>(R.layout.item_shop_brand) {
    override fun convert(helper: MyBaseViewHolder, item: ShopManaGerBrandBean.Brand) {

        // The label is the same for every brand and is set on each bind.
        helper.setText(R.id.tv_onclik_one, "分享购买")

        helper.setText(R.id.itemShopBrand_nameTv, item.brand_name)
        helper.setImage(
            R.id.itemShopBrand_img,
            item.brand_logo,
            mContext,
            4
        )
    }
}
