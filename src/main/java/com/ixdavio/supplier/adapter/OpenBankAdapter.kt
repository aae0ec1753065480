/*
 * Binds each bank entry to an item_bank_choose row, loading its logo image and showing its name.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.BankCardBean

class OpenBankAdapter : BaseQuickAdapter<BankCardBean.Data, MyBaseViewHolder>(R.layout.item_bank_choose) {

    override fun convert(helper: MyBaseViewHolder, item: BankCardBean.Data) {

        // toString turns a null logo into the text null, so a string is always passed to setImage.
        val imageUrl = item.logo.toString()
        helper.setImage(R.id.iv_bank_logo,imageUrl,mContext,2)
        helper.setText(R.id.tv_provident_bank_name, item.name)
    }

}
