/*
 * Binds each managed live user to a row with avatar and nick name, and registers tv_over_user so
 * the adapter's child-click listener receives taps on it.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.LiveManagementUserBean

class LiveManageUserAdpater : BaseQuickAdapter<LiveManagementUserBean.Data,MyBaseViewHolder>(R.layout.item_live_manage_user){
    override fun convert(helper: MyBaseViewHolder, item: LiveManagementUserBean.Data) {
        Glide.with(mContext).load(item.headimg).into(helper.getView<ImageView>(R.id.img_user))
        helper.setText(R.id.tv_user_name,item.nick_name)
        helper.addOnClickListener(R.id.tv_over_user)
    }
}
