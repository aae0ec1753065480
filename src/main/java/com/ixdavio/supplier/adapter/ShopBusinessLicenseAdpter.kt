/*
 * Binds one qualification image row: the license name as text and its image through the holder's
 * setImage helper.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ShopBean

/**
 *@Describe: 商家 管理 资质 图片 显示
 */
class ShopBusinessLicenseAdpter :
    BaseQuickAdapter<ShopBean.Zhizhao, MyBaseViewHolder>(R.layout.item_shop_business_license) {
    override fun convert(helper: MyBaseViewHolder, item: ShopBean.Zhizhao) {
        helper.setText(R.id.tv_license_name, item.name)

        helper.setImage(R.id.iv_license, item.img, mContext, 1)
    }
}
