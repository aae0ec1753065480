/*
 * Shows each selected-forum entry as one image with corner radius 4. When diamond_ad is empty no
 * load is made, so a recycled row keeps the image it last showed.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.SelectedBean
import com.ixdavio.supplier.utils.tool.StringUtils

class StoreShopSelecetInfoAdapter : BaseQuickAdapter<SelectedBean.Forum, BaseViewHolder>(R.layout.imgeview) {

    override fun convert(helper: BaseViewHolder, item: SelectedBean.Forum) {
        if (!StringUtils.isEmpty(item.diamond_ad)) {
            EasyGlide.loadRoundCornerImage(
                mContext, item.diamond_ad,
                4, helper.getView(R.id.iv_image)
            )
        }
    }
}
