/*
 * Applies the batched likes to the fragment's total, redraws the like label, calls clikLike and
 * clears the batch.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import android.widget.TextView

import com.ixdavio.supplier.R
import com.ixdavio.supplier.utils.tool.NumberUtils

class PraiseUpdateTask(private val handler: PlayerLiveItemHandler) : Runnable {
    override fun run() {
        handler.fragment.apply {
            praise_count += dowmLikeItem
            // Totals above 10000 show in units of ten thousand: 12345 passes 1.2345 to
            // getDoubleOne before the w suffix. Exactly 10000 takes the plain branch and shows
            // 10000点赞.
            if (praise_count > 10000) {
                requireView().findViewById<TextView>(R.id.tv_live_like_no).text = NumberUtils.getDoubleOne((praise_count.toDouble() / 10000)).toString() + "w点赞"
            } else {
                requireView().findViewById<TextView>(R.id.tv_live_like_no).text = praise_count.toString() + "点赞"
            }
            // clikLike runs while dowmLikeItem still holds this batch; the reset comes after it.
            clikLike()
            dowmLikeItem = 0
        }
    }
}
