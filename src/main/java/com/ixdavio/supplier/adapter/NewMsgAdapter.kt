/*
 * Binds push messages to rows that show a title, a formatted time and the content, plus an icon
 * chosen by the adapter's type. The type is fixed for each adapter, so every row in one list gets
 * the same icon.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.model.NewMessageBean
import com.ixdavio.supplier.utils.tool.TimeUtil

class NewMsgAdapter(var type: Int) : BaseQuickAdapter<NewMessageBean.Message, MyBaseViewHolder>(R.layout.item_message_info), ConstantIntValue {

    override fun convert(helper: MyBaseViewHolder, item: NewMessageBean.Message?) {
        // The !! throws a NullPointerException if a null message reaches this row.
        helper.setText(R.id.tv_message_title, item!!.push_title)
                .setText(R.id.tv_message_time, TimeUtil.timeLogicByNum(item.time))
                .setText(R.id.tv_message_content, item.push_content)

        // If type matches none of the five constants, no icon is set. The image then keeps
        // whatever the layout or an earlier binding left there.
        when (type) {
            TYPE_MESSAGE_ORDER -> {
                helper.setImage(R.id.img_message, R.mipmap.message_type_order)
            }
            TYPE_MESSAGE_NOTICE -> {
                helper.setImage(R.id.img_message, R.mipmap.message_type_notice)
            }
            TYPE_MESSAGE_HELP -> {
                helper.setImage(R.id.img_message, R.mipmap.message_type_help)
            }
            TYPE_MESSAGE_SHOP -> {
                helper.setImage(R.id.img_message, R.mipmap.message_type_shop)
            }
            TYPE_MESSAGE_TRAIN -> {
                helper.setImage(R.id.img_message, R.mipmap.message_type_train)
            }
        }

    }

}
