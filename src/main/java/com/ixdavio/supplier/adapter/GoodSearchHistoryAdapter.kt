/*
 * Shows each search-history string as the title text of one list row.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R

class GoodSearchHistoryAdapter : BaseQuickAdapter<String, MyBaseViewHolder>(R.layout.item_good_search_history) {
    override fun convert(helper: MyBaseViewHolder, item: String?) {
        helper.setText(R.id.itemLeft_titleId, item)
    }
}
