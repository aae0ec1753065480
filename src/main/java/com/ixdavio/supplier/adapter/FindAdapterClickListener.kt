/*
 * Handles the share tap on a find-list row. For items that have goods with a goods_id, it passes
 * the item's content to copeInfo and builds a fresh ShareInfoHelper on the adapter. It then
 * registers a callback that reports the share to the server.
 */
package com.ixdavio.supplier.adapter

import android.text.TextUtils
import android.view.View
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.FindBean
import com.ixdavio.supplier.utils.view.viewutil.ShareInfoHelper

internal class FindAdapterClickListener(
        val adapter: FindAdapter,
        val item: FindBean.Info,
        val helper: MyBaseViewHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Nothing happens for items without goods or a goods id.
        if (item.goods != null && !TextUtils.isEmpty(item.goods.goods_id)) {
                    helper.copeInfo(helper.itemView.context, item.content)
                    // This replaces any earlier helper on the adapter, so the adapter holds only
                    // the helper for the most recently tapped row.
                    adapter.baseShareHelper = ShareInfoHelper(adapter.activity,
                            helper.getView(R.id.txt_share_money),
                            item.goods.goods_id,
                            item.goods.split_money.toString(),
                            false,
                            item.img,
                            item.video_url)
                    adapter.baseShareHelper!!.setShare()
                    adapter.baseShareHelper!!.setReturn(FindAdapterShareCallback(this))

        }
    }
}
