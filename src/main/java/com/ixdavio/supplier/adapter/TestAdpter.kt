/*
 * Binds each plain string item straight into the money text of an item_quan row, using
 * MyBaseViewHolder instead of BaseViewHolder.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.utils.tool.StringUtils

class TestAdpter() : BaseQuickAdapter<String, MyBaseViewHolder>(R.layout.item_quan), ConstantIntValue {
    var strUtils: StringUtils = StringUtils()
    override fun convert(helper: MyBaseViewHolder, item: String) {
        helper.setText(R.id.itemQuan_money, item)
    }
}
