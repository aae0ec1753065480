/*
 * Binds saved bank cards into list rows. Each row shows the bank name, a background image, a
 * round-cropped logo and a masked card number. The default card shows its label and hides the
 * bottom action bar, while other cards show that bar only while isSelect is true. The two bind
 * buttons are registered as child clicks for the host to handle.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.BankListBean

/**
 * 绑定银行卡提现卡片adapter
 */
class AddBankListAdapter : BaseQuickAdapter<BankListBean.Data, MyBaseViewHolder>(R.layout.item_banck_list) {
    override fun convert(helper: MyBaseViewHolder, item: BankListBean.Data) {
        helper.setText(R.id.tv_bank_name, item.bank_name)
        var bank_bg_img = item.bank_bg_img
        helper.setImage(R.id.img_card_bg,bank_bg_img,mContext)
        val bank_logo = item.bank_logo
        helper.setImageCircleCrop(R.id.header_bank, bank_logo,mContext)
        // Only numbers of six or more characters are shown, as the first four and the last three.
        // For example, "6222021234567890" becomes "6222  ****   ****   **** 890", and shorter
        // numbers hide the field.
        if (item.card_no.length >= 6) {
            helper.setText(
                R.id.tv_card_no,
                "${item.card_no.subSequence(0, 4)}  ****   ****   **** ${item.card_no.subSequence(item.card_no.length - 3, item.card_no.length)}"
            )
            helper.setVisible(R.id.tv_card_no,true)
        } else {
            helper.setVisible(R.id.tv_card_no,false)
        }
        if(item.is_default == 1){
            helper.setVisible(R.id.tv_default,true)
            helper.setGone(R.id.ll_card_bottom, (false))
            helper.setGone(com.tencent.qcloud.tim.uikit.R.id.view_line, (false))

        }else{
           helper.setVisible(R.id.tv_default,false)
            if(item.isSelect){
                helper.setGone(R.id.ll_card_bottom, (true))
                helper.setGone(com.tencent.qcloud.tim.uikit.R.id.view_line, (true))
            }else {
                helper.setGone(R.id.ll_card_bottom, (false))
                helper.setGone(com.tencent.qcloud.tim.uikit.R.id.view_line, (false))
            }
        }

        // 添加点击事件
       helper.addOnClickListener(R.id.tv_set_bind)
       helper.addOnClickListener(R.id.tv_reset_bind)
    }
}
