/*
 * Shows each setting title string in a row and registers the title view for the adapter's
 * child-click callback, which reports the tapped position.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R

/**
 * @Des: 直播设置 Adapter
 */
class LiveSettingAdapter : BaseQuickAdapter<String,MyBaseViewHolder>(R.layout.item_live_setting){
    override fun convert(helper: MyBaseViewHolder, title: String) {
        helper.setText(R.id.tv_item_title,title)
        helper.addOnClickListener(R.id.tv_item_title)
    }
}
