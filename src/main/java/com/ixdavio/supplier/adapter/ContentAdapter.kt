/*
 * Binds each category child to a row that shows its icon and name.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.CategorySearchBean

class ContentAdapter : BaseQuickAdapter<CategorySearchBean.Children, MyBaseViewHolder>(R.layout.item_right_category){
    override fun convert(helper: MyBaseViewHolder, item: CategorySearchBean.Children?) {
        // The `!!` throws if the list holds a null entry.
        helper.setImage(R.id.itemRight_imgId,item!!.cat_ico,mContext,2)
        helper.setText(R.id.itemRight_nameId,item.name)
    }
}
