/*
 * Binds each invited user into the item_baby row: a circular avatar, the nickname, a type icon, an
 * invitation summary and the registration time. The summary is built as an HTML string from
 * shop_sum and vip_sum and rendered with Html.fromHtml so the counts appear coloured.
 */
package com.ixdavio.supplier.adapter

import android.text.Html
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.BabyBean
import com.ixdavio.supplier.utils.tool.StringUtils

class BabysAdapter(): BaseQuickAdapter<BabyBean.Data, BaseViewHolder>(R.layout.item_baby) {
    //字符串工具类
    var strUtils = StringUtils()
    override fun convert(helper: BaseViewHolder, item: BabyBean.Data) {

//        用户头像
        EasyGlide.loadCircleImage(mContext,item.headimgurl,
                helper.getView<ImageView>(R.id.iv_userhead), R.mipmap.head_default)
//            用户昵称
        if(!StringUtils.isEmpty(item.name)){
            helper.setText(R.id.tv_nickname,item.name)
        }
        // is_fenxiao is compared through toString, so any value printing as "1" selects the shop
        // icon and everything else selects the VIP icon.
        if (item.is_fenxiao.toString().equals("1")) {
            helper.setImageResource(R.id.iv_type, R.mipmap.ic_baby_shop)
        } else{
            helper.setImageResource(R.id.iv_type, R.mipmap.ic_baby_vip)
        }
//        邀约的店主和粉丝数量
        var str = ""
        if (item.shop_sum > 0) {
            str = "已邀约<font color='#ff4965'>" + item.shop_sum + "</font>个店主"
        }
        if (item.vip_sum > 0) {
            // If both counts are positive, the fan part is appended after a comma. For example,
            // shop_sum 2 and vip_sum 5 give "已邀约2个店主,  5个粉丝".
            if (!strUtils.isEmpty(str)) {
                str = str + ",  <font color='#ff4965'>" + item.vip_sum + "</font>个粉丝"
            } else {
                str = "已邀约<font color='#ff4965'>" + item.vip_sum + "</font>个粉丝"
            }
        }
        // The string stays empty when neither count is above zero, and plain "暂无邀约" is shown
        // instead.
        if (!strUtils.isEmpty(str)) {
            helper.setText(R.id.tv_invite, Html.fromHtml(str))
        } else {
            helper.setText(R.id.tv_invite, "暂无邀约")
        }
        helper.setText(R.id.tv_time,item.reg_time)


    }
}
