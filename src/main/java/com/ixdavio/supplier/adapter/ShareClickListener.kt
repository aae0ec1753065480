/*
 * Handles a tap on one group-detail row by passing the row's content to copeInfo and then starting
 * a share. Which share runs depends on whether the row carries goods with a non-empty goods_id.
 * Goods rows build a ShareInfoHelper stored on the adapter, and when it calls back they send a
 * request through the adapter's presenter. All other rows go to the adapter's own setShare.
 */
package com.ixdavio.supplier.adapter

import android.text.TextUtils
import android.view.View
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.GroupDetailBean
import com.ixdavio.supplier.utils.view.viewutil.ShareInfoHelper
import com.ixdavio.supplier.view.IClikView

internal class ShareClickListener(private val adapter: FindGoupDetailGroupAdpter, private val helper: MyBaseViewHolder, private val item: GroupDetailBean.Data) : View.OnClickListener {

    override fun onClick(v: View) {
        // Read at click time, so it gives the row's current position even after the list has
        // shifted since binding.
        adapter.clikItem = helper.adapterPosition
        if (item.goods != null) {
            if (!TextUtils.isEmpty(item.goods.goods_id)) {
                helper.copeInfo(helper.itemView.context, item.content)
                adapter.baseShare = ShareInfoHelper(adapter.activity,
                        helper.getView(R.id.txt_share_money),
                        item.goods.goods_id,
                        item.goods.split_money.toString(),
                        false,
                        item.img as MutableList<String>, item.video_url)
                adapter.baseShare!!.setShare()
                adapter.baseShare!!.setReturn(object : IClikView {
                    override fun onClik() {
                        // The holder is saved only once the share calls back. The request then
                        // carries act set to STR_SHARE and this row's info_id, with Int_ZREO
                        // passed as the third argument.
                        adapter.clikhelder = helper
                        val map: MutableMap<String, String> = HashMap()
                        map[adapter.STR_ACT] = adapter.STR_SHARE
                        map[adapter.STR_INFO_ID] = item.info_id
                        adapter.presenter!!.doHttp(adapter.activity, map, adapter.Int_ZREO)
                    }
                })
            } else {
                helper.copeInfo(helper.itemView.context, item.content)
                adapter.setShare(helper.getView(R.id.txt_share_money), item.img as MutableList<String>, item.video_url, item.info_id, item.share_num, helper, item.content)
            }
        } else {
            helper.copeInfo(helper.itemView.context, item.content)
            adapter.setShare(helper.getView(R.id.txt_share_money), item.img as MutableList<String>, item.video_url, item.info_id, item.share_num, helper, item.content)
        }
    }
}
